package clustering

/**
 * 最终簇表示：聚类过程中的中间结果，包含簇的完整信息。
 *
 * 注意：该类为内部使用，不直接持久化；持久化前会转换为 SmartCluster 实体。
 *
 * @param labelZh 中文标注
 * @param labelEn 英文标注
 * @param centroid 簇中心向量
 * @param confidence 平均置信度
 * @param memberIds 簇包含的资产ID列表
 * @param parentLabelZh 父簇中文标注（子簇持有，仅作元数据记录）
 * @param subClusters 子簇列表（无子簇时为 null）
 */
data class FinalCluster(
    val labelZh: String,
    val labelEn: String,
    val centroid: FloatArray,
    val confidence: Float,
    val memberIds: List<Long>,
    val parentLabelZh: String? = null,
    val subClusters: MutableList<FinalCluster>? = null,
)
