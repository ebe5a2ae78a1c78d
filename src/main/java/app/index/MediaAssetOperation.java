/*
 * Wraps one write of a MediaAsset as a function of a database connection, using the adapters of
 * the owning MediaAssetDaoImpl. Kind 0 updates and returns Unit, while any other kind inserts and
 * returns the insertAndReturnId result, which is the reverse of the mapping in
 * ClusteringSessionOperation.
 */
package app.index;

import androidx.sqlite.SQLiteConnection;
import cn.dalvator.sustream.data.ai.MediaAsset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// --- app.index.MediaAssetOperation ---
public final class MediaAssetOperation implements Function1 {
	public final int kind;
	public final MediaAssetDaoImpl owner;
	public final MediaAsset asset;

	public MediaAssetOperation(MediaAssetDaoImpl mediaAssetDaoImpl, MediaAsset mediaAsset, int i) {
		this.kind = i;
		this.owner = mediaAssetDaoImpl;
		this.asset = mediaAsset;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.kind;
		SQLiteConnection connection = (SQLiteConnection) obj;
		switch (i) {
			case 0:
				connection.getClass();
				this.owner.__updateAdapterOfMediaAsset.handle(connection, this.asset);
				return Unit.INSTANCE;
			default:
				connection.getClass();
				return this.owner.__insertAdapterOfMediaAsset.insertAndReturnId(connection, this.asset);
		}
	}
}
