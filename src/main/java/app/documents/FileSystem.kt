/*
 * Describes the browser's storage: implementations supply the mount points and path lookup, and
 * the default create and rename jobs build on resolve, turning a failed Result into null. The type
 * aliases let other code use alternate names for SafDocument and FileExistsException.
 */
package app.documents

/**
 * The storage the file browser works on: its mount points, paths resolved to documents, and the
 * create and rename jobs. [LocalStorageProvider] is the app's one implementation.
 */
interface FileSystem {
    fun getMountPoints(): List<MountPoint>
    fun resolve(path: String): SafDocument?

    /**
     * A name already taken in the folder is refused: the job gives null, and the browser, which
     * ignores the result, goes on.
     */
    suspend fun createFile(parentPath: String, name: String, mimeType: String): SafDocument? =
        resolve(parentPath)!!.createChild(mimeType, name).getOrNull()

    suspend fun createFolder(parentPath: String, name: String): SafDocument? =
        resolve(parentPath)!!.createDirectory(name).getOrNull()

    suspend fun rename(path: String, newName: String): Boolean? =
        resolve(path)!!.rename(newName).getOrNull()
}

typealias ExportTarget = SafDocument
typealias FileRef = SafDocument
typealias NameConflictException = FileExistsException
typealias TargetExistsException = FileExistsException
