/*
 * Five scan states: IDLE, LOADING_MODEL, SCANNING, DONE and ERROR.
 */
package app.ui;

public enum ScanStatus {
    IDLE,
    LOADING_MODEL,
    SCANNING,
    DONE,
    ERROR
}
