/*
 * Implements the cleanup-suggestion DAO by passing each query or write to Room's
 * DBUtil.performSuspending, together with a task object that runs on the connection it is given.
 * Reads pass read-only true and no transaction, while deleteAll, insert and insertAll pass
 * read-only false and run inside a transaction. Methods that return nothing turn a finished result
 * into Unit but pass the suspension marker through, so the caller suspends.
 */
package app.index;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import app.data.dao.AssetQueryTask;
import app.data.dao.InsertionAdapter;
import app.ui.screen.ActionDispatcher;
import cn.dalvator.sustream.data.ai.CleanupSuggestion;
import cn.dalvator.sustream.data.ai.CleanupSuggestionDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

// --- app.index.CleanupSuggestionDaoImpl ---
public final class CleanupSuggestionDaoImpl implements CleanupSuggestionDao {
	public final RoomDatabase database;
	public final InsertionAdapter insertionAdapter;

	public CleanupSuggestionDaoImpl(SuStreamDatabase_Impl suStreamDatabase_Impl) {
		// getClass() throws NullPointerException on a null database before any field is assigned.
		suStreamDatabase_Impl.getClass();
		this.database = suStreamDatabase_Impl;
		this.insertionAdapter = new InsertionAdapter(7);
	}

	@Override
	public final Object deleteAll(Continuation continuation) {
		AssetQueryTask task = new AssetQueryTask(12);
		// If the work suspends, the marker has to go back unchanged; only a finished call is
		// reported as Unit.
		Object objExecute = DBUtil.performSuspending(this.database, false, true, task, (Continuation) continuation);
		if (objExecute == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return objExecute;
		}
		return Unit.INSTANCE;
	}

	@Override
	public final Object getAll(Continuation continuation) {
		AssetQueryTask task = new AssetQueryTask(13);
		return DBUtil.performSuspending(this.database, true, false, task, (Continuation) continuation);
	}

	@Override
	public final Object getByRiskLevels(List list, Continuation continuation) {
		StringBuilder sb = new StringBuilder("SELECT * FROM cleanup_suggestion WHERE risk_level IN (");
		// The builder adds one ? per list entry, so three risk levels give IN (?,?,?); RowQuery
		// kind 0 then binds them as text in list order, and an empty list leaves IN ().
		StringUtil.appendPlaceholders(sb, list.size());
		sb.append(") ORDER BY reclaimable_size DESC");
		String string = sb.toString();
		RowQuery query = new RowQuery(string, list, 0);
		return DBUtil.performSuspending(this.database, true, false, query, (Continuation) continuation);
	}

	@Override
	public final Object getByType(String str, Continuation continuation) {
		DatabaseQuery query = new DatabaseQuery(str, 0);
		return DBUtil.performSuspending(this.database, true, false, query, (Continuation) continuation);
	}

	@Override
	public final Object insert(CleanupSuggestion cleanupSuggestion, Continuation continuation) {
		ActionDispatcher dispatcher = new ActionDispatcher(14, this, cleanupSuggestion);
		// The task's own result is returned as is, unlike insertAll, which reports Unit.
		return DBUtil.performSuspending(this.database, false, true, dispatcher, (Continuation) continuation);
	}

	@Override
	public final Object insertAll(List list, Continuation continuation) {
		ActionDispatcher dispatcher = new ActionDispatcher(13, this, list);
		Object objExecute = DBUtil.performSuspending(this.database, false, true, dispatcher, (Continuation) continuation);
		if (objExecute == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return objExecute;
		}
		return Unit.INSTANCE;
	}
}
