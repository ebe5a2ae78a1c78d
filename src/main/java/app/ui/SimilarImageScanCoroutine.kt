/*
 * Drives the similar-image screen through uiState, with kind choosing between a full scan and a
 * one-line notice. The scan shows a checking status and asks the media scanner how many files are
 * pending or stale. If there are any, it schedules similar-image indexing, then loads draft groups
 * from the group manager, rewriting statusText at each step. Every outcome ends with isLoading
 * false: groups found, none found, or an exception. The notice path only formats label into the
 * found-new string.
 */
package app.ui

import android.util.Log
import app.index.IndexScheduler
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.update

/**
 * 相似图片页面的协程：kind 为 0 时检查索引并加载相似图片分组，否则显示发现的新图片数量。
 */
internal class SimilarImageScanCoroutine(
    private val kind: Int,
    private val label: Int,
    private val viewModel: SimilarImageViewModel,
) {
    /**
     * Any kind other than 0 runs foundNew, which uses only label.
     */
    suspend fun run() {
        if (kind == 0) scan() else foundNew()
    }

    private suspend fun scan() {
        // ParameterizedString holds viewModel.app and serves only to read string resources.
        val ParameterizedString = viewModel.app
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
                statusText = ParameterizedString.getString(R.string.similar_image_status_checking_index),
            )
        }

        try {
            // The current counterState value is what gets handed to scheduleSimilarImages.
            val scheduler = viewModel.counterState.value
            val pending = viewModel.mediaScanner.countPendingAndStale()

            // A count of zero or less skips scheduling. Group loading follows either way.
            if (pending > 0) {
                IndexScheduler.scheduleSimilarImages(scheduler)
                viewModel.uiState.update {
                    it.copy(statusText = ParameterizedString.getString(R.string.similar_image_status_new_files, pending))
                }
            }

            // This replaces the new-files text set just above, so that text shows only until this
            // update.
            viewModel.uiState.update {
                it.copy(statusText = ParameterizedString.getString(R.string.similar_image_status_loading_groups))
            }
            val groups = viewModel.groupManager.collectDrafts()
            if (groups.isNotEmpty()) {
                // Groups go to updateGroups before the status is cleared. The return skips the
                // empty-scan hint.
                viewModel.updateGroups(groups)
                viewModel.uiState.update {
                    it.copy(isLoading = false, statusText = "")
                }
                return
            }

            // 没有可显示的相似图片分组
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    statusText = ParameterizedString.getString(R.string.similar_image_status_empty_scan_hint)
                )
            }
        } catch (e: Exception) {
            // The catch also covers failures from the scanner count and from scheduling. A null
            // message becomes an empty string in the error text.
            Log.e("SimilarImageVM", "初始化失败", e)
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    statusText = "",
                    error = ParameterizedString.getString(R.string.similar_image_status_load_failed, e.message ?: "")
                )
            }
        }
    }

    private suspend fun foundNew() {
        // label is an Int formatted into the found-new string. Nothing else in state changes.
        viewModel.uiState.update {
            it.copy(
                statusText = viewModel.app.getString(R.string.similar_image_status_found_new, label),
            )
        }
    }
}
