package app.ui;

import android.app.Application;

import app.coroutines.ReaderCoroutine;
import app.documents.FileSystem;
import app.util.Assertions;
import cn.dalvator.sustream.data.reader.ReadingProgressDao;

import java.io.File;

/**
 * Reader for one book. bookPath stays null until set elsewhere, and progress is never saved while
 * it is null.
 */
public final class ReaderViewModel extends androidx.lifecycle.a_2 {
    public final FileSystem repository;
    public final ReadingProgressDao progressDao;
    public final ac.n1_2 mutableState;
    public final ac.z0_2 state;
    public final ub.k_2 htmlTagRegex;
    public String bookPath;
    public File cacheFile;
    public int pageIndex;

    public ReaderViewModel(Application application, FileSystem fileStore, ReadingProgressDao readingProgressDao) {
        readingProgressDao.getClass();
        super(application);
        this.repository = fileStore;
        this.progressDao = readingProgressDao;
        this.mutableState = ac.t.c(new EpubViewerUiState(null, null, 0, null, null, 0, 255));
        this.state = ac.t.g(this.mutableState);
        // Matches any tag from '<' to the next '>', for example "<p class=x>".
        this.htmlTagRegex = new ub.k_2("<[^>]+>");
    }

    public final void goToPage(int i) {
        EpubViewerUiState epubViewerUiState = (EpubViewerUiState) this.mutableState.getValue();
        // Out-of-range indices are ignored, so next on the last chapter and previous on the first
        // do nothing. Example: 5 chapters accept 0..4.
        if (i < 0 || i >= epubViewerUiState.chapters.size()) {
            return;
        }
        xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new PdfPageRenderCoroutine(this, epubViewerUiState, i, null, 0), 3);
    }

    public final void handleEvent(ReaderEvent readerEvent) {
        ac.n1_2 mutableStateFlow = this.mutableState;
        if (readerEvent instanceof ToastEvent) {
            xb.z.x(androidx.lifecycle.p0_2.g(this), null, null, new LoadBookJob(this, ((ToastEvent) readerEvent).text, null), 3);
            return;
        }
        if (readerEvent instanceof GoToChapter) {
            goToPage(((GoToChapter) readerEvent).index);
            return;
        }
        if (readerEvent instanceof NextChapter) {
            goToPage(((EpubViewerUiState) mutableStateFlow.getValue()).currentChapterIndex + 1);
            return;
        }
        if (readerEvent instanceof PreviousChapter) {
            goToPage(((EpubViewerUiState) mutableStateFlow.getValue()).currentChapterIndex - 1);
            return;
        }
        if (readerEvent instanceof ToggleToc) {
            Object value;
            EpubViewerUiState epubViewerUiState;
            do {
                value = mutableStateFlow.getValue();
                epubViewerUiState = (EpubViewerUiState) value;
            } while (!mutableStateFlow.j(value, EpubViewerUiState.copy(epubViewerUiState, 0, null, !epubViewerUiState.showToc, 223)));
            return;
        }
        if (!(readerEvent instanceof SaveScrollY)) {
            Assertions.noWhenBranchMatched();
        } else {
            // The scroll offset is kept in pageIndex and saved right away.
            this.pageIndex = ((SaveScrollY) readerEvent).scrollY;
            saveProgress();
        }
    }

    public final void saveProgress() {
        String str = this.bookPath;
        if (str == null) {
            return;
        }
        // The state snapshot is taken before the launch, so the coroutine saves the state as it
        // was at call time.
        EpubViewerUiState epubViewerUiState = (EpubViewerUiState) this.mutableState.getValue();
        l1.a_2 scope = androidx.lifecycle.p0_2.g(this);
        ec.e_2 defaultDispatcher = xb.j0_2.a;
        xb.z.x(scope, ec.d_2.a, null, new ReaderCoroutine(this, str, epubViewerUiState, null, 15), 2);
    }

    @Override
    public final void onCleared() {
        File file = this.cacheFile;
        if (file != null) {
            ib.l_2.f1(file);
        }
        this.cacheFile = null;
    }
}
