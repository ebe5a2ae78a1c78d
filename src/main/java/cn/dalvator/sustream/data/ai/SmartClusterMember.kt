package cn.dalvator.sustream.data.ai

import androidx.room.Entity
import androidx.room.PrimaryKey

/** 簇与媒体的关联表 */
@Entity(tableName = "smart_cluster_members")
data class SmartClusterMember(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val clusterId: Long,
    val assetId: Long,
)
