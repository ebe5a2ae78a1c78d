/*
 * Keys a file list can be sorted by: name, size, date, type.
 */
package app.clean;

public enum SortField {
    NAME, SIZE, DATE, TYPE;
}
