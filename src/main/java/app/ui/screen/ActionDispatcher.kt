package app.ui.screen

import androidx.sqlite.SQLiteConnection
import app.cleaner.CleanerHistoryDao_Impl
import app.cleaner.StorageSnapshotDao_Impl
import app.data.dao.InsertionAdapter
import app.data.dao2.BookSummaryDaoImpl
import app.data.dao2.ReadingProgressDaoImpl
import app.index.CleanupSuggestionDaoImpl
import app.index.ClusterMemberDaoImpl
import app.index.MediaAssetDaoImpl
import app.index.MediaEmbeddingDaoImpl
import app.index.SimilarityGroupDaoImpl
import app.index.SimilarityMemberDaoImpl
import app.index.SmartClusterDaoImpl

/**
 * The DAOs' insert blocks: [kind] picks the DAO whose insertion adapter writes [arg]. A list is
 * inserted whole; one row gives back its row id.
 */
class ActionDispatcher(private val kind: Int, private val dao: Any, private val arg: Any) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any {
        val adapter: InsertionAdapter = when (kind) {
            13, 14 -> (dao as CleanupSuggestionDaoImpl).insertionAdapter
            15 -> (dao as MediaAssetDaoImpl).__insertAdapterOfMediaAsset
            16, 17 -> (dao as MediaEmbeddingDaoImpl).helper
            18 -> (dao as SimilarityGroupDaoImpl).helper
            19, 20 -> (dao as SimilarityMemberDaoImpl).helper
            21 -> (dao as SmartClusterDaoImpl).helper
            22 -> (dao as ClusterMemberDaoImpl).memberInserter
            24 -> (dao as CleanerHistoryDao_Impl).__insertionAdapterOfCleanerHistoryEntry
            25 -> (dao as StorageSnapshotDao_Impl).__insertionAdapterOfStorageSnapshot
            27 -> (dao as BookSummaryDaoImpl).__insertionAdapterOfBookSummary
            else -> (dao as ReadingProgressDaoImpl).__insertionAdapterOfReadingProgress
        }
        return if (arg is Iterable<*>) {
            adapter.insert(connection, arg.filterNotNull())
            Unit
        } else {
            adapter.insertAndReturnId(connection, arg)
        }
    }
}
