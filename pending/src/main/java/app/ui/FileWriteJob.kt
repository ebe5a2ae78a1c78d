/*
 * Persistence helpers: key removal by path, data and version reading with a fallback write,
 * change-only transform writes, and synced file output.
 */
package app.ui

import app.settings.AppSettings
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

// 按目录与文件名定位条目, 再删除其中的 key
suspend fun removeFileEntry(
    settings: AppSettings,
    dir: String,
    file: String,
    key: String,
) {
    // absolutePath resolves a relative dir against the process working directory before lookup.
    val relPath = File(dir, file).absolutePath
    val doc = settings.storage.resolve(relPath)
    doc.remove(key)
}

// 读取数据与版本号; 数据损坏时把 preData 写回并记下写入后的版本号
suspend fun readDataWithVersion(
    preData: ObjectRef<Any?>,
    store: w0.y<Any?>,
    version: IntRef,
) {
    try {
        preData.element = store.i()
        version.element = store.h().a()
    } catch (ex: w0.b_2) {
        // If store.i() threw, preData keeps the caller's value; otherwise it holds the fresh read,
        // which is written back.
        version.element = store.j(preData.element, true)
    }
}

// 在调用方上下文中变换当前数据, 有变化时写回
suspend fun transformAndWrite(
    store: w0.y<Any?>,
    callerContext: CoroutineContext,
    transform: suspend (Any?) -> Any?,
): Any? {
    val curData = w0.y.g(store, true)
    val newData = withContext(callerContext) { transform(curData.b) }
    val stored = curData.b
    // A null value counts as hash 0; a mismatch with c means the object was changed in place
    // during transform.
    if ((stored?.hashCode() ?: 0) != curData.c) {
        error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
    }
    // Equality, not identity, decides the write; newData is returned either way.
    if (curData.b != newData) {
        store.j(newData, true)
    }
    return newData
}

// 序列化写入文件并同步到磁盘; 文件无法打开时换成带父目录信息的异常
suspend fun writeToFile(scope: w0.g0, value: Any?) {
    val file = scope.a
    try {
        FileOutputStream(file).use { stream ->
            z0.f_2.b(value, ug.d_2(stream))
            // Sync happens before use closes the stream.
            stream.fd.sync()
        }
    } catch (ex: FileNotFoundException) {
        throw ob.a_2.F0(file.parent, ex)
    }
}
