package cn.dalvator.sustream.data.ai

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A labelled cluster of images; a sub-cluster names its parent. */
@Entity(tableName = "smart_cluster")
data class SmartCluster(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val labelZh: String,
    val labelEn: String,
    val parentClusterId: Long? = null,
    val centroidBlob: ByteArray,
    val labelConfidence: Float,
    val imageCount: Int,
    val coverAssetId: Long,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
