/*
 * Draws the reader screen from ReaderViewModel's state flow. The top bar holds back, contents,
 * companion and external-open actions. The body shows a spinner, an error or the chapter, and two
 * bottom sheets can appear over it. User actions do not change the shown data directly: they send
 * events such as ToggleToc, GoToChapter and SaveScrollY, and the screen redraws from the next
 * state. The companion panel collects DetailViewModel's state in the same way and sends actions to
 * it. Only the companion sheet's visibility is held locally.
 */
package app.ui.screen

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.Toc
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.AssistantMessage
import app.ui.DetailViewModel
import app.ui.EpubViewerUiState
import app.ui.ErrorMessage2
import app.ui.GoToChapter
import app.ui.NavigateToSettings2
import app.ui.ReaderViewModel
import app.ui.RetrySummary
import app.ui.SaveScrollY
import app.ui.SelectTab
import app.ui.SendMessageAction2
import app.ui.StreamingAssistantMessage2
import app.ui.ToastEvent
import app.ui.ToggleToc
import app.ui.UserTextEvent
import cn.dalvator.sustream.R

// The EPUB reader (orig EpubViewerScreen.kt; the route calls it as WindowInsetsHolder.Content):
// the chapter in a WebView that returns to the saved scroll place, the table of contents and the
// reading companion panel (orig ReadingCompanionScreen.kt).

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EpubViewerScreen(
    viewModel: ReaderViewModel,
    path: String,
    onBack: () -> Unit,
    onOpenExternal: () -> Unit,
    companion: DetailViewModel,
    onOpenSettings: () -> Unit,
) {
    // Every emission recomposes the bar, the body and both sheets from this single value.
    val state by viewModel.state.collectAsState()
    // Held locally and not in the view model, so it goes back to closed whenever the screen leaves
    // composition.
    var showCompanion by remember { mutableStateOf(false) }
    // Runs once per path: a new path sends the event again, but recomposition with the same path
    // does not.
    LaunchedEffect(path) { viewModel.handleEvent(ToastEvent(path)) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.title.ifEmpty { "EPUB" }, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_back))
                    }
                },
                actions = {
                    // The chapter button appears only when there are at least two chapters.
                    if (state.chapters.size > 1) {
                        // The same event both opens and closes the sheet, which is why the sheet's
                        // dismiss below sends it too.
                        IconButton(onClick = { viewModel.handleEvent(ToggleToc) }) {
                            Icon(Icons.AutoMirrored.Outlined.Toc, contentDescription = stringResource(R.string.epub_viewer_toc))
                        }
                    }
                    IconButton(onClick = { showCompanion = true }) {
                        Icon(Icons.Default.AutoAwesome, contentDescription = stringResource(R.string.epub_viewer_reading_companion))
                    }
                    IconButton(onClick = onOpenExternal) {
                        Icon(Icons.AutoMirrored.Filled.OpenInNew, contentDescription = stringResource(R.string.epub_viewer_open_external))
                    }
                },
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // Copied into a local val so the smart cast to non-null works in the when; a delegated
            // property cannot be smart-cast.
            val error = state.error
            when {
                // Loading wins over an error, and the chapter appears only when neither applies.
                state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                error != null -> Text(error, Modifier.align(Alignment.Center).padding(16.dp), color = MaterialTheme.colorScheme.error)
                else -> ChapterView(viewModel, state)
            }
        }
    }
    // The sheet follows state.showToc, so it opens and closes only through the view model's flag.
    if (state.showToc) {
        // A sheet: the title, a divider, then the chapters (contextmenu.i_2 kind 10).
        ModalBottomSheet(onDismissRequest = { viewModel.handleEvent(ToggleToc) }) {
            Text(stringResource(R.string.epub_viewer_toc_title), Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = MaterialTheme.typography.titleMedium)
            HorizontalDivider()
            // Capped at 400 dp so that a long chapter list scrolls inside the sheet.
            LazyColumn(Modifier.heightIn(max = 400.dp)) {
                items(state.chapters.size) { index ->
                    // The active chapter is matched by list position (ListRowContent's chapter row).
                    val isActive = index == state.currentChapterIndex
                    // A tap sends the list position, not an identifier, so chapters and
                    // currentChapterIndex must use the same order.
                    Text(
                        text = state.chapters[index].title,
                        modifier = Modifier.fillMaxWidth()
                            .clickable { viewModel.handleEvent(GoToChapter(index)) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        style = if (isActive) MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.primary) else MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
    if (showCompanion) {
        // The companion view model is passed in and not created here, so closing the sheet does
        // not discard it.
        ModalBottomSheet(onDismissRequest = { showCompanion = false }) {
            ReadingCompanionPanel(companion, onOpenSettings)
        }
    }
}

/** The chapter's HTML; on leaving the reader the chapter's scroll place is saved (SaveScrollY). */
@Composable
private fun ChapterView(viewModel: ReaderViewModel, state: EpubViewerUiState) {
    // Holds the view made by the factory so that onDispose can read its scroll position later.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // factory runs once for this AndroidView, with JavaScript turned on; update runs on every
    // recomposition with the current state.
    AndroidView(
        factory = { context -> WebView(context).apply { settings.javaScriptEnabled = true }.also { webView = it } },
        modifier = Modifier.fillMaxSize(),
        update = { web ->
            // Loaded again only when the chapter's text changes, at the place it was left.
            if (web.tag != state.currentChapterHtml) {
                // The HTML string is stored in the view's tag and compared with equals, so
                // recomposing with equal chapter text does not reload the page and lose its scroll
                // place.
                web.tag = state.currentChapterHtml
                // A new client is set before each load, carrying the restoredScrollY value in
                // effect for this chapter.
                web.webViewClient = ScrollRestoringWebViewClient(state.restoredScrollY)
                // Loads the string as UTF-8 text/html with no base URL and no history URL.
                web.loadDataWithBaseURL(null, state.currentChapterHtml, "text/html", "UTF-8", null)
            }
        },
    )
    // Saved only when the reader leaves composition: a chapter switch already stores the new
    // chapter at its top, and the old page's scroll must not be stored under it.
    DisposableEffect(Unit) {
        // If the factory never ran, webView is still null and nothing is saved.
        onDispose { webView?.let { viewModel.handleEvent(SaveScrollY(it.scrollY)) } }
    }
}

/** The companion: the book's summary and questions about it, over the chat API. */
@Composable
fun ReadingCompanionPanel(viewModel: DetailViewModel, onOpenSettings: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    // A boolean flow; the effect below reacts each time its value changes.
    val navigate by viewModel.navigateToSettings.collectAsState()
    // Keyed on the flag, so onOpenSettings runs when the flag turns true and not again until the
    // flag changes.
    LaunchedEffect(navigate) { if (navigate) onOpenSettings() }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // rememberUpdatedState gives ScreenContent a holder that always reads the latest uiState.
        ScreenContent(6, rememberUpdatedState(state))()
        // Until the companion is configured, only the explanation and the settings button are
        // drawn; return@Column skips the tabs and their content.
        if (!state.isConfigured) {
            Text(stringResource(R.string.reading_companion_config_desc), style = MaterialTheme.typography.bodyMedium)
            Button(onClick = { viewModel.onAction(NavigateToSettings2.INSTANCE) }) { Text(stringResource(R.string.reading_companion_config_title)) }
            return@Column
        }
        // One callback serves both tabs; they reach it through IntCallbackAction wrappers that
        // differ only in kind, 1 or 2.
        val onTabSelected: (Int) -> Unit = { viewModel.onAction(SelectTab(it)) }
        // Tab 0 is the summary and tab 1 is the questions, matching the when branches below.
        TabRow(selectedTabIndex = state.selectedTab) {
            Tab(selected = state.selectedTab == 0, onClick = IntCallbackAction(onTabSelected, 1) as () -> Unit, text = { Text(stringResource(R.string.reading_companion_tab_summary)) })
            Tab(selected = state.selectedTab == 1, onClick = IntCallbackAction(onTabSelected, 2) as () -> Unit, text = { Text(stringResource(R.string.reading_companion_tab_qa)) })
        }
        // Both errors are copied to locals so the null checks below can smart-cast them.
        val loadError = state.bookLoadError
        val summaryError = state.summaryError
        when {
            // Book loading and the book error take priority over whichever tab is selected.
            state.isLoadingBook -> CircularProgressIndicator()
            loadError != null -> Text(loadError, color = MaterialTheme.colorScheme.error)
            // The summary scrolls inside a 400 dp cap, and text that is already present stays
            // visible while isSummarizing is true.
            state.selectedTab == 0 -> Column(Modifier.heightIn(max = 400.dp).verticalScroll(rememberScrollState())) {
                if (state.summaryText.isNotEmpty()) Text(state.summaryText)
                if (state.isSummarizing) CircularProgressIndicator()
                if (summaryError != null) {
                    Text(summaryError, color = MaterialTheme.colorScheme.error)
                    // The retry button appears only together with a summary error.
                    TextButton(onClick = { viewModel.onAction(RetrySummary.INSTANCE) }) { Text(stringResource(R.string.reading_companion_retry)) }
                }
            }
            else -> Column {
                // Capped at 320 dp so the input row stays on screen below a long conversation.
                LazyColumn(Modifier.heightIn(max = 320.dp)) {
                    items(state.chatMessages) { message ->
                        when (message) {
                            is UserTextEvent -> Text(message.text, color = MaterialTheme.colorScheme.primary)
                            is AssistantMessage -> Text(message.text)
                            is StreamingAssistantMessage2 -> Text(message.text)
                            is ErrorMessage2 -> Text(message.text, color = MaterialTheme.colorScheme.error)
                        }
                    }
                }
                // The draft lives only inside this branch, so switching to the summary tab drops
                // it.
                var input by remember { mutableStateOf("") }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(input, { input = it }, Modifier.weight(1f), placeholder = { Text(stringResource(R.string.reading_companion_input_placeholder)) })
                    // Sends the draft as typed and clears the field at once; the button is
                    // disabled only while isStreaming is true.
                    IconButton(onClick = { viewModel.onAction(SendMessageAction2(input)); input = "" }, enabled = !state.isStreaming) {
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.reading_companion_send))
                    }
                }
            }
        }
    }
}
