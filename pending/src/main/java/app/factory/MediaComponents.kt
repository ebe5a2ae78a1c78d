package app.factory

import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase

import app.index.IndexScheduler
import app.index.ModelDownloadManager2
import app.index.OnnxDocEngine
import app.index.OnnxTranslator

import app.mediasearch.MediaSearcher
import app.state.AppState

import clustering.SyncState

import java.io.File
import java.util.Locale

/**
 * 管理媒体相关的依赖项的初始化和生命周期。
 */
class MediaComponents(private val app: SuStreamApplication) {

    // region Lazy Initializations
    private val database by lazy { DatabaseInitializer(app).build() }
    /**
     * Each component is built on first access. Kotlin's default lazy is synchronized, so each is
     * built at most once.
     */
    private val settings by lazy { SettingsInit(app).create() }
    private val pipeline by lazy { PipelineInit(app).create() }
    private val scheduler by lazy { SchedulerInit(app).create() }
    private val workQueue by lazy { WorkQueueInit(app).create() }
    private val dispatcher by lazy { DispatcherInit().create() }
    /**
     * Touching the scanner first forces settings to initialize, because its DAO and logic engine
     * come from there.
     */
    private val mediaScanner by lazy { ScannerInit(app, settings.mediaDao(), settings.smartLogicEngine()).create() }
    private val thumbnailCache by lazy { CacheInit(app).create() }
    private val frameExtractor by lazy { ExtractorInit(app).create() }
    private val tokenizer by lazy { TokenizerInit(metadataDao = settings.metadataDao(), mediaDao = settings.mediaDao()).create() }
    private val assetStore by lazy { DatabaseInitializer(app).build() }
    private val embeddingConfig by lazy { EmbeddingConfigInit(app, database.mediaEmbeddingDao()).create() }
    private val translatorConfig by lazy { TranslatorInit(app).create() }
    private val translatorFallback by lazy { TranslatorFallbackStore(app).create() }
    private val modelDownloadManager by lazy { ModelDownloadManagerInit(app).create() }
    private val vocabLoader by lazy { VocabularyInit(app).create() }
    private val modelHub by lazy { ModelHubInit(app).create() }
    private val configCache by lazy { CacheConfigInit().create() }
    private val logger by lazy { CrashLoggerInit(app).create() }
    private val networkClient by lazy { NetworkClientInit(app).create() }
    private val fileAccess by lazy { FileAccessInit(app, networkClient.profileManager()).create() }
    private val tagIndex by lazy { TagIndexInit(database.tagMetaDao()).create() }
    private val hashCache by lazy { HashCacheInit(app).create() }
    private val rateLimiter by lazy { ReminderConfigInit().create() }
    private val retryPolicy by lazy { NetworkConfigInit().create() }
    private val uploadQueue by lazy { UploadQueueInit(app, networkClient.syncCoordinator(), networkClient.permissionChecker()).create() }
    private val downloadQueue by lazy { DownloadQueueInit(app, networkClient.permissionChecker()).create() }
    private val syncState by lazy { SyncStateInit(app).create() }
    private val timeSource by lazy { ServiceLocatorInit().create() }
    private val metricsSink by lazy { AnalyticsInit(app).create() }
    private val eventBus by lazy { SessionInit(app).create() }
    private val scoreCalculator by lazy { ScoreCalculatorInit().create() }
    private val ranker by lazy { RankerInit(app).create() }
    private val idGenerator by lazy { IdGeneratorInit().create() }
    private val thumbnailRenderer by lazy { RendererInit(app).create() }
    private val previewBuilder by lazy { BuilderInit(app).create() }
    // endregion

    // 需要手动管理生命周期的实例
    private var translatorInstance: OnnxTranslator? = null
    private var appStateInstance: AppState? = null
    private var mediaSearcherInstance: MediaSearcher? = null
    @Volatile
    private var onnxModelInstance: OnnxDocEngine? = null

    // Getters for components that need to be exposed
    fun getPipeline(): ModelDownloadManager2 = pipeline
    fun getDatabase(): SuStreamDatabase = database

    fun getOnnxModel(): OnnxDocEngine? {
        if (onnxModelInstance != null) {
            return onnxModelInstance
        }

        // Fast path: If model files aren't downloaded, return null immediately.
        if (!modelDownloadManager.hasModelFiles()) {
            return null
        }

        // Double-checked locking: the field is @Volatile, so the unlocked read above sees an
        // engine only once it is fully built, and the lock keeps two threads from each building
        // one.
        synchronized(this) {
            if (onnxModelInstance == null) {
                onnxModelInstance = OnnxDocEngine(
                    vocabLoader,
                    File(modelDownloadManager.app.filesDir, "models/model.onnx")
                )
            }
            return onnxModelInstance
        }
    }

    fun getTokenizer(): IndexScheduler = tokenizer

    fun getEmbeddingSearch(): MediaSearcher {
        val cached = mediaSearcherInstance
        if (cached != null) {
            return cached
        }
        val config = embeddingConfig

        // Determine if translation is needed
        val isEnglish = Locale.getDefault().language == "en"
        // Only non-English locales get a translator. English queries are passed to the searcher
        // without one.
        val translatorToUse = if (isEnglish) null else getTranslator()

        val appState = if (Locale.getDefault().language != "en" && Locale.getDefault().language != "en") {
            // One AppState is created on first need and then reused by later searcher builds.
            this.appStateInstance ?: AppState(app).also { this.appStateInstance = it }
        } else {
            null
        }

        // The searcher is cached after the first build. Its translator and AppState are fixed by
        // the locale at that moment and are not rebuilt if the locale changes later.
        return MediaSearcher(
            config,
            translatorToUse,
            appState,
            database.mediaEmbeddingDao(),
            database.mediaAssetDao()
        ).also { mediaSearcherInstance = it }
    }

    fun getTranslator(): SyncState? {
        // The locale is checked on every call, so under an English locale no translator is ever
        // created and null is returned.
        if (Locale.getDefault().language == "en") {
            return null
        }
        if (translatorInstance == null) {
            translatorInstance = OnnxTranslator(app, translatorConfig, translatorFallback)
        }
        return translatorInstance
    }
}
