package app.ui.screen

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.settings.AppSettings
import app.documents.SafDocument
import app.ui.DeletedEntry
import app.ui.FileOperation
import app.ui.BackgroundTaskCoroutine
import app.ui.UndoAction
import cn.dalvator.sustream.R
import clustering.ChildClusterFetcher
import clustering.ClusterRepository as SmartClusterer
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.SmartCluster as ClusterGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 加载子聚类及其条目
 */
private suspend fun loadChildClusters(
    clusterer: SmartClusterer,
    parentPathId: Long,
    clusterLoading: MutableState<Boolean>,
    childClusters: MutableState<List<ClusterGroup>>,
    moveTargetCluster: MutableState<ClusterGroup?>,
    clusterItems: MutableState<List<MediaAsset>>,
    clusterItemThumbnailTime: MutableLongState
) {
    // Raises the loading flag before both fetches; it is lowered only after the child clusters and
    // their items have both been loaded.
    clusterLoading.value = true
    // The fetch runs on the IO dispatcher, and its result is stored back on the caller's context.
    val clusters = withContext(Dispatchers.IO) { ChildClusterFetcher(clusterer, parentPathId).fetch() }
    childClusters.value = clusters
    // Passes null as the last argument, whereas the update path passes the current thumbnail time.
    loadClusterItems(clusterer, parentPathId, clusterItems, clusterItemThumbnailTime, null)
    clusterLoading.value = false
}

/**
 * 执行智能聚类
 */
private suspend fun updateClusters(
    clusterer: SmartClusterer,
    parentPathId: Long,
    childClusters: MutableState<List<ClusterGroup>>,
    clusterItemThumbnailTime: MutableState<Long?>,
    clusterItems: MutableState<List<MediaAsset>>,
    clusterItemThumbnailTimeState: MutableLongState,
    clusterLoading: MutableState<Boolean>
) {
    // This function never sets clusterLoading to true, so the caller must. The finally block
    // clears it even if evaluation, the update or the fetch throws.
    try {
        val check = clusterer.evaluateNeed()
        // The incremental update runs only when evaluateNeed reports that one is needed, and it
        // runs on the caller's dispatcher, not IO.
        if (check.needsUpdate) clusterer.updateIncremental()
        val cluster = withContext(Dispatchers.IO) { ChildClusterFetcher(clusterer, parentPathId).fetch() }
        childClusters.value = cluster
        loadClusterItems(clusterer, parentPathId, clusterItems, clusterItemThumbnailTimeState, clusterItemThumbnailTime.value)
    } finally {
        clusterLoading.value = false
    }
}

/**
 * 将 documents 移入回收站（content:// 文档直接删除），然后发布可撤销的删除操作
 */
internal suspend fun undoDeleteMove(
    documents: List<SafDocument>,
    settings: AppSettings
) {
    val entries = mutableListOf<DeletedEntry>()
    for (doc in documents) {
        // Documents deleted this way add no entry, so undo cannot bring them back. If getOrThrow
        // fails, the whole loop aborts and no undo action is published.
        if (doc.path.startsWith("content://")) {
            // SAF deletion: permanent deletion (no undo)
            if (doc.isDirectory) doc.deleteDirectory().getOrThrow() else doc.deleteFile().getOrThrow()
            continue
        }

        val docFile = File(doc.path)
        // Read before the move, because the source path no longer exists afterwards.
        val originalModified = docFile.lastModified()
        // Directories are recorded with size -1.
        val originalLength = if (doc.isDirectory) -1L else docFile.length()
        val isDir = doc.isDirectory
        // A nanoTime folder name gives each document its own trash folder and metadata folder, and
        // the two share that name so they can be paired. Two documents with the same name
        // therefore never collide.
        val trashName = System.nanoTime().toString()
        val trashDir = File(AppSettings.trashContentDir(), trashName)
        trashDir.mkdirs()
        val metaDir = File(settings.trashDir(), trashName)
        metaDir.mkdirs()
        val newFile = File(trashDir, doc.name)

        // File.renameTo returns false when the move cannot be done in place, for example across
        // file systems, and that case falls through to copying.
        if (docFile.exists() && docFile.renameTo(newFile)) {
            // file already moved to trash; record deleted metadata
            settings.recordDeleted(
                metaFile = metaDir,
                path = doc.path,
                name = doc.name,
                isDir = isDir,
                size = originalLength,
                lastModified = originalModified
            )
            entries.add(DeletedEntry(doc.path, doc.name, newFile, metaDir, originalModified))
        } else {
            if (docFile.exists()) {
                // Copying comes first so the source is deleted only after its copy exists. By
                // default, copyRecursively throws on failure.
                docFile.copyRecursively(newFile)
                // record deleted metadata then delete the source
                settings.recordDeleted(
                    metaFile = metaDir,
                    path = doc.path,
                    name = doc.name,
                    isDir = isDir,
                    size = originalLength,
                    lastModified = originalModified
                )
                if (isDir) doc.deleteDirectory().getOrThrow() else doc.deleteFile().getOrThrow()
                entries.add(DeletedEntry(doc.path, doc.name, newFile, metaDir, originalModified))
            } else {
                // Removes the empty trash and metadata folders made for a source that no longer
                // exists.
                trashDir.deleteRecursively()
                metaDir.deleteRecursively()
                entries.add(DeletedEntry(doc.path, doc.name, null, null, 0L))
            }
        }
    }

    // Use i18n resources for user-facing messages
    val context = settings.context
    val message = if (documents.size == 1) {
        context.getString(R.string.vm_undo_deleted_one, documents.first().name)
    } else {
        context.getString(R.string.vm_undo_deleted_many, documents.size)
    }
    val suspendTaskRunner = BackgroundTaskCoroutine(entries, null, 1)
    val action = UndoAction(
        type = FileOperation.DELETE,
        description = message,
        execute = { withContext(Dispatchers.IO, suspendTaskRunner as suspend CoroutineScope.() -> Any?) }
    )
    // Assigning the value replaces any undo action published earlier.
    settings.undoActions.value = action
}

