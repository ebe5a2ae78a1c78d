package cn.dalvator.sustream.data.ai

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A group of similar assets around one anchor asset. */
@Entity(tableName = "similarity_group")
data class SimilarityGroup(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val groupType: String,
    val anchorAssetId: Long,
    val scoreSummary: Float,
    val createdAt: Long = System.currentTimeMillis()
)
