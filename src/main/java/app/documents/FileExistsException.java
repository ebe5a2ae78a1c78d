/*
 * IOException raised when a target name already exists; path keeps that name.
 */
package app.documents;

import java.io.IOException;

public final class FileExistsException extends IOException {
    public final String path;

    public FileExistsException(String path) {
        super("文件已存在: ".concat(path));
        this.path = path;
    }
}
