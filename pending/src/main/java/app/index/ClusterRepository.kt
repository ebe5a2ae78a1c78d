package app.index

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl
import app.clean.CleanCategory
import app.entries.EntryDefaults
import app.entries.ValueEntry
import app.extras.ModelExtras
import app.items.Item
import app.panel.PanelStateModel
import app.query.Columns
import app.screen.ScreenNode
import app.screen.ScreenStateModel
import app.sqlite.SqlConnection
import app.view.layout.NavBackStackEntry
import app.view.layout.NavDestinationTree
import app.state.NavNode
import app.state.NavNodes
import app.state.NavStateModel
import app.storage.TaskStatus
import app.storage.TransferTaskDao
import app.ui.ClipboardOperation
import app.values.Values
import cn.dalvator.sustream.data.transfer.TransferTask
import java.io.File

// One-argument function objects; [kind] selects which body runs.
class ClusterRepository(val kind: Int) : (Any?) -> Any? {

    /**
     * This constructor always builds kind 22, the pending and running transfer task query, and
     * does not keep dao.
     */
    constructor(dao: TransferTaskDao) : this(22)

    /**
     * Each branch casts value to the type it expects, so a value of another type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            // The statement is closed in finally, so it is released even when step throws.
            val statement = (value as SqlConnection).prepare("DELETE FROM smart_cluster_member")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        1 -> {
            val statement = (value as SqlConnection).prepare("SELECT COUNT(*) FROM cleaner_history")
            try {
                // COUNT always yields one row. The count is narrowed to Int.
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }
        2 -> {
            // COALESCE turns the NULL sum of an empty table into 0.
            val statement = (value as SqlConnection).prepare("SELECT COALESCE(SUM(freedSpace), 0) FROM cleaner_history")
            try {
                if (statement.step()) statement.getLong(0) else 0L
            } finally {
                statement.close()
            }
        }
        3 -> (value as CleanCategory).name
        // Gives two lowercase hex digits, e.g. 10 gives "0a" and -1 gives "ff", since a negative
        // Byte is formatted unsigned.
        4 -> "%02x".format(value as Byte)
        5 -> (value as CleanCategory).name
        6 -> {
            val entry = value as ValueEntry
            val descriptor = EntryDefaults.descriptor
            Values.convert(entry.value)
        }
        7 -> {
            value as ValueEntry
            true
        }
        8 -> ProcessTextApi23Impl.a(value as Context)
        9 -> "%02x".format(value as Byte)
        10 -> "%02x".format(value as Byte)
        11 -> {
            val context = value as Context
            // Unwraps only one level. A context that is not a wrapper gives null.
            if (context is ContextWrapper) context.baseContext else null
        }
        12 -> {
            val context = value as Context
            if (context is ContextWrapper) context.baseContext else null
        }
        13 -> {
            value as ModelExtras
            NavStateModel()
        }
        14 -> (value as NavNode).parent
        15 -> {
            val node = value as NavNode
            if (node is NavDestinationTree) {
                val nodes = node.nodes
                // Gives the graph's start destination, or null for a node that is not a graph.
                nodes.get(nodes.startId)
            } else {
                null
            }
        }
        16 -> ScreenStateModel(androidx.lifecycle.p0_2.b(value as ModelExtras))
        17 -> {
            val screen = ((value as AnimatedContentTransitionScope<*>).targetState as NavBackStackEntry).destination as ScreenNode
            val baseId = NavNode.baseId
            // The hierarchy is walked, but no transition is picked from it.
            for (node: NavNode in NavNodes.hierarchy(screen)) {
            }
            null
        }
        18 -> {
            value as AnimatedContentTransitionScope<*>
            // Both fades run for 700 ms, so entering and leaving content stay in step.
            fadeIn(tween(700))
        }
        19 -> {
            value as AnimatedContentTransitionScope<*>
            fadeOut(tween(700))
        }
        20 -> (value as NavBackStackEntry).state
        21 -> {
            // Only finished or cancelled tasks are removed. Pending and running ones stay.
            val statement = (value as SqlConnection).prepare("DELETE FROM transfer_tasks WHERE status IN ('COMPLETED', 'CANCELLED')")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        22 -> {
            // Oldest first, so tasks come back in the order they were created.
            val statement = (value as SqlConnection).prepare("SELECT * FROM transfer_tasks WHERE status IN ('PENDING', 'RUNNING') ORDER BY createdAt ASC")
            try {
                // Indexes are looked up by name, so the order of columns from SELECT * does not
                // matter.
                val idIndex = Columns.indexOf(statement, "id")
                val sourcePathIndex = Columns.indexOf(statement, "sourcePath")
                val targetDirPathIndex = Columns.indexOf(statement, "targetDirPath")
                val operationIndex = Columns.indexOf(statement, "operation")
                val statusIndex = Columns.indexOf(statement, "status")
                val bytesTransferredIndex = Columns.indexOf(statement, "bytesTransferred")
                val totalBytesIndex = Columns.indexOf(statement, "totalBytes")
                val errorMessageIndex = Columns.indexOf(statement, "errorMessage")
                val createdAtIndex = Columns.indexOf(statement, "createdAt")
                val updatedAtIndex = Columns.indexOf(statement, "updatedAt")
                val tasks = ArrayList<TransferTask>()
                while (statement.step()) {
                    val id = statement.getLong(idIndex)
                    val sourcePath = statement.getText(sourcePathIndex)
                    val targetDirPath = statement.getText(targetDirPathIndex)
                    // valueOf throws IllegalArgumentException if the stored text matches no
                    // constant.
                    val operation = ClipboardOperation.valueOf(statement.getText(operationIndex))
                    val status = TaskStatus.valueOf(statement.getText(statusIndex))
                    val bytesTransferred = statement.getLong(bytesTransferredIndex)
                    val totalBytes = statement.getLong(totalBytesIndex)
                    // errorMessage is nullable, so NULL is checked before reading text.
                    val errorMessage = if (statement.isNull(errorMessageIndex)) null else statement.getText(errorMessageIndex)
                    val createdAt = statement.getLong(createdAtIndex)
                    val updatedAt = statement.getLong(updatedAtIndex)
                    tasks.add(
                        TransferTask(
                            id, sourcePath, targetDirPath, operation, status,
                            bytesTransferred, totalBytes, errorMessage, createdAt, updatedAt
                        )
                    )
                }
                tasks
            } finally {
                statement.close()
            }
        }
        23 -> value == null
        24 -> value as Item
        25 -> PanelStateModel(androidx.lifecycle.p0_2.b(value as ModelExtras))
        26 -> {
            val node = value as NavNode
            val parent = node.parent
            // Returns the parent only when this node is its start destination. Otherwise it
            // returns null.
            if (parent != null && parent.nodes.startId == node.info.id) parent else null
        }
        27 -> {
            val node = value as NavNode
            val parent = node.parent
            if (parent != null && parent.nodes.startId == node.info.id) parent else null
        }
        28 -> (value as NavNode).info.id
        else -> (value as File).isFile
    }
}
