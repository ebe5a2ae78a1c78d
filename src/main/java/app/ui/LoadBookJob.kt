/*
 * Loads an EPUB book into the reader's UI state. loadBookJob fetches the saved progress and the
 * parsed book on the IO dispatcher, clamps the starting chapter, reads that chapter's HTML, and
 * then publishes one EpubViewerUiState or an error state. When no progress is saved,
 * detectResumeChapter uses loadChapterContent to scan forward past chapters whose text is blank
 * once tags are removed.
 */
package app.ui

import android.app.Application
import app.clean.EpubBook
import cn.dalvator.sustream.data.reader.ReadingProgress
import java.io.File
import app.clean.EpubChapter
import cn.dalvator.sustream.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun ReaderViewModel.loadBookJob(bookPath: String) {
        // Replaces the whole state rather than copying it, so no chapter, title or error from the
        // previous book stays visible while loading.
        mutableState.update { EpubViewerUiState(isLoading = true) }
        try {
            val saved = withContext(Dispatchers.IO) {
                EpubImportCoroutine(1, this@loadBookJob, bookPath).run() as ReadingProgress?
            }
            val book = withContext(Dispatchers.IO) {
                EpubImportCoroutine(0, this@loadBookJob, bookPath).run() as EpubBook
            }

            // This is set only after both loads succeed, so a failed load leaves the previous
            // bookPath in place.
            this.bookPath = bookPath

            // The clamp keeps a stale saved index in range: with 5 chapters and a saved index of
            // 9, the book starts at 4. An empty book gives maxIdx 0.
            val maxIdx = java.lang.Math.max(0, book.chapters.size - 1)
            var startChapter = (saved?.chapterIndex ?: 0).coerceIn(0, maxIdx)
            // 仅当保存的进度与起始章节一致时才恢复滚动位置
            val restoredScrollY = if (saved != null && saved.chapterIndex == startChapter) saved.scrollY else 0
            pageIndex = restoredScrollY
            // The chapter scan runs only when nothing is saved, so saved progress is never
            // overridden.
            if (saved == null && book.chapters.isNotEmpty()) {
                val detected = withContext(Dispatchers.IO) {
                    detectResumeChapter(book, startChapter)
                }
                if (detected != startChapter) {
                    startChapter = detected
                }
            }
            // An empty chapter list is never indexed here; it leads to the parse-failure state
            // below.
            val html = if (book.chapters.isEmpty()) {
                ""
            } else {
                withContext(Dispatchers.IO) {
                    loadChapterContent(book.extractDir, (book.chapters[startChapter] as EpubChapter).href)
                }
            }
            if (book.chapters.isEmpty()) {
                mutableState.update {
                    EpubViewerUiState(title = book.title, error = getApplication<Application>().getString(R.string.vm_epub_parse_failed))
                }
            } else {
                mutableState.update {
                    EpubViewerUiState(
                        title = book.title,
                        chapters = book.chapters.map { it as EpubChapter },
                        currentChapterIndex = startChapter,
                        currentChapterHtml = html,
                        restoredScrollY = restoredScrollY,
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the loads, including a failed cast of a run result, replaces the
            // state with just the error text.
            mutableState.update {
                EpubViewerUiState(error = errorText(e))
            }
        }
    }

// ── ToolTask kind 3: a chapter's text; a missing file yields an empty string, not null ──
fun loadChapterContent(extractDir: File, href: String): String {
    val file = File(extractDir, href)
    return if (file.exists()) file.readText(Charsets.UTF_8) else ""
}

// Without saved progress the book opens at the first chapter from [start] that has text once its
// tags are stripped (a cover page or an empty title page is passed over).
fun ReaderViewModel.detectResumeChapter(book: EpubBook, start: Int): Int {
    for (i in start until book.chapters.size) {
        val html = loadChapterContent(book.extractDir, (book.chapters[i] as EpubChapter).href)
        // For example, if chapter 0 is a cover image and chapter 1 has text, this returns 1. If no
        // chapter from start on has text, start is returned unchanged.
        if (htmlTagRegex.replace(html, "").isNotBlank()) return i
    }
    return start
}
