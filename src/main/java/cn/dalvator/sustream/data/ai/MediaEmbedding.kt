package cn.dalvator.sustream.data.ai

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One embedding vector of an asset (or of one chunk of a document) under one model. */
@Entity(tableName = "media_embedding")
data class MediaEmbedding(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val assetId: Long,
    val modelId: String,
    val vectorBlob: ByteArray,
    val dimensions: Int,
    val quantized: Boolean = true,
    val norm: Float,
    val chunkIndex: Int = 0,
    val chunkText: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
