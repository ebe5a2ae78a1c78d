/*
 * Wraps another FileStore so that opening a sink for a file first creates that file's parent
 * directories, when the path has a parent, and then delegates the open.
 */
package app.diskcache;

import fileio.DataSink;
import fileio.DelegatingFileStore;
import fileio.FilePath;
import fileio.FileStore;

public final class CreateDirsFileSystem extends DelegatingFileStore {
    @Override
    public final DataSink sink(FilePath file, boolean mustCreate) {
        FilePath parent = file.parent();
        if (parent != null) {
            createDirectories(parent);
        }
        return super.sink(file, mustCreate);
    }

    public CreateDirsFileSystem(FileStore delegate) {
        super(delegate);
    }
}
