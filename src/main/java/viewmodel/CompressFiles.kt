/*
 * Zips files and folders into one archive by walking each tree and copying every file's bytes into
 * its own entry.
 */
package viewmodel

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Writes the files and folders at [paths] into the zip file [target]. Each one is stored under
 * its own name, a folder with its whole tree ("docs/", "docs/a.txt", ...).
 */
fun compressFiles(paths: List<String>, target: String) {
    // use closes the stream even when a copy throws, and closing writes the archive's central
    // directory.
    ZipOutputStream(File(target).outputStream().buffered()).use { zip ->
        for (path in paths) {
            val top = File(path)
            // Names are taken relative to the item's parent, so /sdcard/docs/a.txt becomes
            // docs/a.txt and the item's own name leads every entry.
            val base = top.absoluteFile.parentFile
            top.walkTopDown().forEach { file ->
                val name = file.absoluteFile.toRelativeString(base).replace(File.separatorChar, '/')
                if (file.isDirectory) {
                    // The trailing slash marks a folder entry; walkTopDown yields each folder
                    // before its contents.
                    zip.putNextEntry(ZipEntry("$name/"))
                } else {
                    zip.putNextEntry(ZipEntry(name))
                    file.inputStream().use { it.copyTo(zip) }
                }
                zip.closeEntry()
            }
        }
    }
}
