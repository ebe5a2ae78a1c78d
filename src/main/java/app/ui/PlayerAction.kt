package app.ui

/** The media player's actions (PlayerViewModel.onAction). */
interface PlayerAction

/** Toggles fullscreen. */
object NavigateBackEvent : PlayerAction

/** Stops playback and clears the media items. */
object ItemActionLambda : PlayerAction
