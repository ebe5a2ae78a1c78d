/*
 * Implements SynonymDictionary with entries starting as an empty map; this class never updates the
 * flow and only stores the context.
 */
package state

import android.content.Context
import dictionary.SynonymDictionary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The synonym dictionary that media search tries for short Chinese queries; it starts empty. */
class AppState(val context: Context) : SynonymDictionary {
    override val entries: StateFlow<Map<String, List<String>>> = MutableStateFlow(emptyMap())
}
