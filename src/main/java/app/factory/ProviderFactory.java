/*
 * Builds one application service per $id when invoke() runs; each instance pairs the shared
 * MediaComponents owner with the integer that picks the branch. Most branches read their
 * dependencies from lazily held owner fields through getValue(), or from DAOs on
 * owner.getDatabase(), so building one service may first build those it reads. Ids 0 to 26 have
 * their own branch, and every other value builds CategoryEmbeddings. Any Throwable, including a
 * checked IOException from opening assets, leaves through rethrow unchanged.
 */
package app.factory;

import android.content.Context;

import cn.dalvator.sustream.SuStreamApplication;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase;

import java.io.InputStream;
import java.util.Objects;

import embedding.FontRequestHolder;

import agent.AgentConfigStore;
import agent.AgentTool;
import agent.DeviceTool;
import agent.FileOperationTool;
import agent.ApiClient;
import agent.SearchFilesTool;

import kotlin.jvm.functions.Function0;

import app.index.ModelDownloadManager;
import app.index.ModelDownloadManager2;
import app.index.IndexScheduler;
import app.index.ClipImageEmbedder;
import app.index.BpeTokenizer;
import app.index.OnnxTextEncoder;
import app.index.VocabLoader;
import app.index.VocabularyLoader;

import app.cleaner.SizeCalculator;

import pro.BillingSource;
import pro.DeviceLock;
import pro.ProStore;
import pro.RemoteApi;

import app.chat.MessageBuffer;
import app.chat.ToolPolicy;
import app.chat.ToolRegistry;

import storage.settings.FileBrowserPreferences;

import clustering.EncoderProvider;
import clustering.CategoryEmbeddings;
import clustering.CleanupSuggestionBuilder;
import clustering.MediaScanner;
import clustering.DensityClusterer;
import clustering.MediaDuplicateFinder;
import clustering.SemanticSearchService;
import clustering.SimilarityGroupManager;
import clustering.ClusterRepository;
import clustering.YearMonthFormat;

import apk.download.AppNetwork;
import apk.download.UpdateChecker;

import paywall.PaywallService;

import update.UpdateService;

public final class ProviderFactory implements Function0 {
    /**
     * Set at construction and never changed; invoke() compares it against 0 to 26.
     */
    public final int $id;
    public final MediaComponents $owner;

