/*
 * Holds the app's shared components for one SuStreamApplication. Most are Lazy values that
 * ProviderFactory builds from an integer id, a few are constructed directly, and several names
 * share one Lazy and so one instance. The translator, AppState, MediaSearcher and OnnxDocEngine
 * live in mutable fields and are created on first request by the getters. Whether they are created
 * depends on the default locale and on whether model files are present. getEmbeddingSearch ties
 * these together by combining getTranslator, AppState and the database DAOs.
 */
package app.factory

import cn.dalvator.sustream.SuStreamApplication
import cn.dalvator.sustream.data.transfer.SuStreamDatabase

import app.index.IndexScheduler
import app.index.ModelDownloadManager2
import app.index.OnnxDocEngine
import app.index.OnnxTranslator

import agent.AgentConfigStore
import agent.ApiClient
import agent.FileOperationTool
import apk.download.AppNetwork
import apk.download.UpdateChecker
import app.chat.MessageBuffer
import app.chat.ToolPolicy
import app.chat.ToolRegistry
import app.cleaner.SizeCalculator
import app.index.BpeTokenizer
import app.index.ClipImageEmbedder
import app.index.ModelDownloadManager
import app.index.OnnxTextEncoder
import app.index.VocabLoader
import app.index.VocabularyLoader
import app.mediasearch.MediaSearcher
import clustering.CategoryEmbeddings
import clustering.CleanupSuggestionBuilder
import clustering.ClusterRepository
import clustering.DensityClusterer
import clustering.MediaDuplicateFinder
import clustering.MediaScanner
import clustering.SemanticSearchService
import clustering.SimilarityGroupManager
import clustering.YearMonthFormat
import paywall.PaywallService
import paywall2.AlipayClient
import pro.BillingSource
import pro.DeviceLock
import pro.ProStore
import pro.RemoteApi
import state.AppState
import storage.settings.FileBrowserPreferences
import update.UpdateService

import java.io.File
import java.util.Locale

/**
 * 管理媒体相关的依赖项的初始化和生命周期。
 */
class MediaComponents(@JvmField val app: SuStreamApplication) {

    /**
     * Each call wraps a new ProviderFactory for this id in lazy, so the instance is built on the
     * first .value in lazy's default synchronized mode. The cast assumes the factory yields a T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> provide(id: Int): Lazy<T> = lazy(ProviderFactory(this, id) as () -> T)


    // region Lazy Initializations
    // Each lazy is built by ProviderFactory under its id; the names are the ones the callers read.
    private val database: Lazy<SuStreamDatabase> = provide(0)
    @JvmField val settings: Lazy<FileBrowserPreferences> = provide(2)
    private val pipeline: Lazy<ModelDownloadManager2> = provide(10)
    @JvmField val scheduler: Lazy<ClipImageEmbedder> = provide(15)
    @JvmField val workQueue: Lazy<MediaScanner> = provide(17)
    /**
     * This Lazy hands out the YearMonthFormat object itself, with no factory id.
     */
    @JvmField val dispatcher: Lazy<YearMonthFormat> = lazy { YearMonthFormat }
    /**
     * The duplicate finder reads the media DAOs from the database and groups by YearMonthFormat.
     */
    @JvmField val mediaScanner: Lazy<MediaDuplicateFinder> = provide(18)
    @JvmField val thumbnailCache: Lazy<SimilarityGroupManager> = provide(19)
    @JvmField val frameExtractor: Lazy<CleanupSuggestionBuilder> = provide(20)
    private val tokenizer: Lazy<IndexScheduler> = provide(21)
    @JvmField val assetStore: Lazy<BpeTokenizer> = provide(8)
    @JvmField val embeddingConfig: Lazy<OnnxTextEncoder> = provide(16)
    @JvmField val translatorConfig: Lazy<VocabularyLoader> = provide(22)
    @JvmField val translatorFallback: Lazy<VocabularyLoader> = provide(23)
    @JvmField val docModelState: Lazy<ModelDownloadManager> = provide(24)
    /**
     * modelState aliases docModelState, so both names resolve to one ModelDownloadManager.
     */
    @JvmField val modelState: Lazy<ModelDownloadManager> = docModelState
    /**
     * Reading this property forces docModelState.
     */
    val modelDownloadManager: ModelDownloadManager by docModelState
    @JvmField val vocabLoader: Lazy<VocabLoader> = provide(25)
    @JvmField val semanticSearch: Lazy<SemanticSearchService> = provide(26)
    @JvmField val logger: Lazy<CategoryEmbeddings> = provide(-1)
    @JvmField val networkClient: Lazy<ClusterRepository> = provide(1)
    @JvmField val fileAccess: Lazy<ProStore> = provide(3)
    @JvmField val tagIndex: Lazy<DeviceLock> = lazy { DeviceLock() }
    @JvmField val hashCache: Lazy<BillingSource> = provide(4)
    @JvmField val rateLimiter: Lazy<RemoteApi> = lazy { RemoteApi() }
    @JvmField val paywallService: Lazy<PaywallService> = provide(5)
    @JvmField val alipayClient: Lazy<AlipayClient> = lazy { AlipayClient() }
    @JvmField val downloadQueue: Lazy<AgentConfigStore> = provide(6)
    @JvmField val syncState: Lazy<ApiClient> = provide(7)
    @JvmField val timeSource: Lazy<SizeCalculator> = lazy { SizeCalculator() }
    @JvmField val metricsSink: Lazy<ToolRegistry> = provide(9)
    @JvmField val eventBus: Lazy<FileOperationTool> = provide(11)
    @JvmField val scoreCalculator: Lazy<MessageBuffer> = lazy { MessageBuffer() }
    @JvmField val ranker: Lazy<ToolPolicy> = provide(12)
    /**
     * Forcing this Lazy also forces thumbnailRenderer, so the UpdateChecker shares its AppNetwork
     * with every other reader of thumbnailRenderer.
     */
    @JvmField val idGenerator: Lazy<UpdateChecker> = lazy { UpdateChecker(thumbnailRenderer.value) }
    @JvmField val thumbnailRenderer: Lazy<AppNetwork> = provide(13)
    @JvmField val previewBuilder: Lazy<UpdateService> = provide(14)
    @JvmField val clock: Lazy<DensityClusterer> = lazy { DensityClusterer() }
    /**
     * appSettings is the same Lazy as settings, so both names resolve to one
     * FileBrowserPreferences.
     */
    @JvmField val appSettings: Lazy<FileBrowserPreferences> = settings
    // endregion

