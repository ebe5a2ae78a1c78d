/*
 * Implements the media asset DAO over a Room database. Every method builds a small connection
 * block (a query object, an action or an inline lambda) and passes it to DBUtil.performSuspending
 * on the shared __db. Lookups and counts pass isReadOnly true with no transaction, and writes pass
 * isReadOnly false inside a transaction. Methods taking a list build their SQL on each call, with
 * one ? per element inside IN (...). Some writes turn any non-suspended result into Unit, and
 * others hand back the block's result unchanged.
 */
package app.index;

import cn.dalvator.sustream.data.ai.MediaAsset;
import cn.dalvator.sustream.data.ai.MediaAssetDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;

import androidx.compose.foundation.text.b_2;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.data.dao.AssetQueryTask;
import app.data.dao.InsertionAdapter;
import app.data.dao.UpdateAdapter;
import app.ui.screen.ActionDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import androidx.room.util.DBUtil;

import java.util.List;

public final class MediaAssetDaoImpl implements MediaAssetDao {
   public final RoomDatabase __db;
   public final InsertionAdapter __insertAdapterOfMediaAsset;
   public final UpdateAdapter __updateAdapterOfMediaAsset;

   public MediaAssetDaoImpl(SuStreamDatabase_Impl __db) {
      this.__db = __db;
      this.__insertAdapterOfMediaAsset = new InsertionAdapter(9);
      this.__updateAdapterOfMediaAsset = new UpdateAdapter(2);
   }

   /**
    * Runs in a write transaction and returns whatever the operation produced, unlike update below,
    * which discards it.
    */
   @Override
   public Object upsert(MediaAsset asset, Continuation continuation) {
      MediaAssetOperation operation = new MediaAssetOperation(this, asset, 1);
      return DBUtil.performSuspending(__db, false, true, operation, (Continuation) continuation);
   }

