package app.index;

/**
 * Base type for the download states; it holds no data, and each subclass carries its own values.
 */
public abstract class DownloadState {}
