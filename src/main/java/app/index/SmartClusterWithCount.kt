/*
 * Carries one cluster's labels, nullable parent id, image and sub-cluster counts, cover asset id
 * and label confidence.
 */
package app.index

data class SmartClusterWithCount(
    val clusterId: Long,
    val labelZh: String,
    val labelEn: String,
    val parentClusterId: Long?,
    val imageCount: Int,
    val coverAssetId: Long,
    val labelConfidence: Float,
    val subClusterCount: Int
)
