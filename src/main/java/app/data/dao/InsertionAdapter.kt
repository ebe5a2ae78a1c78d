/*
 * Gives Room's EntityInsertAdapter one INSERT statement per kind and binds an entity's fields to
 * it. createQuery chooses the SQL by kind, while bind chooses the value list by the entity's
 * runtime class, so an adapter must be made with the kind that matches the entities handed to it.
 * Each value list follows its statement's column order exactly, and bindAll binds it from
 * parameter 1 by each value's type.
 */
package app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import cn.dalvator.sustream.data.ai.CleanupSuggestion
import cn.dalvator.sustream.data.ai.ClusteringSession
import cn.dalvator.sustream.data.ai.MediaAsset
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.SimilarityGroup
import cn.dalvator.sustream.data.ai.SimilarityMember
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.ai.SmartClusterMember
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.reader.BookSummary
import cn.dalvator.sustream.data.reader.ReadingProgress
import cn.dalvator.sustream.data.transfer.TransferTask

/**
 * The insert statements of the app's DAOs; [kind] picks the entity. An id of 0 lets SQLite
 * assign one (nullif), and the upserting tables replace the row they clash with.
 */
class InsertionAdapter(private val kind: Int) : EntityInsertAdapter<Any>() {
    /**
     * OR ABORT fails the insert on a constraint clash, OR REPLACE deletes the clashing row before
     * inserting, and OR IGNORE skips the new row and keeps the old one.
     */
    override fun createQuery(): String = when (kind) {
        // nullif(?, 0) binds an id of 0 as NULL and leaves any other id as given; for example, 42
        // stays 42.
        7 -> "INSERT OR ABORT INTO cleanup_suggestion (id,suggestion_type,title,reason,risk_level,confidence,reclaimable_size,payload_json,created_at) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        8 -> "INSERT OR ABORT INTO clustering_session (id,started_at,completed_at,total_images,total_clusters,params_json) VALUES (nullif(?, 0),?,?,?,?,?)"
        9 -> "INSERT OR REPLACE INTO media_asset (id,path,mime_type,size,width,height,modified_at,bucket,is_screenshot,is_hidden,index_state,last_indexed_at,change_token) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        10 -> "INSERT OR REPLACE INTO media_embedding (id,asset_id,model_id,vector_blob,dimensions,quantized,norm,chunk_index,chunk_text,created_at) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        11 -> "INSERT OR ABORT INTO similarity_group (id,group_type,anchor_asset_id,score_summary,created_at) VALUES (nullif(?, 0),?,?,?,?)"
        12 -> "INSERT OR IGNORE INTO similarity_member (id,group_id,asset_id,score_to_anchor,is_recommended_keep) VALUES (nullif(?, 0),?,?,?,?)"
        13 -> "INSERT OR ABORT INTO smart_cluster (id,label_zh,label_en,parent_cluster_id,centroid_blob,label_confidence,image_count,cover_asset_id,created_at,updated_at) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        14 -> "INSERT OR IGNORE INTO smart_cluster_member (id,cluster_id,asset_id) VALUES (nullif(?, 0),?,?)"
        15 -> "INSERT OR ABORT INTO cleaner_history (id,source,freedSpace,successCount,failedCount,categorySummary,timestamp) VALUES (nullif(?, 0),?,?,?,?,?,?)"
        16 -> "INSERT OR ABORT INTO storage_snapshots (id,totalSpace,usedSpace,availableSpace,timestamp) VALUES (nullif(?, 0),?,?,?,?)"
        // The book_summary and reading_progress statements have no id column and bind every value
        // as given.
        17 -> "INSERT OR REPLACE INTO book_summary (book_path,book_title,summary_text,created_at) VALUES (?,?,?,?)"
        // Every kind not listed here, such as 18, falls to the reading_progress statement below.
        19 -> "INSERT OR ABORT INTO transfer_tasks (id,sourcePath,targetDirPath,operation,status,bytesTransferred,totalBytes,errorMessage,createdAt,updatedAt) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
        else -> "INSERT OR REPLACE INTO reading_progress (file_path,chapter_index,scroll_y,updated_at) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        // Each list must stay in the column order of its createQuery statement, since bindAll
        // binds by position; an entity of any class not listed reaches the ReadingProgress cast
        // and throws ClassCastException.
        val values: List<Any?> = when (entity) {
            is CleanupSuggestion -> with(entity) {
                listOf(id, suggestionType, title, reason, riskLevel, confidence, reclaimableSize, payloadJson, createdAt)
            }
            is ClusteringSession -> with(entity) { listOf(id, startedAt, completedAt, totalImages, totalClusters, paramsJson) }
            is MediaAsset -> mediaAssetValues(entity)
            is MediaEmbedding -> with(entity) {
                listOf(id, assetId, modelId, vectorBlob, dimensions, quantized, norm, chunkIndex, chunkText, createdAt)
            }
            is SimilarityGroup -> with(entity) { listOf(id, groupType, anchorAssetId, scoreSummary, createdAt) }
            is SimilarityMember -> with(entity) { listOf(id, groupId, assetId, scoreToAnchor, isRecommendedKeep) }
            is SmartCluster -> with(entity) {
                listOf(id, labelZh, labelEn, parentClusterId, centroidBlob, labelConfidence, imageCount, coverAssetId, createdAt, updatedAt)
            }
            is SmartClusterMember -> listOf(entity.id, entity.clusterId, entity.assetId)
            is CleanerHistoryEntry -> with(entity) {
                listOf(id, source, freedSpace, successCount, failedCount, categorySummary, timestamp)
            }
            is StorageSnapshot -> with(entity) { listOf(id, totalSpace, usedSpace, availableSpace, timestamp) }
            is TransferTask -> transferTaskValues(entity)
            is BookSummary -> with(entity) { listOf(bookPath, bookTitle, summaryText, createdAt) }
            else -> with(entity as ReadingProgress) { listOf(filePath, chapterIndex, scrollY, updatedAt) }
        }
        // bindAll numbers parameters from 1, so list index 0 fills the first placeholder.
        bindAll(statement, values)
    }