    // 需要手动管理生命周期的实例
    @JvmField var translator: OnnxTranslator? = null
    /**
     * getEmbeddingSearch fills this field on first use when the locale is not English, and later
     * calls reuse it.
     */
    @JvmField var ocrEngine: AppState? = null
    @JvmField var embeddingSearch: MediaSearcher? = null
    /**
     * Volatile lets the unlocked check in getOnnxModel see an engine that another thread published
     * inside the synchronized block.
     */
    @Volatile
    private var onnxModelInstance: OnnxDocEngine? = null

    // Getters for components that need to be exposed
    fun getPipeline(): ModelDownloadManager2 = pipeline.value
    fun getDatabase(): SuStreamDatabase = database.value

    fun getOnnxModel(): OnnxDocEngine? {
        if (onnxModelInstance != null) {
            return onnxModelInstance
        }

        // Fast path: If model files aren't downloaded, return null immediately.
        if (!modelDownloadManager.hasModelFiles()) {
            return null
        }

        // The second null check under the lock stops two threads that both passed the first check
        // from each building an engine.
        synchronized(this) {
            if (onnxModelInstance == null) {
                onnxModelInstance = OnnxDocEngine(
                    vocabLoader.value,
                    File(modelDownloadManager.app.filesDir, "models/model.onnx")
                )
            }
            return onnxModelInstance
        }
    }

    fun getTokenizer(): IndexScheduler = tokenizer.value

    /**
     * Delegates to scheduler, so this is the same ClipImageEmbedder instance.
     */
    val embeddingEngine: ClipImageEmbedder by scheduler

    /**
     * Returns the cached searcher if one exists. Otherwise it builds one from embeddingConfig, an
     * optional translator, an optional AppState and two DAOs, then caches it. The locale is read
     * only on that first build, so a later language change leaves the cached searcher as it was.
     */
    fun getEmbeddingSearch(): MediaSearcher {
        val cached = embeddingSearch
        if (cached != null) {
            return cached
        }
        val config = embeddingConfig.value

        // Determine if translation is needed
        val isEnglish = Locale.getDefault().language == "en"
        // For a locale such as en-US the language is "en" and no translator is used. For zh-CN,
        // getTranslator builds or reuses one.
        val translatorToUse = if (isEnglish) null else getTranslator()

        val appState = if (Locale.getDefault().language != "en" && Locale.getDefault().language != "en") {
            // An existing ocrEngine is reused; otherwise a new AppState is created and stored
            // there for later calls.
            this.ocrEngine ?: AppState(app).also { this.ocrEngine = it }
        } else {
            null
        }

        // Both DAOs come from the one database instance held by the database Lazy.
        return MediaSearcher(
            config,
            translatorToUse,
            appState,
            getDatabase().mediaEmbeddingDao(),
            getDatabase().mediaAssetDao()
        ).also { embeddingSearch = it }
    }

    fun getTranslator(): OnnxTranslator? {
        // English returns null without creating or touching the translator field.
        if (Locale.getDefault().language == "en") {
            return null
        }
        if (translator == null) {
            // The translator is built once from the two VocabularyLoader lazies (ids 22 and 23)
            // and then reused.
            translator = OnnxTranslator(app, translatorConfig.value, translatorFallback.value)
        }
        return translator
    }
}
