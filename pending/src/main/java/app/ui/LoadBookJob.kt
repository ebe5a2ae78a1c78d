package app.ui

import androidx.room.l0_2
import cn.dalvator.sustream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun ReaderViewModel.`loadBookJob`(bookPath: String) {
        // Replaces the whole state, so the previous book's chapters and error are cleared first.
        _state.update { EpubViewerUiState(isLoading = true) }
        try {
            val saved = withContext(Dispatchers.IO) {
                epubAttachDateHelper.getProgress(bookPath)
            }
            val book = withContext(Dispatchers.IO) {
                epubAttachDateHelper.getBook(bookPath)
            }

            currentBookPath = bookPath

            // Floor at 0 so coerceIn gets a valid range when the book has no chapters.
            val maxIdx = java.lang.Math.max(0, book.chapters.size - 1)
            // A saved index past the end is clamped, e.g. 9 with 5 chapters becomes 4.
            var startChapter = (saved?.chapterIndex ?: 0).coerceIn(0, maxIdx)
            // 仅当保存的进度与起始章节一致时才恢复滚动位置
            val restoredScrollY = if (saved != null && saved.chapterIndex == startChapter) saved.scrollY else 0
            pendingScrollY = restoredScrollY
            // Detection runs only without saved progress, so the restored scroll stays 0 here.
            if (saved == null && book.chapters.isNotEmpty()) {
                val detected = withContext(Dispatchers.IO) {
                    detectResumeChapter(book, startChapter)
                }
                if (detected != startChapter) {
                    startChapter = detected
                }
            }
            val html = if (book.chapters.isEmpty()) {
                ""
            } else {
                withContext(Dispatchers.IO) {
                    epubAttachDateHelper.loadChapterContent(
                        book.extractDir,
                        book.chapters[startChapter].href
                    )
                }
            }
            // An empty chapter list is shown as a parse failure.
            if (book.chapters.isEmpty()) {
                _state.update {
                    EpubViewerUiState(title = book.title, error = context.getString(R.string.vm_epub_parse_failed))
                }
            } else {
                _state.update {
                    EpubViewerUiState(
                        title = book.title,
                        chapters = book.chapters,
                        currentChapterIndex = startChapter,
                        currentChapterHtml = html,
                        restoredScrollY = restoredScrollY,
                    )
                }
            }
        } catch (e: Exception) {
            _state.update {
                EpubViewerUiState(error = l0_2.g0(e))
            }
        }
    }
