/*
 * Wraps two unrelated click actions in one no-argument function and picks between them by kind.
 * The first constructor stores a file system, opener, view model and nav controller for kinds 0 to
 * 2. Those kinds open a resolved path, report a failed open and pop the back stack. The second
 * constructor fixes kind 3 and stores Compose states for a four-character code check that either
 * sets an error or passes the input to onEvent. Fields the chosen constructor leaves null are
 * unwrapped with !! in invoke.
 */
package ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.documents.FileSystem
import app.documents.LocalStorageProvider
import app.clean.FileOpener
import app.ui.FileManagerViewModel
import androidx.navigation.NavHostController

class PinEntryAction : () -> Unit {
    val kind: Int
    val target: Any?
    val pin: String?
    val fileOpener: Any?
    val appContainer: Any?
    val errorText: String?
    val contextHost: Any?
    val onEvent: ((String) -> Unit)?
    val inputState: MutableState<String>?
    val errorState: MutableState<String>?
    val pinState: State<String>?

    constructor(
        target: FileSystem,
        pin: String,
        fileOpener: FileOpener,
        appContainer: FileManagerViewModel,
        errorText: String,
        contextHost: NavHostController,
        kind: Int,
    ) {
        this.kind = kind
        this.target = target
        this.pin = pin
        this.fileOpener = fileOpener
        this.appContainer = appContainer
        this.errorText = errorText
        this.contextHost = contextHost
        // The state fields stay null here, and invoke reads them only for kinds outside 0 to 2.
        this.onEvent = null
        this.inputState = null
        this.errorState = null
        this.pinState = null
    }

    constructor(
        pin: String,
        errorText: String,
        onEvent: (String) -> Unit,
        inputState: MutableState<String>,
        errorState: MutableState<String>,
        pinState: MutableState<String>,
    ) {
        this.kind = 3
        this.target = null
        this.pin = pin
        this.fileOpener = null
        this.appContainer = null
        this.errorText = errorText
        this.contextHost = null
        this.onEvent = onEvent
        this.inputState = inputState
        this.errorState = errorState
        this.pinState = pinState
    }

    override fun invoke() {
        when (kind) {
            // All three kinds run the same open-and-pop sequence, so kind makes no difference
            // among them.
            0, 1, 2 -> {
                val fileSystem = target as FileSystem
                val opener = fileOpener as FileOpener
                val container = appContainer as FileManagerViewModel
                val host = contextHost as NavHostController
                // target must be a LocalStorageProvider or the cast throws. pin is the path passed
                // to resolve.
                // The file browser's view model shows the message as its error.
                if (!opener.openFile((fileSystem as LocalStorageProvider).resolve(pin!!))) {
                    container.showError(errorText!!)
                }
                // The back stack is popped whether or not openFile succeeded.
                host.popBackStack()
            }
            else -> {
                val current = inputState!!.value
                // Any input not exactly four characters long, such as "123", stores the pin
                // field's string as the error without comparing it against pinState.
                if (current.length != 4) {
                    errorState!!.value = pin!!
                } else if (current != pinState!!.value) {
                    errorState!!.value = errorText!!
                } else {
                    // Only a four-character input equal to pinState's value reaches onEvent, and
                    // errorState is left as it was.
                    onEvent!!.invoke(current)
                }
            }
        }
    }
}
