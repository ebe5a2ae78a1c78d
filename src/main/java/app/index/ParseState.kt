/*
 * Two fixed states, ready and not ready, extend this abstract base.
 */
package app.index

/** State of the CLIP/Marian model download that ModelDownloadManager2 follows. */
abstract class ParseState

object ModelStateReady : ParseState()

object ModelStateNotReady : ParseState()
