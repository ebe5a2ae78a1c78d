/*
 * Four model load states: NOT_READY, LOADING, READY and FAILED.
 */
package clustering;

public enum ModelState {
    NOT_READY,
    LOADING,
    READY,
    FAILED
}
