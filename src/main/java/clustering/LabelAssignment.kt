package clustering

/**
 * 标签分配结果 — 记录每张照片的双语标签、置信度和来源策略
 */
data class LabelAssignment(
    val labelZh: String,
    val labelEn: String,
    val confidence: Float,
    val source: LabelStrategy
)
