/*
 * Checks the private vault screen from start to end with real preferences, storage and the Room
 * database. The PIN form checks the length, then that both entries match, before it stores
 * anything. A new view model then finds the stored PIN and starts locked. Files get into the vault
 * by writing one item into the view model's state and sending ExecuteMove, not by a scan. Restore
 * and delete run as coroutines on the main looper. So every wait goes through until, which runs
 * that looper, instead of using compose waitUntil alone.
 */
package app.ui.screen

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ApplicationProvider
import app.documents.LocalStorageProvider
import app.ui.CheckPasswordState
import app.ui.ClearPassword
import app.ui.ExecuteMove
import app.ui.PrivacyItem
import app.ui.PrivacyVaultViewModel
import cn.dalvator.sustream.data.ai.MediaAsset
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import cn.dalvator.sustream.data.transfer.SuStreamDatabase
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyVaultScreenTest {
    @After
    fun closeDatabase() {
        // The database is a process-wide singleton. Closing it and setting it back to null gives
        // the next test a new instance instead of a closed one.
        SuStreamDatabase.INSTANCE?.close()
        SuStreamDatabase.INSTANCE = null
    }

    @get:Rule val compose = createComposeRule()
    /**
     * The property initializer runs when the test class is built, so room's context is set before
     * any view model touches the database.
     */
    private val app: Application = ApplicationProvider.getApplicationContext<Application>().also { androidx.room.appContext = it }

    /**
     * Each call builds a new view model over the same stored preferences. This is how the test
     * "opens" the vault again.
     */
    private fun vault() = PrivacyVaultViewModel(app, FileBrowserPreferences(app), LocalStorageProvider(app, app.contentResolver))

    /** Runs the main looper, where viewModelScope's jobs resume, until [done] holds. */
    private fun until(done: () -> Boolean) {
        // There is a 20-second limit. Once it passes, check throws IllegalStateException with
        // "timed out" instead of looping forever.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            // The short sleep lets work on other dispatchers move on between rounds of idling the
            // looper.
            Thread.sleep(10)
        }
    }

    /**
     * This waits until at least one node carries exactly this text. It finds a node even if
     * another node with the same text also exists.
     */
    private fun shows(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aPinLocksTheVaultAWrongOneIsRefusedAMovedFileIsRestoredAndThePinIsCleared() {
        // The view model is held in compose state, so giving it a new value recomposes the screen
        // around a new instance. That stands in for leaving and coming back.
        val current = mutableStateOf(vault())
        compose.setContent { PrivacyVaultScreen(current.value, onBack = {}, onRoute = {}) }
        shows("The vault is empty")

        compose.onNodeWithContentDescription("Password settings").performClick()
        compose.onNodeWithText("New 4-digit PIN").performTextInput("1234")
        // "12" has 2 digits, so the length rule is checked first and the mismatch is not yet
        // reported.
        compose.onNodeWithText("Confirm PIN").performTextInput("12")
        compose.onNodeWithText("Set password").performClick()
        shows("The PIN must be 4 digits")
        // "1243" has 4 digits but differs from "1234", so only the match rule fails now.
        compose.onNodeWithText("Confirm PIN").performTextReplacement("1243")
        compose.onNodeWithText("Set password").performClick()
        shows("The two PINs do not match")
        // Neither refused attempt stored a PIN.
        assertFalse(current.value.uiState.value.hasPassword)
        compose.onNodeWithText("Confirm PIN").performTextReplacement("1234")
        compose.onNodeWithText("Set password").performClick()
        shows("Vault password set")

        // Lock: the screen opens again with a new view model, which finds the stored PIN.
        current.value = vault()
        shows("Enter the vault PIN")
        // "0000" is a well-formed PIN, so the refusal below comes from comparing it with the
        // stored "1234", not from its format.
        compose.onNodeWithText("PIN (4 digits)").performTextInput("0000")
        compose.onNodeWithText("Unlock").performClick()
        shows("Wrong password")
        // A wrong PIN keeps the vault locked.
        assertTrue(current.value.uiState.value.isLocked)
        compose.onNodeWithText("PIN (4 digits)").performTextReplacement("1234")
        compose.onNodeWithText("Unlock").performClick()
        until { !current.value.uiState.value.isLocked }

        val vm = current.value
        // The source file sits under the app's external files directory, with a parent folder that
        // restore must put back.
        val photo = File(app.getExternalFilesDir(null), "DCIM/card.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        // One item is written straight into the state, so ExecuteMove has something to act on
        // without a scan.
        vm._uiState.value = vm.uiState.value.copy(
            items = listOf(PrivacyItem(MediaAsset(path = photo.path, mimeType = "image/jpeg", size = 4, modifiedAt = 0), "id card", 0.3f, false, true)),
        )
        vm.handleEvent(ExecuteMove())
        // Both conditions are needed. The file leaves its folder before operationInProgress drops
        // back to false.
        until { !photo.exists() && !vm.uiState.value.operationInProgress }
        // Moving does not relist the vault, so refresh is what makes the moved file show up.
        vm.refresh()
        shows("card.jpg")

        // A long press starts selection, which brings up the Restore and Delete actions.
        compose.onNodeWithText("card.jpg").performTouchInput { longClick() }
        compose.onNodeWithText("Restore").performClick()
        shows("Move 1 files back to their original folders?")
        // The first "Restore" node is the action bar button. Index 1 is the confirm button in the
        // dialog.
        compose.onAllNodesWithText("Restore")[1].performClick()
        shows("Restored 1 files")
        compose.onNodeWithText("Done").assertExists()
        compose.onNodeWithText("OK").performClick()
        // Restore finishes after the OK, so the test waits for the file to come back and then
        // checks that its content is unchanged.
        until { photo.exists() }
        assertEquals("jpeg", photo.readText())
        shows("The vault is empty")
        // The file leaves the vault folder; it was moved back, not copied.
        assertFalse(File(PrivacyVaultViewModel.PRIVATE_DIR, "card.jpg").exists())

        // The password settings clear the PIN.
        compose.onNodeWithContentDescription("Password settings").performClick()
        compose.onNodeWithText("Clear password").performClick()
        shows("Vault password cleared")
        assertFalse(vm.uiState.value.hasPassword)
    }

    @Test
    fun aSelectedVaultFileIsDeletedAfterTheConfirmation() {
        val vm = vault()
        val photo = File(app.getExternalFilesDir(null), "DCIM/note.jpg").apply { parentFile!!.mkdirs(); writeText("jpeg") }
        compose.setContent { PrivacyVaultScreen(vm, onBack = {}, onRoute = {}) }
        shows("The vault is empty")
        vm._uiState.value = vm.uiState.value.copy(
            items = listOf(PrivacyItem(MediaAsset(path = photo.path, mimeType = "image/jpeg", size = 4, modifiedAt = 0), "note", 0.3f, false, true)),
        )
        vm.handleEvent(ExecuteMove())
        until { !photo.exists() && !vm.uiState.value.operationInProgress }
        vm.refresh()
        shows("note.jpg")

        compose.onNodeWithText("note.jpg").performTouchInput { longClick() }
        compose.onNodeWithText("Delete").performClick()
        shows("Delete 1 selected files for good?")
        // As with Restore, index 1 is the dialog's confirm button and not the action bar's Delete.
        compose.onAllNodesWithText("Delete")[1].performClick()
        shows("Deleted 1 files from the vault")
        shows("The vault is empty")
        // Deleting from the vault removes the vault copy, and the original is already gone from
        // the move.
        assertFalse(File(PrivacyVaultViewModel.PRIVATE_DIR, "note.jpg").exists() || photo.exists())

        // A PIN stored elsewhere shows once the vault checks its password state again.
        runBlocking { vm.settings.setVaultPassword("1234") }
        // CheckPasswordState reads the stored PIN again.
        vm.handleEvent(CheckPasswordState.INSTANCE)
        until { vm.uiState.value.hasPassword }
        // ClearPassword removes it, which shows that clearing works without the settings dialog.
        vm.handleEvent(ClearPassword.INSTANCE)
        until { !vm.uiState.value.hasPassword }
    }
}
