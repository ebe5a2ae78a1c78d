package app.ui

import app.index.SmartClusterWithCount
import clustering.ClusteringProgress

/**
 * 智能图集 UI 状态
 *
 * @param isLoading 是否加载中
 * @param clusteringInProgress 聚类是否进行中
 * @param progress 聚类进度
 * @param clusters 聚类分区列表
 * @param totalImages 图片总数
 * @param totalClusters 聚类总数
 * @param lastClusteredAt 最近一次聚类时间
 * @param needsUpdate 是否需要更新
 * @param selectedClusterId 当前选中的聚类 ID
 * @param filterSubClusterId 筛选的子簇 ID
 * @param error 错误信息
 */
data class SmartClusteringUiState(
    val isLoading: Boolean = true,
    val clusteringInProgress: Boolean = false,
    val progress: ClusteringProgress? = null,
    val clusters: List<SmartClusterWithCount> = emptyList(),
    val totalImages: Int = 0,
    val totalClusters: Int = 0,
    val lastClusteredAt: Long? = null,
    val needsUpdate: Boolean = false,
    val selectedClusterId: Long? = null,
    val filterSubClusterId: Long? = null,
    val error: String? = null,
)
