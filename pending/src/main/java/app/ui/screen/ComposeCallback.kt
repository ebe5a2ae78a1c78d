/*
 * Bundles many unrelated deferred actions into one function object: the kind given at construction
 * picks a branch of invoke, which casts first and second to the types that branch expects. A
 * caller builds the object with its two arguments and passes it on as a () -> Any? to run later.
 * Kinds 0 to 10 each have a branch, and any other value builds a file path from a Context.
 * Side-effect branches return Unit, branch 0 returns a Boolean and the last branch returns a File.
 * Arguments of the wrong type for a kind fail with ClassCastException only when invoke runs, not
 * when the object is built.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.work.impl.WorkDatabase
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

import app.ui.PagedListUiState
import app.ui.ScanViewModel

class ComposeCallback(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Any? {

    /**
     * This constructor always sets kind 7, which pairs the navigator state with the entry for the
     * back stack branch.
     */
    constructor(navigatorState: s3.l_2, entry: s3.i_2, flag: Boolean) : this(7, navigatorState, entry)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Example: with 120 items in total, a visible index of 70 or more gives true
                // unless the ui state reports endReached.
                val listState = first as LazyListState
                val uiState = second as State<PagedListUiState>
                // If this yields null, index 0 is used, so the check passes only when the list
                // holds at most 50 items.
                val visibleItem = ya.r_2.N(listState.layoutInfo.visibleItemsInfo) as LazyListItemInfo?
                // Close enough to the end of the list and more items remain
                (visibleItem?.index ?: 0) >= listState.layoutInfo.totalItemsCount - 50 &&
                    !uiState.value.endReached
            }
            1 -> {
                val viewModel = first as ScanViewModel
                val dialogVisible = second as MutableState<Boolean>
                // The clear runs in a coroutine, so the dialog closes at once without waiting for
                // clearAll to finish.
                viewModel.viewModelScope.launch { viewModel.clearAll() }
                dialogVisible.value = false
                Unit
            }
            2 -> {
                val source = first as n6.a_2
                val reference = second as kotlin.jvm.internal.g_2
                x9.b_2.k(Pair(source, reference))
            }
            3 -> {
                val workManager = first as b5.t
                val id = second as UUID
                val database = workManager.c
                // The transaction completes before the b5.h.b call that follows it.
                database.runInTransaction(a2.i0_2(12, workManager, id))
                b5.h.b(workManager.b, workManager.c, workManager.e)
                Unit
            }
            4 -> (first as (WorkDatabase) -> Any?).invoke(second as WorkDatabase)
            5 -> Http2Connection.ReaderRunnable.c(first as Http2Connection, second as Http2Stream)
            6 -> Http2Connection.ReaderRunnable.a(first as Http2Connection, second as kotlin.jvm.internal.e0)
            7 -> {
                val navigatorState = first as s3.l_2
                val entry = second as s3.i_2
                // The back stack is read and replaced while holding the lock on navigatorState.a,
                // so other code locking the same object cannot interleave between the read and the
                // write.
                synchronized(navigatorState.a) {
                    val backStack = navigatorState.b
                    val remaining = ArrayList<Any?>()
                    // Keep every entry before the given one
                    for (item in backStack.value as Iterable<*>) {
                        // Example: for a back stack [A, B, C] and entry B, remaining becomes [A].
                        // If the entry is absent, every item is kept.
                        if (item as s3.i_2 == entry) {
                            break
                        }
                        remaining.add(item)
                    }
                    // The shortened list is passed to backStack.l as a fresh ArrayList, not as a
                    // view of the old value.
                    backStack.l(null, remaining)
                }
                Unit
            }
            8 -> {
                (first as t3.p).e(second as s3.i_2, false)
                Unit
            }
            9 -> {
                val holder = first as u4.b_2
                val argument = second as f1.f_2
                (holder.c as v4.a_2).b(argument)
                Unit
            }
            10 -> {
                val regex = first as ub.k_2
                val input = second as CharSequence
                // Each call builds a new matcher. It goes to d8.a_2.a with 0 and the input, and
                // that call's result is returned.
                val matcher = regex.a.matcher(input)
                d8.a_2.a(matcher, 0, input)
            }
            else -> {
                val context = first as Context
                val fileName = "sustream_preferences" + ".preferences_pb"
                // The result is filesDir/datastore/sustream_preferences.preferences_pb under the
                // application context. Only the File object is built; nothing is read or created
                // on disk here.
                File(context.applicationContext.filesDir, "datastore/" + fileName)
            }
        }
    }
}
