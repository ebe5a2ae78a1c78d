/*
 * Holds a lazily built DefaultsStore and exposes ApiConfig as none.
 */
package kotlin.wrap

object Defaults {
    init {
        // The class name is resolved during initialization but not kept.
        WindowTracker::class.simpleName
    }

    private val store by lazy { DefaultsStore(Corex.storeLazy) }

    val none: ApiConfig = ApiConfig
}
