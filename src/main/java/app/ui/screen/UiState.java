package app.ui.screen;

/**
 * The settings screen's version check and download state (also named DownloadState): idle, checking,
 * up to date, update available, downloading, download failed, check failed.
 */
public abstract class UiState {
}
