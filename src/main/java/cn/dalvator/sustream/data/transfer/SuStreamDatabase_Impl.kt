/*
 * Concrete Room database for SuStreamDatabase: it gives Room its open delegate, an empty
 * auto-migration set, an invalidation tracker and the table list used for clearing, and it serves
 * thirteen DAOs on demand. Each DAO is built lazily from this instance on first request and then
 * reused, so all DAOs share this database and its tracker. The same thirteen table names appear in
 * createInvalidationTracker and clearAllTables, and each DAO interface has an entry in
 * getRequiredTypeConverterClasses. Adding an entity or DAO means updating all of these, plus
 * adding a new lazy field and accessor.
 */
package cn.dalvator.sustream.data.transfer

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import scheduling.SuStreamOpenDelegate

import cn.dalvator.sustream.data.ai.CleanupSuggestionDao
import cn.dalvator.sustream.data.ai.ClusteringSessionDao
import cn.dalvator.sustream.data.ai.MediaAssetDao
import cn.dalvator.sustream.data.ai.MediaEmbeddingDao
import cn.dalvator.sustream.data.ai.SimilarityGroupDao
import cn.dalvator.sustream.data.ai.SimilarityMemberDao
import cn.dalvator.sustream.data.ai.SmartClusterDao
import cn.dalvator.sustream.data.ai.SmartClusterMemberDao
import cn.dalvator.sustream.data.cleaner.CleanerHistoryDao
import cn.dalvator.sustream.data.cleaner.StorageSnapshotDao
import cn.dalvator.sustream.data.reader.BookSummaryDao
import cn.dalvator.sustream.data.reader.ReadingProgressDao

import app.cleaner.CleanerHistoryDao_Impl
import app.data.dao2.BookSummaryDaoImpl
import app.data.dao2.ReadingProgressDaoImpl
import app.index.ClusterMemberDaoImpl
import app.index.ClusteringSessionDaoImpl
import app.index.CleanupSuggestionDaoImpl
import app.index.MediaAssetDaoImpl
import app.index.MediaEmbeddingDaoImpl
import app.index.SimilarityGroupDaoImpl
import app.index.SimilarityMemberDaoImpl
import app.index.SmartClusterDaoImpl
import app.cleaner.StorageSnapshotDao_Impl
import storage.TransferTaskDaoImpl

import kotlin.reflect.KClass

public class SuStreamDatabase_Impl : SuStreamDatabase() {
  /**
   * Kotlin's lazy uses synchronized mode by default, so concurrent first calls to
   * transferTaskDao() still create only one TransferTaskDaoImpl. Every lazy field below works the
   * same way.
   */
  private val _transferTaskDao: Lazy<TransferTaskDao> = lazy { TransferTaskDaoImpl(this) }

  private val _cleanerHistoryDao: Lazy<CleanerHistoryDao> = lazy { CleanerHistoryDao_Impl(this) }

  private val _storageSnapshotDao: Lazy<StorageSnapshotDao> = lazy { StorageSnapshotDao_Impl(this) }

  private val _mediaAssetDao: Lazy<MediaAssetDao> = lazy { MediaAssetDaoImpl(this) }

  private val _mediaEmbeddingDao: Lazy<MediaEmbeddingDao> = lazy { MediaEmbeddingDaoImpl(this) }

  private val _similarityGroupDao: Lazy<SimilarityGroupDao> = lazy { SimilarityGroupDaoImpl(this) }

  private val _similarityMemberDao: Lazy<SimilarityMemberDao> = lazy {
      SimilarityMemberDaoImpl(this) }

  private val _cleanupSuggestionDao: Lazy<CleanupSuggestionDao> = lazy {
      CleanupSuggestionDaoImpl(this) }

  private val _readingProgressDao: Lazy<ReadingProgressDao> = lazy { ReadingProgressDaoImpl(this) }

  private val _bookSummaryDao: Lazy<BookSummaryDao> = lazy { BookSummaryDaoImpl(this) }

  private val _smartClusterDao: Lazy<SmartClusterDao> = lazy { SmartClusterDaoImpl(this) }

  private val _smartClusterMemberDao: Lazy<SmartClusterMemberDao> = lazy {
      ClusterMemberDaoImpl(this) }

  private val _clusteringSessionDao: Lazy<ClusteringSessionDao> = lazy {
      ClusteringSessionDaoImpl(this) }

