/*
 * Runs one of 29 numbered lambda bodies, or a fallback, on each invoke call, chosen by kind. The
 * values in first and second are cast by each body to its own types. Most kinds take a
 * SQLiteConnection and either hand an entity or list to a DAO's adapter or run an UPDATE on
 * workspec. The other kinds add lazy list items, send a string and a navigate-up action, launch a
 * coroutine, build a disposable-effect handler, forward an IOException to DiskLruCache.Editor, or
 * reset and walk navigation state. The kind set at construction must match the argument type
 * passed later, because each branch casts without checking.
 */
package app.ui.screen

import app.index.AppQueryDispatcher
import app.index.CleanupSuggestionDaoImpl
import app.index.ClusterMemberDaoImpl
import app.index.MediaAssetDaoImpl
import app.index.MediaEmbeddingDaoImpl
import app.index.SimilarityGroupDaoImpl
import app.index.SimilarityMemberDaoImpl
import app.index.SmartClusterDaoImpl
import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import app.scheduling.FilterCallbackLambda
import app.cleaner.CleanerHistoryDao_Impl
import app.cleaner.StorageSnapshotDao_Impl
import cn.dalvator.sustream.data.ai.CleanupSuggestion
import cn.dalvator.sustream.data.ai.MediaEmbedding
import cn.dalvator.sustream.data.ai.SimilarityGroup
import cn.dalvator.sustream.data.ai.SimilarityMember
import cn.dalvator.sustream.data.ai.SmartCluster
import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry
import cn.dalvator.sustream.data.cleaner.StorageSnapshot
import cn.dalvator.sustream.data.reader.BookSummary
import cn.dalvator.sustream.data.reader.ReadingProgress
import ui.navigation.ScreenRouteContent
import converters.Action
import app.ui3.StateHolder
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.internal.cache.DiskLruCache
import storage.settings.FileBrowserPreferences
import app.data.dao2.BookSummaryDaoImpl
import app.data.dao2.ReadingProgressDaoImpl
import utils.ComparatorUtil
import app.ui.DocIndexViewModel
import app.ui.PdfViewerViewModel
import app.ui.NavigateUpAction
import app.ui.PdfViewerUiState
import app.ui.PlayerViewModel