    public ProviderFactory(MediaComponents mediaComponents, int i) {
        this.$id = i;
        this.$owner = mediaComponents;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            int i = this.$id;
            // Case 0 returns the database instance that the database class's companion gives for
            // the owner's application.
            if (i == 0) {
                app.storage.DatabaseProvider companion = SuStreamDatabase.Companion;
                return companion.getInstance(this.$owner.app);
            }
            if (i == 1) {
                MediaComponents $owner = this.$owner;
                // The casts fix what each owner field must hold: embeddingConfig an
                // EncoderProvider, logger a CategoryEmbeddings and clock a DensityClusterer. A
                // mismatch throws ClassCastException here, and the five DAOs come from separate
                // getDatabase() calls.
                return new ClusterRepository(
                        (EncoderProvider) $owner.embeddingConfig.getValue(),
                        $owner.getDatabase().mediaEmbeddingDao(),
                        $owner.getDatabase().mediaAssetDao(),
                        $owner.getDatabase().smartClusterDao(),
                        $owner.getDatabase().smartClusterMemberDao(),
                        $owner.getDatabase().clusteringSessionDao(),
                        (CategoryEmbeddings) $owner.logger.getValue(),
                        (DensityClusterer) $owner.clock.getValue()
                );
            }
            // Cases 2, 3, 4, 6, 10, 13, 15, 21 and 24 construct their object from the application
            // alone, with no owner field read.
            if (i == 2) {
                return new FileBrowserPreferences(this.$owner.app);
            }
            if (i == 3) {
                SuStreamApplication suStreamApplication = this.$owner.app;
                return new ProStore(suStreamApplication);
            }
            if (i == 4) {
                SuStreamApplication suStreamApplication2 = this.$owner.app;
                return new BillingSource(suStreamApplication2);
            }
            if (i == 5) {
                MediaComponents mediaComponents = this.$owner;
                // PaywallService reads four owner fields, going by the casts: fileAccess must hold
                // the ProStore, hashCache the BillingSource, rateLimiter the RemoteApi and
                // tagIndex the DeviceLock.
                return new PaywallService(
                        mediaComponents.app,
                        (ProStore) mediaComponents.fileAccess.getValue(),
                        (BillingSource) mediaComponents.hashCache.getValue(),
                        (RemoteApi) mediaComponents.rateLimiter.getValue(),
                        (DeviceLock) mediaComponents.tagIndex.getValue()
                );
            }
            if (i == 6) {
                SuStreamApplication suStreamApplication3 = this.$owner.app;
                return new AgentConfigStore(suStreamApplication3);
            }
            if (i == 7) {
                // Cases 7 and 11 both read the AgentConfigStore from downloadQueue, so they share
                // whatever object that field yields.
                return new ApiClient((AgentConfigStore) this.$owner.downloadQueue.getValue());
            }
            if (i == 8) {
                Context $this$Clip = this.$owner.app;
                // Both tokenizer assets are opened before construction and handed to BpeTokenizer.
                // Calling getClass() on each stream is a null check, and the IOException from a
                // missing asset leaves through rethrow.
                InputStream vocabStream = $this$Clip.getAssets().open("clip_vocab.json");
                vocabStream.getClass();
                InputStream mergesStream = $this$Clip.getAssets().open("clip_merges.txt");
                mergesStream.getClass();
                return new BpeTokenizer(vocabStream, mergesStream);
            }
            if (i == 9) {
                // Tools are registered in this order: file search, five AgentTool wrappers, the
                // FileOperationTool from eventBus, then five DeviceTool instances that differ only
                // in their int argument.
                ToolRegistry toolRegistry = new ToolRegistry();
                toolRegistry.register(new SearchFilesTool());
                MediaComponents $owner = this.$owner;
                toolRegistry.register(new AgentTool(
                        (SizeCalculator) $owner.timeSource.getValue()
                ));
                // Going by the cast, mediaScanner holds the MediaDuplicateFinder; case 20 reads
                // the same field with the same cast.
                toolRegistry.register(new AgentTool(
                        (MediaDuplicateFinder) $owner.mediaScanner.getValue()
                ));
                toolRegistry.register(new AgentTool(
                        $owner.getEmbeddingSearch()
                ));
                toolRegistry.register(new AgentTool(
                        (CleanupSuggestionBuilder) $owner.frameExtractor.getValue()
                ));
                toolRegistry.register(new AgentTool(
                        (ClusterRepository) $owner.networkClient.getValue()
                ));
                toolRegistry.register((FileOperationTool) $owner.eventBus.getValue());
                SuStreamApplication app = $owner.app;
                toolRegistry.register(new DeviceTool(app, 1));
                toolRegistry.register(new DeviceTool(app, 0));
                toolRegistry.register(new DeviceTool(app, 4));
                toolRegistry.register(new DeviceTool(app, 2));
                toolRegistry.register(new DeviceTool(app, 3));
                return toolRegistry;
            }
            if (i == 10) {
                return new ModelDownloadManager2(this.$owner.app);
            }
            if (i == 11) {
                MediaComponents mediaComponents2 = this.$owner;
                return new FileOperationTool(
                        mediaComponents2.app,
                        (AgentConfigStore) mediaComponents2.downloadQueue.getValue()
                );
            }
            if (i == 12) {
                MediaComponents mediaComponents3 = this.$owner;
                // ToolPolicy joins the ApiClient from syncState, the ToolRegistry from metricsSink
                // and the MessageBuffer from scoreCalculator, so building it may first build the
                // whole tool registry above.
                return new ToolPolicy(
                        (ApiClient) mediaComponents3.syncState.getValue(),
                        (ToolRegistry) mediaComponents3.metricsSink.getValue(),
                        (MessageBuffer) mediaComponents3.scoreCalculator.getValue()
                );
            }
            if (i == 13) {
                SuStreamApplication suStreamApplication4 = this.$owner.app;
                return new AppNetwork(suStreamApplication4);
            }
            if (i == 14) {
                // idGenerator must hold the UpdateChecker.
                return new UpdateService((UpdateChecker) this.$owner.idGenerator.getValue());
            }
            if (i == 15) {
                return new ClipImageEmbedder(this.$owner.app);
            }
            if (i == 16) {
                MediaComponents mediaComponents4 = this.$owner;
                // OnnxTextEncoder takes a BpeTokenizer from assetStore, the same type that case 8
                // builds.
                return new OnnxTextEncoder(mediaComponents4.app, (BpeTokenizer) mediaComponents4.assetStore.getValue());
            }
            if (i == 17) {
                MediaComponents mediaComponents5 = this.$owner;
                // Cases 17 to 19 are wired from DAOs only, except that the duplicate finder in
                // case 18 also gets the YearMonthFormat from dispatcher.
                return new MediaScanner(
                        mediaComponents5.getDatabase().mediaAssetDao(),
                        mediaComponents5.getDatabase().mediaEmbeddingDao()
                );
            }
            if (i == 18) {
                MediaComponents mediaComponents6 = this.$owner;
                return new MediaDuplicateFinder(
                        mediaComponents6.getDatabase().mediaAssetDao(),
                        mediaComponents6.getDatabase().mediaEmbeddingDao(),
                        (YearMonthFormat) mediaComponents6.dispatcher.getValue()
                );
            }
            if (i == 19) {
                MediaComponents mediaComponents7 = this.$owner;
                return new SimilarityGroupManager(
                        mediaComponents7.getDatabase().similarityGroupDao(),
                        mediaComponents7.getDatabase().similarityMemberDao(),
                        mediaComponents7.getDatabase().mediaAssetDao()
                );
            }
            if (i == 20) {
                MediaComponents mediaComponents8 = this.$owner;
                // thumbnailCache must hold the SimilarityGroupManager and mediaScanner the
                // MediaDuplicateFinder; the suggestion DAO comes from the same database as the
                // asset DAO.
                return new CleanupSuggestionBuilder(
                        mediaComponents8.app,
                        (MediaDuplicateFinder) mediaComponents8.mediaScanner.getValue(),
                        mediaComponents8.getDatabase().mediaAssetDao(),
                        (SimilarityGroupManager) mediaComponents8.thumbnailCache.getValue(),
                        mediaComponents8.getDatabase().cleanupSuggestionDao()
                );
            }
            if (i == 21) {
                return new IndexScheduler(this.$owner.app);
            }
            if (i == 22) {
                // Cases 22, 23 and 25 each open one asset stream and hand it to a loader;
                // requireNonNull acts as a null check, and an IOException from open leaves through
                // rethrow.
                return new VocabularyLoader(Objects.requireNonNull(this.$owner.app.getAssets().open("marian_source.spm")));
            }
            if (i == 23) {
                return new VocabularyLoader(Objects.requireNonNull(this.$owner.app.getAssets().open("marian_target.spm")));
            }
            if (i == 24) {
                return new ModelDownloadManager(this.$owner.app);
            }
            if (i == 25) {
                return new VocabLoader(Objects.requireNonNull(this.$owner.app.getAssets().open("bge_vocab.txt")));
            }
            if (i == 26) {
                MediaComponents mediaComponents9 = this.$owner;
                // This passes a method reference to getOnnxModel, wrapped in a FontRequestHolder,
                // rather than the model itself, so getOnnxModel is not called on this line.
                FontRequestHolder $this$unsafeLazy = new FontRequestHolder(mediaComponents9::getOnnxModel);
                return new SemanticSearchService(
                        $this$unsafeLazy,
                        mediaComponents9.getDatabase().mediaEmbeddingDao(),
                        mediaComponents9.getDatabase().mediaAssetDao()
                );
            }
            // Fallback for every other $id, negatives and values above 26 included:
            // CategoryEmbeddings built from the EncoderProvider in embeddingConfig and the
            // application.
            MediaComponents $owner2 = this.$owner;
            return new CategoryEmbeddings((EncoderProvider) $owner2.embeddingConfig.getValue(), $owner2.app);
        } catch (Throwable thrown) {
            // The original Throwable, checked or not, propagates without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (asset I/O) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown from a method that does not
        // declare it. The call never returns normally; its RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
