/*
 * An empty marker interface; code can test for it with instanceof and nothing more.
 */
package app.ui;

public interface UiSignal {}
