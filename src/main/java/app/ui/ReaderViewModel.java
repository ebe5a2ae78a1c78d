/*
 * Drives a chapter reader: its state is an EpubViewerUiState flow, and handleEvent turns each UI
 * event into a book load, a chapter move, a table-of-contents toggle or a saved scroll position.
 * Every chapter move goes through goToPage, which checks the index against the current chapter
 * list before launching the render coroutine. Progress is written on the IO dispatcher, keyed by
 * bookPath, and only while bookPath is non-null; onCleared deletes cacheFile.
 */
package app.ui;

import android.app.Application;

import app.documents.FileSystem;
import cn.dalvator.sustream.data.reader.ReadingProgress;
import kotlin.io.FilesKt;
import kotlin.text.Regex;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import cn.dalvator.sustream.data.reader.ReadingProgressDao;

import java.io.File;

public final class ReaderViewModel extends AndroidViewModel {
    public final FileSystem repository;
    public final ReadingProgressDao progressDao;
    public final MutableStateFlow<EpubViewerUiState> mutableState;
    public final StateFlow<EpubViewerUiState> state;
    /**
     * Matches a single tag from < through the next >, for example <p class="x">.
     */
    public final Regex htmlTagRegex;
    public String bookPath;
    public File cacheFile;
    /**
     * Holds the last scrollY from SaveScrollY, stored as the position in saved progress.
     */
    public int pageIndex;

    public ReaderViewModel(Application application, FileSystem fileStore, ReadingProgressDao readingProgressDao) {
        super(application);
        this.repository = fileStore;
        this.progressDao = readingProgressDao;
        this.mutableState = StateFlowKt.MutableStateFlow(new EpubViewerUiState());
        this.state = FlowKt.asStateFlow(this.mutableState);
        this.htmlTagRegex = new Regex("<[^>]+>");
    }

    /**
     * Indexes outside 0 until the chapter count are ignored, so NextChapter on the last chapter
     * does nothing: with 5 chapters and current index 4, index 5 is dropped. The state snapshot
     * handed to the coroutine is the one read here.
     */
    public final void goToPage(int i) {
        EpubViewerUiState epubViewerUiState = (EpubViewerUiState) this.mutableState.getValue();
        if (i < 0 || i >= epubViewerUiState.getChapters().size()) {
            return;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new PdfPageRenderCoroutine(0, this, epubViewerUiState, i).run(c));
    }

    public final void handleEvent(ReaderEvent readerEvent) {
        MutableStateFlow<EpubViewerUiState> mutableStateFlow = this.mutableState;
        if (readerEvent instanceof ToastEvent) {
            // The event's text is passed to loadBookJob as the book path.
            String path = ((ToastEvent) readerEvent).text;
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadBookJobKt.loadBookJob(this, path, c));
            return;
        }
        if (readerEvent instanceof GoToChapter) {
            goToPage(((GoToChapter) readerEvent).index);
            return;
        }
        if (readerEvent instanceof NextChapter) {
            goToPage(((EpubViewerUiState) mutableStateFlow.getValue()).getCurrentChapterIndex() + 1);
            return;
        }
        if (readerEvent instanceof PreviousChapter) {
            goToPage(((EpubViewerUiState) mutableStateFlow.getValue()).getCurrentChapterIndex() - 1);
            return;
        }
        if (readerEvent instanceof ToggleToc) {
            Object value;
            EpubViewerUiState epubViewerUiState;
            do {
                value = mutableStateFlow.getValue();
                epubViewerUiState = (EpubViewerUiState) value;
            } while (!mutableStateFlow.compareAndSet((EpubViewerUiState) value, epubViewerUiState.copy(epubViewerUiState.getTitle(), epubViewerUiState.getChapters(), epubViewerUiState.getCurrentChapterIndex(), epubViewerUiState.getCurrentChapterHtml(), epubViewerUiState.isLoading(), !epubViewerUiState.getShowToc(), epubViewerUiState.getError(), epubViewerUiState.getRestoredScrollY())));
            return;
        }
        // Every event type not handled above besides SaveScrollY throws
        // NoWhenBranchMatchedException.
        if (!(readerEvent instanceof SaveScrollY)) {
            throw new NoWhenBranchMatchedException();
        } else {
            // The position is stored first so that saveProgress writes it.
            this.pageIndex = ((SaveScrollY) readerEvent).scrollY;
            saveProgress();
        }
    }

    public final void saveProgress() {
        String str = this.bookPath;
        if (str == null) {
            return;
        }
        // The chapter index comes from the state at call time, while pageIndex is read from the
        // field when the IO coroutine runs.
        EpubViewerUiState epubViewerUiState = (EpubViewerUiState) this.mutableState.getValue();
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        // ReaderCoroutine case 15: progress is stored per book path, with the chapter index and
        // the current scroll position.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> progressDao.upsert(new ReadingProgress(str, epubViewerUiState.getCurrentChapterIndex(), pageIndex, System.currentTimeMillis()), c));
    }

    @Override
    public final void onCleared() {
        // Removes the cache file or directory with all its contents, then drops the reference.
        File file = this.cacheFile;
        if (file != null) {
            FilesKt.deleteRecursively(file);
        }
        this.cacheFile = null;
    }
}
