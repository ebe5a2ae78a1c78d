/*
 * A marker interface with no members, implemented by theme events such as SetMode and
 * UpdateSystemDarkMode.
 */
package app.ui;

public interface ThemeEvent {
}
