/*
 * Whether items can be selected: not at all, or several at once.
 */
package app.clean;

public enum SelectionMode {
    NONE, MULTIPLE;
}
