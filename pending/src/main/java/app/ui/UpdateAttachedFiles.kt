package app.ui

import app.action.Action

/**
 * Carries the whole set of attached URIs; duplicate URIs collapse in the Set.
 */
data class UpdateAttachedFiles(val files: Set<android.net.Uri>) : Action(4)
