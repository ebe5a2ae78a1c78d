/*
 * Room entity that holds one media file in the local index table, with its file metadata and the
 * indexing state that IndexWorker queries.
 */
package cn.dalvator.sustream.data.ai

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * MediaAsset
 *
 * 媒体资源元数据实体，用于本地索引。
 * id 自增，通过 (path, modifiedAt) 唯一索引去重。
 *
 * 索引状态说明（indexState 字段）：
 * - PENDING：已收集，待处理
 * - INDEXING：正在处理
 * - STALE：已变更，待重新索引
 */
@Entity(
    tableName = "media_assets",
    indices = [androidx.room.Index(value = ["path", "modifiedAt"], unique = true)]
)
/**
 * An id of 0 lets Room generate the key on insert. The unique (path, modifiedAt) index allows the
 * same path again once its modification time changes, and new rows start as PENDING.
 */
data class MediaAsset(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val path: String,
    val mimeType: String,
    val size: Long,
    val width: Int = 0,
    val height: Int = 0,
    val modifiedAt: Long,
    val bucket: String = "",
    val isScreenshot: Boolean = false,
    val isHidden: Boolean = false,
    val indexState: String = "PENDING",
    val lastIndexedAt: Long = 0,
    val changeToken: String = ""
)
