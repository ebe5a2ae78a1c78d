/*
 * Shows a full-screen file tree picker rooted at external storage, drawn below the status bar. The
 * current selection comes from the model's attached files. Toggling a path is forwarded to
 * onPathChange, and going back writes to pathState.
 */
package app.ui.screen

import android.os.Environment
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AgentUiState
import app.ui2.fileTreePicker

class AgentPanelContent(private val model: AgentUiState, private val onPathChange: (Set<String>) -> Unit,
                        private val pathState: MutableState<String>, private val dialogState: MutableState<Boolean>,
                        private val menuState: MutableState<Boolean>) {

    @Composable
    fun Content() {
        // The top padding equals the status bar height, so the picker starts below it while the
        // surface still fills the screen.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            color = MaterialTheme.colorScheme.surface
        ) {
            // The root is read on every composition from the device's primary external storage
            // directory.
            val rootPath = Environment.getExternalStorageDirectory().absolutePath
            // The picker only reports toggles and back presses. Updating attachedFiles in the
            // model is up to whoever handles onPathChange.
            fileTreePicker(
                rootPath = rootPath,
                selectedPaths = model.attachedFiles,
                onToggle = { path ->
                    onPathChange(path)
                },
                onBack = { pathState.value = "" },
            )
        }
    }
}
