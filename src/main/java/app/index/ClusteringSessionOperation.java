/*
 * Wraps one insert or update of a ClusteringSession as a function of a database connection, which
 * ClusteringSessionDaoImpl runs. Kind 0 inserts through the owner's insertion adapter and returns
 * the insertAndReturnId result; any other kind, such as 1, updates through the update adapter and
 * returns Unit.
 */
package app.index;

import androidx.sqlite.SQLiteConnection;
import cn.dalvator.sustream.data.ai.ClusteringSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// --- app.index.ClusteringSessionOperation ---
public final class ClusteringSessionOperation implements Function1 {
	public final int kind;
	public final ClusteringSessionDaoImpl owner;
	public final ClusteringSession session;

	public ClusteringSessionOperation(ClusteringSessionDaoImpl clusteringSessionDaoImpl, ClusteringSession clusteringSession, int i) {
		this.kind = i;
		this.owner = clusteringSessionDaoImpl;
		this.session = clusteringSession;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.kind;
		SQLiteConnection connection = (SQLiteConnection) obj;
		switch (i) {
			case 0:
				connection.getClass();
				return this.owner.insertionAdapter.insertAndReturnId(connection, this.session);
			default:
				connection.getClass();
				this.owner.updateAdapter.handle(connection, this.session);
				return Unit.INSTANCE;
		}
	}
}
