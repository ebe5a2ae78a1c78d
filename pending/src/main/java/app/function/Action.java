/*
 * Marker interface with no members of its own, extending runtime.ContentHolder.
 */
package app.function;

public interface Action extends runtime.ContentHolder {
}
