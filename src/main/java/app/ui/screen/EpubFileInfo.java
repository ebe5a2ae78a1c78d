/*
 * Immutable value holding an EPUB file's name, path and size, with equality and hash computed over
 * all three.
 */
package app.ui.screen;

/** EPUB 文件信息 */
public final class EpubFileInfo {
	public final String filePath;
	public final long fileSize;
	public final String fileName;

	/**
	 * Arguments are name, path and size, in that order.
	 */
	public EpubFileInfo(String str, String str2, long j) {
		this.fileName = str;
		this.filePath = str2;
		this.fileSize = j;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EpubFileInfo)) {
			return false;
		}
		EpubFileInfo epubFileInfo = (EpubFileInfo) obj;
		// Name and path must be non-null; a null one throws NullPointerException here and in
		// hashCode.
		return this.fileName.equals(epubFileInfo.fileName) && this.filePath.equals(epubFileInfo.filePath)
				&& this.fileSize == epubFileInfo.fileSize;
	}

	public final int hashCode() {
		// For example, name hash 1, path hash 2 and size 5 give (1*31+2)*31+5 = 1028.
		return Long.hashCode(this.fileSize) + (this.fileName.hashCode() * 31 + this.filePath.hashCode()) * 31;
	}

	public final String toString() {
		return "EpubFileInfo(name=" + this.fileName + ", path=" + this.filePath + ", size=" + this.fileSize + ")";
	}
}
