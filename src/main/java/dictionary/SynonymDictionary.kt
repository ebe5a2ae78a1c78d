package dictionary

import kotlinx.coroutines.flow.StateFlow

/** English search words for short Chinese queries, tried before the translator. */
interface SynonymDictionary {
    val entries: StateFlow<Map<String, List<String>>>
}