   /**
    * Writes the whole list in one transaction, so the batch commits together. If performSuspending
    * suspends, the COROUTINE_SUSPENDED marker must travel back to the caller untouched; any other
    * result is replaced by Unit.
    */
   @Override
   public Object upsertAll(List assets, Continuation continuation) {
      ActionDispatcher dispatcher = new ActionDispatcher(
         15, this, assets
      );
      Object result = DBUtil.performSuspending(__db, false, true, dispatcher, (Continuation) continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   /**
    * Same operation class as upsert with a different trailing code; the result is collapsed to
    * Unit unless the call suspended.
    */
   @Override
   public Object update(MediaAsset asset, Continuation continuation) {
      MediaAssetOperation operation = new MediaAssetOperation(this, asset, 0);
      Object result = DBUtil.performSuspending(__db, false, true, operation, (Continuation) continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object getByPath(String path, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(path, 4);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getById(long id, Continuation continuation) {
      b_2 query = new b_2(id, 5);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   /**
    * appendPlaceholders writes one comma-separated ? per id. For example, three ids give WHERE id
    * IN (?,?,?), so the SQL text depends on list size and is rebuilt on every call.
    */
   @Override
   public Object getByIds(List ids, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "SELECT * FROM media_asset WHERE id IN ("
      );
      StringUtil.appendPlaceholders(sqlBuilder, ids.size());
      sqlBuilder.append(")");
      String sql = sqlBuilder.toString();
      RowQuery query = new RowQuery(sql, ids, 2);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getByState(String state, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(state, 2);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object countByState(String state, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(state, 1);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   /**
    * Single-row state change run as a write transaction; the result is reduced to Unit.
    */
   @Override
   public Object updateIndexState(long id, String state, long indexedAt, Continuation continuation) {
      MarkIndexedAction action = new MarkIndexedAction(
         indexedAt, id, state
      );
      Object result = DBUtil.performSuspending(__db, false, true, action, (Continuation) continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   /**
    * Builds an UPDATE whose IN list is sized to ids and runs it through an inline block rather
    * than a separate action class.
    */
   @Override
   public Object updateIndexStateAll(List ids, String state, long indexedAt, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "UPDATE media_asset SET index_state = ?, last_indexed_at = ? WHERE id IN ("
      );
      StringUtil.appendPlaceholders(sqlBuilder, ids.size());
      sqlBuilder.append(")");
      String sql = sqlBuilder.toString();
      Function1<SQLiteConnection, Unit> action = connection -> {
         SQLiteStatement statement = connection.prepare(sql);
         try {
            // State and timestamp take the first two slots, so ids start at slot 3. For example,
            // ids [7, 9] bind 7 to 3 and 9 to 4, matching IN (?,?).
            statement.bindText(1, state);
            statement.bindLong(2, indexedAt);
            int index = 3;
            for (Object id : ids) {
               // Each element is cast to Long, so the list must hold Long values. Any other type
               // throws ClassCastException, and a null element fails on unboxing, before the
               // statement runs.
               statement.bindLong(index++, (Long) id);
            }
            // One step executes the UPDATE; there are no rows to read back.
            statement.step();
            return Unit.INSTANCE;
         } finally {
            // The finally block releases the statement even when binding fails partway.
            statement.close();
         }
      };
      Object result = DBUtil.performSuspending(__db, false, true, action, (Continuation) continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public Object getAllIndexedMedia(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(18);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   @Override
   public Object getAllIndexedImages(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(19);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   @Override
   public Object getAllIndexedVideos(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(20);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   @Override
   public Object getIndexedMediaByBucket(String bucket, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(bucket, 10);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getIndexedDocumentsByBucket(String bucket, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(bucket, 11);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getIndexedBuckets(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(21);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   @Override
   public Object getIndexedByBucket(String bucket, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(bucket, 3);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object countAll(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(17);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   @Override
   public Object countImagesIndexedSince(long timestamp, Continuation continuation) {
      b_2 query = new b_2(timestamp, 4);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object countImagesNotInCluster(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(24);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   @Override
   public Object getImageIdsIndexedSince(long timestamp, Continuation continuation) {
      b_2 query = new b_2(timestamp, 3);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getImageIdsNotInCluster(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(23);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   /**
    * The action receives toState before fromState, the reverse of this method's parameter order.
    * The block's result is returned unchanged rather than mapped to Unit.
    */
   @Override
   public Object updateStateAll(String fromState, String toState, Continuation continuation) {
      ResetIndexStateAction action = new ResetIndexStateAction(
         toState, fromState, 1
      );
      return DBUtil.performSuspending(__db, false, true, action, (Continuation) continuation);
   }

   /**
    * Returns assets whose index_state is any of states, newest modified_at first, capped at limit
    * rows.
    */
   @Override
   public Object getByStates(List states, int limit, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "SELECT * FROM media_asset WHERE index_state IN ("
      );
      // The state list fills slots 1 to placeholderCount, and LIMIT ? is slot placeholderCount +
      // 1. For example, states [A, B] with limit 50 bind A, B and 50 to slots 1, 2 and 3.
      int placeholderCount = states.size();
      StringUtil.appendPlaceholders(sqlBuilder, placeholderCount);
      sqlBuilder.append(") ORDER BY modified_at DESC LIMIT ");
      sqlBuilder.append("?");
      String sql = sqlBuilder.toString();
      MediaAssetQuery query = new MediaAssetQuery(
         sql, states, placeholderCount, limit, 0
      );
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   /**
    * Same call shape as updateStateAll, again with toState ahead of fromState; only the last
    * constructor argument differs.
    */
   @Override
   public Object updateImageStateAll(String fromState, String toState, Continuation continuation) {
      ResetIndexStateAction action = new ResetIndexStateAction(
         toState, fromState, 0
      );
      return DBUtil.performSuspending(__db, false, true, action, (Continuation) continuation);
   }

   @Override
   public Object countImagesByState(String state, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(state, 7);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getImagesByStates(List states, int limit, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "SELECT * FROM media_asset WHERE index_state IN ("
      );
      int placeholderCount = states.size();
      StringUtil.appendPlaceholders(sqlBuilder, placeholderCount);
      // SQLite LIKE ignores ASCII case by default, so IMAGE/PNG matches as well, and % accepts any
      // subtype.
      sqlBuilder.append(") AND mime_type LIKE 'image/%' ORDER BY modified_at DESC LIMIT ");
      sqlBuilder.append("?");
      String sql = sqlBuilder.toString();
      MediaAssetQuery query = new MediaAssetQuery(
         sql, states, placeholderCount, limit, 3
      );
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   /**
    * Same call shape as updateStateAll and updateImageStateAll; only the trailing constructor
    * argument differs.
    */
   @Override
   public Object updateMediaStateAll(String fromState, String toState, Continuation continuation) {
      ResetIndexStateAction action = new ResetIndexStateAction(
         toState, fromState, 3
      );
      return DBUtil.performSuspending(__db, false, true, action, (Continuation) continuation);
   }

   @Override
   public Object countMediaByState(String state, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(state, 9);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getMediaByStates(List states, int limit, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "SELECT * FROM media_asset WHERE index_state IN ("
      );
      int placeholderCount = states.size();
      StringUtil.appendPlaceholders(sqlBuilder, placeholderCount);
      // The parentheses keep the OR together. Without them AND binds tighter, and videos in any
      // state would be returned.
      sqlBuilder.append(") AND (mime_type LIKE 'image/%' OR mime_type LIKE 'video/%') ORDER BY modified_at DESC LIMIT ");
      sqlBuilder.append("?");
      String sql = sqlBuilder.toString();
      MediaAssetQuery query = new MediaAssetQuery(
         sql, states, placeholderCount, limit, 1
      );
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object updateDocStateAll(String fromState, String toState, Continuation continuation) {
      ResetIndexStateAction action = new ResetIndexStateAction(
         toState, fromState, 2
      );
      return DBUtil.performSuspending(__db, false, true, action, (Continuation) continuation);
   }

   @Override
   public Object countDocsByState(String state, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(state, 8);
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getDocsByStates(List states, int limit, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "SELECT * FROM media_asset WHERE index_state IN ("
      );
      int placeholderCount = states.size();
      StringUtil.appendPlaceholders(sqlBuilder, placeholderCount);
      // Documents here are any text/ type, PDF and the two Word MIME types. Another type, for
      // example application/rtf, is left out even when its state matches.
      sqlBuilder.append(") AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword') ORDER BY modified_at DESC LIMIT ");
      sqlBuilder.append("?");
      String sql = sqlBuilder.toString();
      MediaAssetQuery query = new MediaAssetQuery(
         sql, states, placeholderCount, limit, 2
      );
      return DBUtil.performSuspending(__db, true, false, query, (Continuation) continuation);
   }

   @Override
   public Object getAllIndexedDocuments(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(25);
      return DBUtil.performSuspending(__db, true, false, task, (Continuation) continuation);
   }

   /**
    * Runs as a write transaction, unlike the other AssetQueryTask calls, and returns the task's
    * result as is.
    */
   @Override
   public Object deleteAllDocs(Continuation continuation) {
      AssetQueryTask task = new AssetQueryTask(22);
      return DBUtil.performSuspending(__db, false, true, task, (Continuation) continuation);
   }

   /**
    * Passes the write flags, so this query object runs inside a transaction rather than as a plain
    * read.
    */
   @Override
   public Object resetDocsWithoutEmbedding(String state, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(state, 5);
      return DBUtil.performSuspending(__db, false, true, query, (Continuation) continuation);
   }

   /**
    * The result is reduced to Unit unless the call suspended.
    */
   @Override
   public Object deleteByPath(String path, Continuation continuation) {
      DatabaseQuery query = new DatabaseQuery(path, 6);
      Object result = DBUtil.performSuspending(__db, false, true, query, (Continuation) continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   /**
    * Uses the same dynamic IN list as getByIds but runs inside a write transaction, and returns
    * the block's result unchanged.
    */
   @Override
   public Object deleteByIds(List ids, Continuation continuation) {
      StringBuilder sqlBuilder = new StringBuilder(
         "DELETE FROM media_asset WHERE id IN ("
      );
      StringUtil.appendPlaceholders(sqlBuilder, ids.size());
      sqlBuilder.append(")");
      String sql = sqlBuilder.toString();
      RowQuery query = new RowQuery(sql, ids, 1);
      return DBUtil.performSuspending(__db, false, true, query, (Continuation) continuation);
   }
}
