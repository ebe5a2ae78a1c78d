package app.ui.screen;

/** DownloadState 的单例状态。 */
public final class DefaultSingleton extends DownloadState {
	/**
	 * This is the only instance created here, so share it rather than constructing more.
	 */
	public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
