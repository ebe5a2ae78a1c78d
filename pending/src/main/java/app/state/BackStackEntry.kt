/*
 * Wraps a NavBackStackEntry and copies its destination, arguments, route id, owner and saved state
 * into fields when constructed. It also drives its own LifecycleRegistry from two values:
 * currentState, which callers set, and maxState, which caps it. updateLifecycleState attaches and
 * restores saved state only on its first call, then pushes the lower of the two states into the
 * registry. Callers change either state and call it again.
 */
package app.state

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.p0_2
import androidx.lifecycle.s0
import app.coroutines.LazyFactoryProvider
import app.savedstate.SavedStateController
import app.view.layout.ComponentInfo
import app.view.layout.NavBackStackEntry
import app.view.layout.NavEntryOwner
import com.google.android.gms.internal.play_billing.b1_2
import g4.SavedStateRegistryImpl
import k1.ViewModelFactoryInit

class BackStackEntry(
    val entryState: NavBackStackEntry,
) {
    val destination: ComponentInfo = entryState.destination

    val arguments: Bundle? = entryState.arguments

    /**
     * Mutable. A new value reaches _lifecycle only on the next updateLifecycleState call.
     */
    var currentState: Lifecycle.State = entryState.currentState

    val stateOwner: NavEntryOwner? = entryState.stateOwner

    val routeId: String = entryState.routeId

    val savedState: Bundle? = entryState.savedState

    /**
     * Guards the one-time attach and restore in updateLifecycleState. Nothing here resets it.
     */
    var savedStateRestored: Boolean = false

    val savedStateController: SavedStateController = SavedStateController( SavedStateRegistryImpl( entryState, LazyFactoryProvider( entryState, 16 ) ) )

    val _lifecycle = LifecycleRegistry( entryState )

    /**
     * Starts at INITIALIZED, so the registry stays there until this is raised, whatever
     * currentState holds.
     */
    var maxState = Lifecycle.State.INITIALIZED

    /**
     * Calling value straight away runs the initializer while the entry is being built, so nothing
     * here is deferred.
     */
    val viewModelStore: s0 = lazy( ViewModelFactoryInit( 0xf ) ).value as s0

    /**
     * Kept as a Lazy, so its initializer runs only when value is first read.
     */
    val viewModelStoreProvider = lazy( ViewModelFactoryInit( 0x10 ) )

    /**
     * Returns a copy of the arguments, or null if there are none.
     */
    fun copyArguments(): Bundle? {
        return arguments?.let { b ->
            b1_2.f( *arrayOf<Pair<String, Any?>>() ).apply {
                putAll(
                    b
                )
            }
        }
    }

    fun updateLifecycleState() {
        // Attach runs before restore, and the flag is set before restore, so a restore that throws
        // is not retried.
        if ( !this.savedStateRestored ) {
            val savedStateController = savedStateController
            savedStateController.performAttach()
            this.savedStateRestored = true
            if (stateOwner != null) {
                p0_2.c( entryState )
            }
            savedStateController.performRestore(savedState)
        }

        // Use the lower of the current state and the maximum state.
        if ( this.currentState.ordinal < this.maxState.ordinal ) {
            this._lifecycle.currentState = this.currentState
        } else {
            // Ordinals rise from DESTROYED to RESUMED. With currentState RESUMED and maxState
            // STARTED, the registry gets STARTED. Equal states also land here.
            this._lifecycle.currentState = this.maxState
        }
    }

    override fun toString(): String {
        // Prints NavBackStackEntry's simple name rather than this class's.
        return "${NavBackStackEntry::class.simpleName}($routeId) destination=$destination"
    }
}
