/*
 * Empty marker interface with no methods; SwipeToIndex implements it.
 */
package app.ui;

public interface IconHolder {
}
