package paywall2

/** How Pro was unlocked (ProState.channel); NONE while locked. */
enum class UnlockChannel { NONE, ACTIVATION_CODE, GOOGLE_PLAY }
