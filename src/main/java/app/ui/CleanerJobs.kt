/*
 * Runs the basic cleaner's scan and clean against the vault view model's UI state. The scan runs
 * each pipeline in turn and collects its whole stream before moving to the next, publishing
 * progress in between. The clean passes the chosen candidates to the processor and records the
 * result in history before showing it.
 */
package app.ui

import app.clean.CategoryResult
import app.clean.CleanCandidate
import app.clean.ScanProgress
import app.cleaner.Pipeline
import app.documents.SafDocument
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.update

// The basic cleaner's jobs: the scan and the clean are ReaderCoroutine cases 9 and 8 (moved here
// so they build); the scan's flow and its collector (ScanFlowBlock, ac.m_2 kind 3) are written
// from their callers.

// ── case 9: each pipeline in turn over the roots; the progress names the category being scanned,
// and at the end every scanned path is selected ──
suspend fun scanCategories(vm: VaultViewModel, scanners: List<Pipeline>, roots: List<SafDocument>) {
    val state = vm.uiState
    try {
        val results = ArrayList<CategoryResult>()
        var total = 0L
        for (scanner in scanners) {
            // Before each pipeline, the progress shows a copy of the results so far and the
            // running size total. With three pipelines, the third's progress lists the first two
            // categories.
            state.update { it.copy(scanProgress = ScanProgress(ArrayList(results), total, true, scanner.sink)) }
            val items = scanner.createStream(roots).toList()
            val size = items.sumOf { it.size }
            results.add(CategoryResult(scanner.sink, items, size))
            total += size
        }
        // The paths form a set, so a file found by two pipelines is selected only once.
        val selected = results.flatMap { result -> result.items.map { (it as CleanCandidate).file.path } }.toSet()
        state.update {
            it.copy(scanProgress = ScanProgress(results, total, false, null), isScanning = false, selectedPaths = selected)
        }
    } catch (e: Exception) {
        state.update { it.copy(isScanning = false, error = errorText(e)) }
    }
}

// ── case 8: clean the selected items, then record the history entry and a snapshot ──
suspend fun cleanCandidates(vm: VaultViewModel, items: ArrayList<CleanCandidate>) {
    val state = vm.uiState
    try {
        val result = vm.cleanProcessor.clean(items)
        // History is recorded only after clean returns. If clean throws, nothing is recorded and
        // the error is shown.
        vm.historyRecorder.recordCleanup(result, items)
        state.update { it.copy(isCleaning = false, cleanResult = result) }
    } catch (e: Exception) {
        state.update { it.copy(isCleaning = false, error = errorText(e)) }
    }
}
