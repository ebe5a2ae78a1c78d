package app.ui.screen;

/** The version check in progress (the settings screen's "checking" state). */
public final class DefaultSingleton extends UiState {
	/**
	 * This is the only instance created here, so share it rather than constructing more.
	 */
	public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