// Several single-argument lambda bodies in one class, selected by [kind].
class DisposeEffectBlock(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Branches that do not return inside their block fall through to return Unit at the end. Kinds
     * 0, 11, 14, 17, 18, 19, 21, 23 and the fallback return something else, and kind 26 returns
     * null on its two error paths. A null p0 fails the cast in every branch except the fallback,
     * which casts to a nullable type.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                p0 as DisposableEffectScope
                // The effect scope is only cast, never used. The handler is built as handler kind
                // 0 from the view model and the activity.
                return DisposableEffectHandler(0, first as PlayerViewModel, second as Activity)
            }
            1 -> {
                p0 as LazyListScope
                // The item count is the size of the page list when this runs. Each item's content
                // comes from ScreenRouteContent kind 6, given the view model and the state.
                val vm = first as State<PdfViewerUiState>
                val scope = second as PdfViewerViewModel
                p0.items(vm.value.pages.size, itemContent = composableLambdaInstance(1093548909, true, ScreenRouteContent(6, scope, vm)) as @Composable LazyItemScope.(Int) -> Unit)
            }
            2 -> {
                p0 as LazyListScope
                val data = first as MutableState<List<Any?>>
                val onItemClick = second as kotlin.jvm.functions.Function1<Any?, kotlin.Unit>
                // The list is read once, so the key, the content type and the item renderer all
                // index the same list object.
                val value = data.value
                val count = value.size
                val key = ItemKeyProvider(12)
                val notNull = FilterCallbackLambda(19, key, value)
                // The arguments follow LazyListScope.items(count, key, contentType, itemContent).
                // FilterCallbackLambda wraps ItemKeyProvider with the list to supply keys,
                // IndexedItemKey supplies content types, and the renderer receives the list and
                // onItemClick.
                p0.items(count, notNull, IndexedItemKey(value, 23), composableLambdaInstance(802480018, true, ItemContentRenderer(3, value, onItemClick)) as @Composable LazyItemScope.(Int) -> Unit)
            }
            3 -> {
                p0 as String
                val sendBack = first as kotlin.jvm.functions.Function1<String, kotlin.Unit>
                val vm = second as DocIndexViewModel
                // The string reaches sendBack before NavigateUpAction is sent to the view model,
                // so the receiver already has it when the action is handled.
                sendBack(p0)
                vm.onAction(NavigateUpAction)
            }
            4 -> {
                val hintShouldShow = p0 as Boolean
                val scope = first as CoroutineScope
                val preferences = second as FileBrowserPreferences
                // The launched Job is not kept, so the coroutine lives within scope's lifetime and
                // this lambda returns Unit at once.
                scope.launch(block = LabelRule(preferences, hintShouldShow, null, 1) as suspend CoroutineScope.() -> Unit)
            }
            5 -> {
                p0 as SQLiteConnection
                val _this = first as DependencyDao_Impl
                val entity = second as Dependency
                // Kinds 5 to 9 and 12 share this shape: the connection and the entity go to the
                // DAO's b field, and nothing is returned beyond Unit.
                _this.b.Q(p0, entity)
            }
            6 -> {
                p0 as SQLiteConnection
                val _this = first as PreferenceDao_Impl
                val entity = second as Preference
                _this.b.Q(p0, entity)
            }
            7 -> {
                p0 as SQLiteConnection
                val _this = first as SystemIdInfoDao_Impl
                val entity = second as SystemIdInfo
                _this.b.Q(p0, entity)
            }
            8 -> {
                p0 as SQLiteConnection
                val _this = first as WorkNameDao_Impl
                val entity = second as WorkName
                _this.b.Q(p0, entity)
            }
            9 -> {
                p0 as SQLiteConnection
                val _this = first as WorkProgressDao_Impl
                val entity = second as WorkProgress
                _this.b.Q(p0, entity)
            }
            10 -> {
                p0 as SQLiteConnection
                val _this = first as Data
                val id = second as String
                // This writes the serialized Data into the output column of the row whose id
                // matches. An id with no row changes nothing and raises no error.
                val stmt = p0.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    val count = Data.b
                    // ComparatorUtil.dataToBytes turns the Data into the blob bound to the first
                    // placeholder.
                    val list = ComparatorUtil.dataToBytes(_this)
                    stmt.bindBlob(1, list)
                    stmt.bindText(2, id)
                    stmt.step()
                    return kotlin.Unit
                } finally {
                    stmt.close()
                }
            }
            11 -> {
                p0 as SQLiteConnection
                val state = first as WorkInfo.State
                val id = second as String
                val stmt = p0.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    // Action.stateToInt converts the WorkInfo.State into the value stored in the
                    // state column.
                    val value = Action.stateToInt(state)
                    stmt.Q(1, value)
                    stmt.bindText(2, id)
                    stmt.step()
                    // Unlike kind 10, this kind returns the number of rows the update changed,
                    // read from the connection right after step. For example, it gives 1 when the
                    // id exists and 0 when it does not.
                    val count = getTotalChangedRows(p0)
                    return count
                } finally {
                    stmt.close()
                }
            }
            12 -> {
                p0 as SQLiteConnection
                val _this = first as WorkTagDao_Impl
                val entity = second as WorkTag
                _this.b.Q(p0, entity)
            }
            13 -> {
                p0 as SQLiteConnection
                val _this = first as CleanupSuggestionDaoImpl
                val entities = second as List<CleanupSuggestion>
                // List kinds 13, 15, 16, 20 and 22 pass the whole list to insertAdapter.P and
                // return Unit. Single-entity kinds 14, 17, 18, 19 and 21 return whatever
                // insertAdapter.R gives back.
                _this.insertAdapter.P(p0, entities)
            }
            14 -> {
                p0 as SQLiteConnection
                val _this = first as CleanupSuggestionDaoImpl
                val entity = second as CleanupSuggestion
                return _this.insertAdapter.R(p0, entity)
            }
            15 -> {
                p0 as SQLiteConnection
                val _this = first as MediaAssetDaoImpl
                val assets = second as List<*>
                _this.insertAdapter.P(p0, assets)
            }
            16 -> {
                p0 as SQLiteConnection
                val _this = first as MediaEmbeddingDaoImpl
                val embeddings = second as List<MediaEmbedding>
                _this.insertAdapter.P(p0, embeddings)
            }
            17 -> {
                p0 as SQLiteConnection
                val _this = first as MediaEmbeddingDaoImpl
                val embedding = second as MediaEmbedding
                return _this.insertAdapter.R(p0, embedding)
            }
            18 -> {
                p0 as SQLiteConnection
                val _this = first as SimilarityGroupDaoImpl
                val group = second as SimilarityGroup
                return _this.insertAdapter.R(p0, group)
            }
            19 -> {
                p0 as SQLiteConnection
                val _this = first as SimilarityMemberDaoImpl
                val member = second as SimilarityMember
                return _this.insertAdapter.R(p0, member)
            }
            20 -> {
                p0 as SQLiteConnection
                val _this = first as SimilarityMemberDaoImpl
                val members = second as List<SimilarityMember>
                _this.insertAdapter.P(p0, members)
            }
            21 -> {
                p0 as SQLiteConnection
                val _this = first as SmartClusterDaoImpl
                val cluster = second as SmartCluster
                return _this.insertAdapter.R(p0, cluster)
            }
            22 -> {
                p0 as SQLiteConnection
                val _this = first as ClusterMemberDaoImpl
                val members = second as List<*>
                _this.insertAdapter.P(p0, members)
            }
            23 -> {
                p0 as IOException
                // The cache, the editor and the caught IOException go together to a static helper
                // on DiskLruCache.Editor, and its result is returned.
                return DiskLruCache.Editor.a(first as DiskLruCache, second as DiskLruCache.Editor, p0)
            }
            24 -> {
                p0 as SQLiteConnection
                val _this = first as CleanerHistoryDao_Impl
                val entity = second as CleanerHistoryEntry
                // Kinds 24, 25, 27 and 28 hand one entity to insertAdapter.Q and return Unit.
                _this.insertAdapter.Q(p0, entity)
            }
            25 -> {
                p0 as SQLiteConnection
                val _this = first as StorageSnapshotDao_Impl
                val entity = second as StorageSnapshot
                _this.insertAdapter.Q(p0, entity)
            }
            26 -> {
                p0 as s3.d0
                val prevComponent = first as s3.u
                val navController = (second as s3.z).b
                val state = p0.a
                // Fields e and f of p0.a are zeroed before any branch, so they are reset even when
                // prevComponent is not an s3.w_2 and the kind returns Unit straight away.
                state.e = 0
                state.f = 0
                if (prevComponent is s3.w_2) {
                    val targetDestination = s3.u.e
                    val clazz = s3.h.b(prevComponent).iterator()
                    // Pops up to the start destination unless the current destination's parent
                    // is part of the target's hierarchy.
                    while (true) {
                        // Once every element from s3.h.b has been checked without a match, control
                        // reaches one of the terminating paths below.
                        if (!clazz.hasNext()) {
                            val segments = s3.w_2.g
                            val guid = navController.c
                            if (guid != null) {
                                // The sequence starts at navController.c and follows
                                // AppQueryDispatcher kind 15 until it yields null. The inner loop
                                // keeps only the last element, whose b.a_5 is passed to p0.b
                                // before d and e are set.
                                val iterator = generateSequence<Any>(guid, AppQueryDispatcher(15) as (Any) -> Any?).iterator()
                                if (iterator.hasNext()) {
                                    var last = iterator.next()
                                    while (iterator.hasNext()) {
                                        last = iterator.next()
                                    }
                                    p0.b((last as s3.u).b.a_5)
                                    p0.d = false
                                    p0.e = true
                                    break
                                }
                                // On this path, and on the one for a null navController.c, a
                                // helper is called with a message and null is returned instead of
                                // Unit.
                                u1.c_2.h("Sequence is empty.")
                                return null
                            }
                            // This path is reached only when navController.c is null.
                            n6.e_2.r("You must call setGraph() before calling getGraph()")
                            return null
                        }
                        val entry = clazz.next() as s3.u
                        val initialSegment = navController.h()
                        // Scanning stops at the first entry equal to the c of navController.h().
                        // When h() returns null, no entry matches, because every entry is cast as
                        // non-null.
                        if (entry == initialSegment?.c) {
                            break
                        }
                    }
                }
                return kotlin.Unit
            }
            27 -> {
                p0 as SQLiteConnection
                val _this = first as BookSummaryDaoImpl
                val book = second as BookSummary
                _this.insertAdapter.Q(p0, book)
            }
            28 -> {
                p0 as SQLiteConnection
                val _this = first as ReadingProgressDaoImpl
                val progress = second as ReadingProgress
                _this.insertAdapter.Q(p0, progress)
            }
            else -> {
                // Every kind outside 0 to 28, negative ones included, lands here. It builds
                // handler kind 2 from a State and a StateHolder, and a null scope is accepted.
                p0 as DisposableEffectScope?
                return DisposableEffectHandler(2, first as State<*>, second as StateHolder)
            }
        }
        return kotlin.Unit
    }
}
