/*
 * Enumerates the two modes, BROWSE and SCAN, with no further data or behaviour.
 */
package app.ui;

public enum ScanMode {
   BROWSE,
   SCAN;
}
