/*
 * Implements the clustering-session DAO through Room's DBUtil.performSuspending. getLatest runs a
 * read-only task, while insert and update each run a ClusteringSessionOperation inside a write
 * transaction. That operation reads the insertion and update adapters held here and picks one by
 * its kind: 0 inserts and 1 updates.
 */
package app.index;

import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import app.data.dao.AssetQueryTask;
import app.data.dao.InsertionAdapter;
import app.data.dao.UpdateAdapter;
import cn.dalvator.sustream.data.ai.ClusteringSession;
import cn.dalvator.sustream.data.ai.ClusteringSessionDao;
import cn.dalvator.sustream.data.transfer.SuStreamDatabase_Impl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// --- app.index.ClusteringSessionDaoImpl ---
public final class ClusteringSessionDaoImpl implements ClusteringSessionDao {
	public final RoomDatabase database;
	public final InsertionAdapter insertionAdapter;
	public final UpdateAdapter updateAdapter;

	public ClusteringSessionDaoImpl(SuStreamDatabase_Impl suStreamDatabase_Impl) {
		// Throws NullPointerException on a null database before any field is assigned.
		suStreamDatabase_Impl.getClass();
		this.database = suStreamDatabase_Impl;
		this.insertionAdapter = new InsertionAdapter(8);
		this.updateAdapter = new UpdateAdapter(1);
	}

	@Override
	public final Object getLatest(Continuation continuation) {
		AssetQueryTask task = new AssetQueryTask(14);
		return DBUtil.performSuspending(this.database, true, false, task, (Continuation) continuation);
	}

	@Override
	public final Object insert(ClusteringSession clusteringSession, Continuation continuation) {
		ClusteringSessionOperation operation = new ClusteringSessionOperation(this, clusteringSession, 0);
		// Returns the value insertAndReturnId produces, not Unit.
		return DBUtil.performSuspending(this.database, false, true, operation, (Continuation) continuation);
	}

	@Override
	public final Object update(ClusteringSession clusteringSession, Continuation continuation) {
		ClusteringSessionOperation operation = new ClusteringSessionOperation(this, clusteringSession, 1);
		Object objExecute = DBUtil.performSuspending(this.database, false, true, operation, (Continuation) continuation);
		// A suspension marker is passed back unchanged; a finished update is reported as Unit.
		if (objExecute == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return objExecute;
		}
		return Unit.INSTANCE;
	}
}
