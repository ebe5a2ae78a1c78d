/*
 * Moves the images selected in a similar-image snapshot into a trash directory rather than
 * deleting them. Each moved file gets a JSON record of its original path. The job flattens all
 * groups, keeps members whose asset id is selected and drops duplicate ids. Each moved asset is
 * detached from its groups and its old path is passed to the media scanner. The groups are then
 * reloaded, and the final state reports freed and failed counts and freed bytes.
 */
package app.ui

import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import clustering.SimilarityMemberResult
import cn.dalvator.sustream.R
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import java.util.HashSet

class DeleteSimilarImagesJob(
  private val owner: SimilarImageViewModel,
  private val initialState: SimilarImageUiState
) {

  suspend fun run() {
    val app = owner.app
    val uiState = owner.uiState
    uiState.update {
      it.copy(
        isCleaning = true,
        statusText = app.getString(R.string.similar_image_status_deleting)
      )
    }

    var freedCount = 0
    var failedCount = 0
    var freedBytes = 0L

    var allMembers = ArrayList<SimilarityMemberResult>()
    for (group in initialState.allGroups) {
      allMembers.addAll(group.members)
    }
    val selectedIds = initialState.selectedItemIds
    var toDelete = ArrayList<SimilarityMemberResult>()
    for (member in allMembers) {
      if (member.asset.id in selectedIds) {
        toDelete.add(member)
      }
    }

    // 去重
    val seen = HashSet<Long>()
    val uniqueToDelete = ArrayList<SimilarityMemberResult>()
    for (member in toDelete) {
      // HashSet.add returns false for an id already seen, so an asset found in two groups is moved
      // and counted once.
      if (seen.add(member.asset.id)) {
        uniqueToDelete.add(member)
      }
    }

    val trashRoot = File(Environment.getExternalStorageDirectory(), ".sustream_trash")
    trashRoot.mkdirs()

    val metaRoot = File(app.filesDir, ".sustream_trash_meta")
    metaRoot.mkdirs()

    var deletedPaths = ArrayList<String>()

    val iterator = uniqueToDelete.iterator()
    while (iterator.hasNext()) {
      var member = iterator.next()
      try {
        val file = File(member.asset.path)
        val fileSize = member.asset.size
        // A missing file counts as a failure, and no trash or metadata folder is made for it.
        if (!file.exists()) {
          failedCount++
          Log.w("SimilarImageVM", "文件不存在: ${member.asset.path}")
          continue
        }

        // The same nanoTime string names both the trash folder and its metadata folder, which
        // pairs them. The file keeps its own name inside.
        val trashId = System.nanoTime().toString()
        val trashFolder = File(trashRoot, trashId)
        trashFolder.mkdirs()

        val metaFolder = File(metaRoot, trashId)
        metaFolder.mkdirs()

        val moved = file.renameTo(File(trashFolder, file.name))
        if (moved) {
          val metaJson = JSONObject()
          metaJson.put("originalPath", member.asset.path)
          metaJson.put("name", file.name)
          metaJson.put("isDirectory", false)
          metaJson.put("size", fileSize)
          metaJson.put("lastModified", File(trashFolder, file.name).lastModified())
          metaJson.put("deletedAt", System.currentTimeMillis())
          File(metaFolder, ".meta.json").writeText(metaJson.toString())

          freedCount++
          freedBytes += fileSize
          deletedPaths.add(member.asset.path)

          owner.groupManager.detachAssetFromGroups(member.asset.id)
        } else {
          // After a failed rename both new folders are removed, so no entry is left without its
          // file.
          failedCount++
          trashFolder.deleteRecursively()
          metaFolder.deleteRecursively()
          Log.w("SimilarImageVM", "移动到回收站失败: ${member.asset.path}")
        }
      } catch (e: Exception) {
        failedCount++
        Log.e("SimilarImageVM", "删除异常: ${member.asset.path}", e)
      }
    }

    // Scanning the old paths lets the media store notice that the files are gone.
    if (deletedPaths.isNotEmpty()) {
      MediaScannerConnection.scanFile(owner.app, deletedPaths.toTypedArray(), null, null)
    }

    // A failed reload is only logged, and the result below is still published.
    try {
      val groups = owner.groupManager.collectDrafts()
      owner.updateGroups(groups)
    } catch (e: Exception) {
      Log.e("SimilarImageVM", "删除后重新加载分组失败", e)
    }

    uiState.update {
      it.copy(
        isCleaning = false,
        statusText = "",
        selectedItemIds = emptySet(),
        cleanResult = SimilarImageCleanResult(freedCount, failedCount, freedBytes)
      )
    }
  }
}
