/*
 * A marker interface with no members; implementers share only the type.
 */
package app.ui;

public interface UiEffect {}
