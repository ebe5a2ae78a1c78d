package paywall2

/** The Play Billing state the paywall shows (PaywallUiState.billingState). */
enum class FailureState { NONE }
