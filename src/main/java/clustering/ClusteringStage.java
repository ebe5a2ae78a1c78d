/*
 * Stages of a clustering run, from LOADING_VECTORS to COMPLETED; ordinal() follows this order.
 */
package clustering;

public enum ClusteringStage {
    LOADING_VECTORS,
    DESERIALIZING_VECTORS,
    LABEL_CLASSIFICATION,
    LABEL_GROUPING,
    SUB_LABEL_CLUSTERING,
    PERSISTING_RESULTS,
    COMPLETED
}
