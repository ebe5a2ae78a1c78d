/*
 * Exercises PrivacyVaultViewModel's password lock, moving files into its private folder and
 * restoring them, using real files in app storage and the FileBrowserPreferences that hold the
 * password hash. The screen callbacks are called as the UI would call them, and the same callback
 * class does different things for different integer arguments, so the tests depend on those
 * numbers. vault() waits for the first lock check and list load before it returns. Moves record
 * the files' original paths in a manifest, which loadOriginalPaths reads and which restoring and
 * removeManifestMapping update.
 */
package app.ui

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.ui.screen.CategorySelectAction
import app.ui.screen.DialogActionHandler
import app.ui.screen.InputCallbacks
import app.ui.screen.ModelFileAction
import app.documents.LocalStorageProvider
import cn.dalvator.sustream.data.ai.MediaAsset
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.clipboard.ClipboardViewModel
import app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.navigation.NavigatorCollectJob
import ui.navigation.SelectionHandler
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.settings.FileBrowserPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyVaultTest {
    private val context: Context = ApplicationProvider.getApplicationContext<Context>().also { androidx.room.appContext = it }
    private val prefs = FileBrowserPreferences(context)

    private fun vault(): PrivacyVaultViewModel =
        PrivacyVaultViewModel(context as Application, prefs, LocalStorageProvider(context, context.contentResolver))
            .also { vm ->
                // The lock check reads the stored hash first; without a password it then loads the list.
                waitUntil { !vm.uiState.value.isLocked || vm.uiState.value.hasPassword }
                waitUntil { !vm.uiState.value.vaultLoading }
            }

    /**
     * Items built here count as selected, which is why the fourth item in the move test is
     * switched off with copy(selected = false).
     */
    private fun item(file: File) = PrivacyItem(
        MediaAsset(path = file.path, mimeType = "image/jpeg", size = file.length(), modifiedAt = 0), "id card", 0.3f, false, true,
    )

    @Test
    fun passwordIsSetLocksTheVaultRefusesAWrongOneOpensWithTheRightOneAndIsCleared() {
        val first = vault()
        val dialogShown = mutableStateOf<Any>(true)
        // With argument 0 the input callback sets 1234 as the new password and hides the dialog by
        // setting its state to false.
        InputCallbacks(first, dialogShown, 0).invoke("1234")
        assertEquals(false, dialogShown.value)
        waitUntil { first.uiState.value.hasPassword && first.uiState.value.operationResult != null }
        assertEquals("Vault password set", first.uiState.value.operationResult)
        val hash = runBlocking { prefs.vaultPasswordHashFlow.first() }
        // Only a hash is stored, never the PIN as typed.
        assertNotEquals("1234", hash)

        // A second view model reads the same preferences, so it starts with a password and locked.
        val vm = vault()
        assertTrue(vm.uiState.value.hasPassword && vm.uiState.value.isLocked)
        // The PIN field takes up to four digits only; the lock dialog's button verifies it.
        val pin = mutableStateOf<Any>("")
        val typing = InputCallbacks(vm, pin, 2)
        typing.invoke("12a")
        typing.invoke("12345")
        // Both invalid entries are rejected, so the field stays empty.
        assertEquals("", pin.value)
        typing.invoke("0000")
        // With argument 9 the dialog handler checks the typed PIN; 0000 is wrong, so an error is
        // set and the vault stays locked.
        DialogActionHandler(vm, pin, 9).invoke()
        waitUntil { vm.uiState.value.passwordError != null }
        assertEquals("Wrong password", vm.uiState.value.passwordError)
        assertTrue(vm.uiState.value.isLocked)
        typing.invoke("1234")
        // Typing again clears the previous password error.
        assertNull(vm.uiState.value.passwordError)
        DialogActionHandler(vm, pin, 9).invoke()
        waitUntil { !vm.uiState.value.isLocked }

        // With argument 0 the dialog handler removes the password, and the stored hash becomes
        // null.
        DialogActionHandler(vm, mutableStateOf<Any>(true), 0).invoke()
        waitUntil { !vm.uiState.value.hasPassword }
        assertNull(runBlocking { prefs.vaultPasswordHashFlow.first() })
        // Without a password a new vault opens unlocked once its state is read.
        vault().also { fresh -> waitUntil { !fresh.uiState.value.isLocked } }
    }

    @Test
    fun selectedFilesMoveIntoTheVaultAreListedAndRestoredToTheirFolder() {
        val dir = File(context.getExternalFilesDir(null), "DCIM").apply { mkdirs() }
        val photo = File(dir, "card.jpg").apply { writeText("jpeg") }
        val clip = File(dir, "clip.mp4").apply { writeText("mp4") }
        val vm = vault()
        // The candidate items are written straight into _uiState rather than found by a scan.
        vm._uiState.value = vm.uiState.value.copy(
            items = listOf(item(photo), item(clip), item(File(dir, "gone.jpg")), item(File(dir, "kept.jpg")).copy(selected = false)),
        )
        // With argument 1 the dialog handler moves the selected items into the vault and then
        // reports a count.
        DialogActionHandler(vm, mutableStateOf<Any>(true), 1).invoke()
        waitUntil { vm.uiState.value.operationResult != null && !vm.uiState.value.operationInProgress }
        // The missing source fails without stopping the batch; only the unselected item stays.
        assertEquals("Moved 2 files into the vault, 1 failed", vm.uiState.value.operationResult)
        assertEquals(listOf("kept.jpg"), vm.uiState.value.items.map { File(it.asset.path).name })
        assertFalse(photo.exists() || clip.exists())
        // Moving files in creates a .nomedia file in PRIVATE_DIR.
        assertTrue(File(PrivacyVaultViewModel.PRIVATE_DIR, ".nomedia").exists())

        vm.refresh()
        waitUntil { vm.uiState.value.vaultFiles.size == 2 && !vm.uiState.value.vaultLoading }
        val listed = vm.uiState.value.vaultFiles.associateBy { it.name }
        // card.jpg holds only plain text, so image and video are told apart by the name rather
        // than by the contents.
        assertTrue(listed.getValue("card.jpg").isImage)
        assertTrue(listed.getValue("clip.mp4").isVideo)
        // originalPath is the source's absolute path taken from the manifest.
        assertEquals(photo.absolutePath, listed.getValue("card.jpg").originalPath)

        // CategorySelectAction with argument 6 turns on selection mode for the vault listing.
        CategorySelectAction(vm, 6).invoke()
        assertTrue(vm.uiState.value.browseSelectionMode)
        val clipAt = vm.uiState.value.vaultFiles.indexOfFirst { it.name == "clip.mp4" }
        // After this action on clip.mp4, the restore below brings back card.jpg and leaves
        // clip.mp4 in the vault.
        ModelFileAction(true, vm, clipAt, { _: Any? -> }, vm.uiState.value.vaultFiles[clipAt]).invoke()
        DialogActionHandler(vm, mutableStateOf<Any>(true), 3).invoke()
        // With argument 3 the dialog handler restores files to their original path. The test waits
        // for the file, the shorter list and the reload all at once.
        waitUntil { photo.exists() && vm.uiState.value.vaultFiles.size == 1 && !vm.uiState.value.vaultLoading }
        assertEquals("jpeg", photo.readText())
        assertEquals("Restored 1 files", vm.uiState.value.operationResult)
        assertEquals(listOf("clip.mp4"), vm.uiState.value.vaultFiles.map { it.name })
        assertFalse(vm.uiState.value.browseSelectionMode)
        // After the restore, the manifest keeps an entry only for the file still in the vault.
        assertEquals(setOf("clip.mp4"), PrivacyVaultViewModel.loadOriginalPaths().keys)
    }

    @Test
    fun filesPickedInTheBrowserMoveIntoTheVaultAndTheBrowserShowsHowMany() {
        val dir = File(context.getExternalFilesDir(null), "Docs").apply { mkdirs() }
        val note = File(dir, "note.txt").apply { writeText("secret") }
        val vm = vault()
        val fs = LocalStorageProvider(context, context.contentResolver)
        val browser = FileManagerViewModel(fs, prefs, ClipboardViewModel(), AppSettings(context, fs), object : FileOperations {})
        // The file browser's route collects the vault's messages into its own state.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { NavigatorCollectJob(vm, browser, 1).run() }
        // With argument 0 the selection handler moves the picked paths. gone.txt does not exist,
        // so it is counted as failed.
        SelectionHandler(vm, 0).invoke(setOf(note.path, File(dir, "gone.txt").path))
        waitUntil { browser.uiState.value.error != null }
        collecting.cancel()
        // The vault's result message reaches the browser as its error text.
        assertEquals("Moved 1 files into the vault, 1 failed", browser.uiState.value.error)
        assertFalse(note.exists())
        assertEquals("secret", File(PrivacyVaultViewModel.PRIVATE_DIR, "note.txt").readText())
        assertEquals(note.absolutePath, PrivacyVaultViewModel.loadOriginalPaths()["note.txt"])
        // The moved file and its manifest entry are removed so that later tests do not find them.
        File(PrivacyVaultViewModel.PRIVATE_DIR, "note.txt").delete()
        vm.removeManifestMapping("note.txt")
    }
}
