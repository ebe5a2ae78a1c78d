/*
 * Image viewer events that carry no data, each a single object that handlers match by type.
 */
package app.ui

// The image viewer's events without arguments (OpenPath and SwipeToIndex carry theirs).
object ShareImage : IconHolder
object ShareHandled : IconHolder
object DeleteImage : IconHolder
object ShowDetail : IconHolder
object DismissDetail : IconHolder
object RotateImage : IconHolder
object NavigatedBack : IconHolder
