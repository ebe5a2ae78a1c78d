package clustering

/** Stored by name in similarity_group.group_type. */
enum class SimilarityGroupType { EXACT_DUPLICATE, NEAR_DUPLICATE, SEMANTIC_CLUSTER }