    companion object {
        /**
         * Thirteen values in media_asset column order; isScreenshot and isHidden go in as Booleans
         * and are stored as 1 or 0.
         */
        fun mediaAssetValues(a: MediaAsset): List<Any?> = listOf(
            a.id, a.path, a.mimeType, a.size, a.width, a.height, a.modifiedAt, a.bucket, a.isScreenshot, a.isHidden,
            a.indexState, a.lastIndexedAt, a.changeToken
        )

        /**
         * operation and status are enums and are bound by name, the text that b_2.transferTask
         * reads back with valueOf.
         */
        fun transferTaskValues(t: TransferTask): List<Any?> = listOf(
            t.id, t.sourcePath, t.targetDirPath, t.operation, t.status, t.bytesTransferred, t.totalBytes, t.errorMessage,
            t.createdAt, t.updatedAt
        )

        /** Binds values from parameter 1 on, as Room binds each column type. */
        fun bindAll(statement: SQLiteStatement, values: List<Any?>) = values.forEachIndexed { i, v ->
            when (v) {
                // Nullable fields such as chunkText, parentClusterId or errorMessage bind SQL
                // NULL; Booleans become 1 or 0, Floats widen to double, and enums bind their name.
                // Any other value must be a Number, bound as Long, or the cast throws
                // ClassCastException.
                null -> statement.bindNull(i + 1)
                is String -> statement.bindText(i + 1, v)
                is ByteArray -> statement.bindBlob(i + 1, v)
                is Boolean -> statement.bindLong(i + 1, if (v) 1L else 0L)
                is Float -> statement.bindDouble(i + 1, v.toDouble())
                is Double -> statement.bindDouble(i + 1, v)
                is Enum<*> -> statement.bindText(i + 1, v.name)
                else -> statement.bindLong(i + 1, (v as Number).toLong())
            }
        }
    }
}
