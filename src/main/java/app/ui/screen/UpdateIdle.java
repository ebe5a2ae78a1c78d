/*
 * Shared idle update state with no fields, reached through INSTANCE.
 */
package app.ui.screen;

public final class UpdateIdle extends UiState {
    public static final UpdateIdle INSTANCE = new UpdateIdle();
}
