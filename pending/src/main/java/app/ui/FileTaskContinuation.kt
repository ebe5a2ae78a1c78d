/*
 * Resolves names into flow-collected results, decodes images into success results with optional
 * memory caching, and creates child files in document directories. scanNames runs one MappedFlow
 * per resolvable name and gathers the items into collections passed in by the caller. buildSuccess
 * calls execute first, then registers the component callbacks, then writes to the memory cache,
 * and reports a cache key only when the write happened. createChildFile wraps its checks and the
 * file creation in a Result.
 */
package app.ui

import app.cache.CacheKey
import app.cache.ImageMemoryCache
import app.documents.FileExistsException
import app.documents.LocalStorageProvider
import app.documents.SafDocumentImpl
import app.image.CacheConfig
import app.flow.ContinuationTask
import app.flow.MappedFlow
import app.flow.UniqueItemCollector
import app.image.ImageLoaderImpl
import app.loader.Components
import app.loader.LoadListener
import app.request.DecodeOptions
import app.request.FileOperationArgs
import app.request.SuccessResult
import app.util.toImmutableMap
import app.view.layout.ConnectionHolder
import java.io.IOException

/**
 * 依次解析各名称，并把对应的结果流收集到结果集合中；解析失败的名称会被跳过
 */
suspend fun scanNames(
    storage: LabelSource,
    names: ArrayList<String>,
    indexStatusMap: List<Any>,
    neededIndexPaths: HashSet<Any>,
    mediaFiles: ArrayList<Any>,
    extensionSet: Any
) {
    // Each name is handled independently, so a name that fails to resolve does not stop the later
    // ones.
    for (name in names) {
        val entry = try {
            // If the provider is not a LocalStorageProvider, this cast throws. The catch below
            // also swallows that, so every name is skipped in that case.
            val localStorageProvider = storage.provider as LocalStorageProvider
            localStorageProvider.resolve(name)
        } catch (e: Exception) {
            continue
        }
        // Every resolved entry feeds its own flow, and all flows collect into the same
        // neededIndexPaths, mediaFiles and extensionSet instances, so results from all names
        // accumulate together.
        MappedFlow(ContinuationTask(indexStatusMap, entry, null, 25))
            .collect(UniqueItemCollector(neededIndexPaths, mediaFiles, extensionSet, storage, 1))
    }
}

suspend fun decodeAndCache(loader: ImageLoaderImpl, cacheKey: CacheConfig, result: Components, dataSource: FileOperationArgs, request: Any, call: DecodeOptions, dispatcher: LoadListener): Any {
    // Forwards all arguments unchanged, in the same order, to ImageLoaderImpl.decode.
    return ImageLoaderImpl.decode(loader, cacheKey, result, dataSource, request, call, dispatcher)
}

/**
 * 执行解码，按需写入内存缓存，并构造成功结果
 */
suspend fun buildSuccess(
    loader: ImageLoaderImpl,
    result: FileOperationArgs,
    request: Any,
    call: DecodeOptions,
    listener: LoadListener,
    cacheKey: CacheKey?,
    dispatcher: ConnectionHolder?
): SuccessResult {
    val result2 = ImageLoaderImpl.execute(loader, result, request, call, listener)

    // 首次使用时注册组件回调；加载器已被回收时则关闭回调
    val callbacks = loader.systemCallbacks
    // Locking on callbacks makes the null check and the registration one step, so concurrent calls
    // register the context at most once.
    synchronized(callbacks) {
        val imageLoader = callbacks.imageLoaderRef.get()
        if (imageLoader != null) {
            if (callbacks.context == null) {
                val context = imageLoader.options.context
                callbacks.context = context
                context.registerComponentCallbacks(callbacks)
            }
        } else {
            // When the reference yields null, the callbacks are shut down instead of registered.
            callbacks.shutdown()
        }
    }

    // 写入内存缓存
    val cacheService = loader.memoryCacheService
    var cacheWritten = false
    // A cache write needs all three: a key, a write-enabled memory policy, and a shareable image.
    if (cacheKey != null && result.memoryCachePolicy.writeEnabled && result2.image.shareable) {
        val memoryCache = cacheService.imageLoader.options.memoryCacheLazy.value as ImageMemoryCache?
        if (memoryCache != null) {
            val extras = LinkedHashMap<String, Any>()
            // Extras always hold the sampling flag. The disk cache key is added only when it is
            // non-null.
            extras["coil#is_sampled"] = result2.isSampled
            val diskCacheKey = result2.diskCacheKey
            if (diskCacheKey != null) {
                extras["coil#disk_cache_key"] = diskCacheKey
            }
            val image = result2.image
            val immutableExtras = extras.toImmutableMap()
            synchronized(memoryCache.lock) {
                val size = image.size
                // A negative size throws IllegalStateException before anything is stored, and the
                // exception leaves buildSuccess without returning a result.
                check(size >= 0L) { "Image size must be non-negative: $size" }
                memoryCache.strongCache.set(cacheKey, image, immutableExtras, size)
            }
            cacheWritten = true
        }
    }

    // The memory cache key is returned only if the write happened. isCached defaults to false when
    // dispatcher is null.
    return SuccessResult(
        result2.image,
        result,
        result2.dataSource,
        if (cacheWritten) cacheKey else null,
        result2.diskCacheKey,
        result2.isSampled,
        dispatcher?.isCached ?: false
    )
}

/**
 * 创建子文件的辅助方法
 */
internal suspend fun createChildFile(document: SafDocumentImpl, name: String, mimeType: String): Result<SafDocumentImpl> {
    // Any thrown exception, including the directory check, a duplicate name or a failed create,
    // becomes Result.failure.
    return runCatching {
        check(document.document.isDirectory()) { "当前不是目录: ${document.document.uri}" }
        if (document.findChild(name)) {
            throw FileExistsException(name)
        }
        // If createFile returns null, that is reported as an IOException carrying the name.
        val file = document.document.createFile(mimeType, name) ?: throw IOException("创建文件失败: $name")
        // The new wrapper reuses the parent's resolver.
        SafDocumentImpl(document = file, resolver = document.resolver)
    }
}