  /**
   * Exposes the base class's tracker setup at internal visibility, so code in this module can run
   * it on a newly opened connection.
   */
  internal fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // A new SuStreamOpenDelegate is built on each call and receives this database, and Room
    // consults it when opening the database.
    val _openDelegate: RoomOpenDelegate = SuStreamOpenDelegate(this)
    return _openDelegate
  }

  /**
   * Ignores the supplied specs and always returns an empty list, so no auto-migrations are
   * contributed here. This matches the empty set from getRequiredAutoMigrationSpecClasses.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * No shadow tables and no views are registered, so the tracker watches exactly the thirteen
   * listed tables. A write to any of them notifies observers of that table only.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "transfer_tasks",
        "cleaner_history", "storage_snapshots", "media_asset", "media_embedding", "similarity_group",
        "similarity_member", "cleanup_suggestion", "reading_progress", "smart_cluster",
        "smart_cluster_member", "clustering_session", "book_summary")
  }

  /**
   * Deletes every row from the same thirteen tables the tracker watches. The true argument tells
   * Room's clear routine that these tables have foreign keys. A table left out of this list would
   * keep its rows after clearAllTables.
   */
  public override fun clearAllTables() {
    super.performClear(true, "transfer_tasks", "cleaner_history", "storage_snapshots", "media_asset",
        "media_embedding", "similarity_group", "similarity_member", "cleanup_suggestion",
        "reading_progress", "smart_cluster", "smart_cluster_member", "clustering_session",
        "book_summary")
  }

  /**
   * Each of the thirteen DAO interfaces gets an entry, and every entry is an empty list. A DAO
   * that starts depending on a converter class would need that class listed in its entry.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // None of the DAOs requires a type converter
    _typeConvertersMap.put(TransferTaskDao::class, emptyList())
    _typeConvertersMap.put(CleanerHistoryDao::class, emptyList())
    _typeConvertersMap.put(StorageSnapshotDao::class, emptyList())
    _typeConvertersMap.put(MediaAssetDao::class, emptyList())
    _typeConvertersMap.put(MediaEmbeddingDao::class, emptyList())
    _typeConvertersMap.put(SimilarityGroupDao::class,
        emptyList())
    _typeConvertersMap.put(SimilarityMemberDao::class,
        emptyList())
    _typeConvertersMap.put(CleanupSuggestionDao::class,
        emptyList())
    _typeConvertersMap.put(ReadingProgressDao::class,
        emptyList())
    _typeConvertersMap.put(BookSummaryDao::class, emptyList())
    _typeConvertersMap.put(SmartClusterDao::class, emptyList())
    _typeConvertersMap.put(SmartClusterMemberDao::class,
        emptyList())
    _typeConvertersMap.put(ClusteringSessionDao::class,
        emptyList())
    return _typeConvertersMap
  }

  /**
   * Empty, so the builder needs no AutoMigrationSpec instances for this database.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The first call constructs the DAO with this database, and later calls return that same
   * instance. Every accessor below follows this pattern.
   */
  public override fun transferTaskDao(): TransferTaskDao = _transferTaskDao.value

  public override fun cleanerHistoryDao(): CleanerHistoryDao = _cleanerHistoryDao.value

  public override fun storageSnapshotDao(): StorageSnapshotDao = _storageSnapshotDao.value

  public override fun mediaAssetDao(): MediaAssetDao = _mediaAssetDao.value

  public override fun mediaEmbeddingDao(): MediaEmbeddingDao = _mediaEmbeddingDao.value

  public override fun similarityGroupDao(): SimilarityGroupDao = _similarityGroupDao.value

  public override fun similarityMemberDao(): SimilarityMemberDao = _similarityMemberDao.value

  public override fun cleanupSuggestionDao(): CleanupSuggestionDao = _cleanupSuggestionDao.value

  public override fun readingProgressDao(): ReadingProgressDao = _readingProgressDao.value

  public override fun bookSummaryDao(): BookSummaryDao = _bookSummaryDao.value

  public override fun smartClusterDao(): SmartClusterDao = _smartClusterDao.value

  public override fun smartClusterMemberDao(): SmartClusterMemberDao = _smartClusterMemberDao.value

  public override fun clusteringSessionDao(): ClusteringSessionDao = _clusteringSessionDao.value
}
