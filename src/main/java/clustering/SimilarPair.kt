/*
 * Two asset ids, their similarity score and their group type.
 */
package clustering

data class SimilarPair(val assetIdA: Long, val assetIdB: Long, val score: Float, val groupType: SimilarityGroupType)
