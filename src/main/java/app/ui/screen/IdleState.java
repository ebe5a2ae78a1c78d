/*
 * UiState with no fields, exposed through the shared INSTANCE.
 */
package app.ui.screen;

public final class IdleState extends UiState {
    public static final IdleState INSTANCE = new IdleState();
}
