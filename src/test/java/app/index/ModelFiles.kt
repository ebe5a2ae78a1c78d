/*
 * Helpers that build the model zips with a Python script and unpack them into an app's files
 * folder.
 */
package app.index

import java.io.File
import java.util.zip.ZipFile

/** Runs stubs/make_models.py (Debian's python3-onnx) into a temp folder and returns it. */
fun makeModelZips(): File {
    val dir = kotlin.io.path.createTempDirectory("models").toFile()
    val proc = ProcessBuilder("/usr/bin/python3", "stubs/make_models.py", dir.path).inheritIO().start()
    // A nonzero exit code throws IllegalStateException with this message.
    check(proc.waitFor() == 0) { "make_models.py failed" }
    return dir
}

/** Puts the entries of the stand-in zips straight into filesDir/models, as a finished download would. */
fun installModels(filesDir: File, vararg zips: String = arrayOf("models_clip.zip", "models_marian.zip")) {
    // The zips are regenerated by running the script on every call.
    val dir = makeModelZips()
    for (name in zips) ZipFile(File(dir, name)).use { zip ->
        for (entry in zip.entries()) zip.getInputStream(entry).use { File(filesDir, "models/${entry.name}").apply { parentFile.mkdirs() }.writeBytes(it.readBytes()) }
    }
}
