package cn.dalvator.sustream.data.ai

import androidx.room.Entity
import androidx.room.PrimaryKey

/** An asset in a similarity group, with its score to the anchor. */
@Entity(tableName = "similarity_member")
data class SimilarityMember(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val groupId: Long,
    val assetId: Long,
    val scoreToAnchor: Float,
    val isRecommendedKeep: Boolean = false
)
