/*
 * Room write block that updates one smart_cluster row by id. It stores a new centroid blob, image
 * count and update time with a single prepared UPDATE, then returns Unit. SmartClusterDaoImpl runs
 * it through DBUtil.performSuspending inside a transaction.
 */
package app.index;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateCentroidTransaction implements Function1 {
    public final byte[] centroid;
    public final int imageCount;
    public final long updatedAt;
    public final long id;

    public UpdateCentroidTransaction(byte[] centroid, int imageCount, long updatedAt, long id) {
        this.centroid = centroid;
        this.imageCount = imageCount;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override
    public final Object invoke(Object object) {
        byte[] centroid = this.centroid;
        int imageCount = this.imageCount;
        long updatedAt = this.updatedAt;
        long id = this.id;
        SQLiteConnection connection = (SQLiteConnection) object;
        // Dereferences the connection, so a null argument fails with NullPointerException before
        // any SQL runs.
        connection.getClass();
        String sql = "UPDATE smart_cluster SET centroid_blob = ?, image_count = ?, updated_at = ? WHERE id = ?";
        // The finally block closes the statement even if a bind or step throws. When no row has
        // this id, the UPDATE changes nothing and Unit is still returned.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Parameters are bound by 1-based position in the order of the ? marks: centroid,
            // count, time, then id.
            statement.bindBlob(1, centroid);
            // The int count is widened to long because SQLiteStatement binds integers only as
            // long.
            statement.bindLong(2, (long) imageCount);
            statement.bindLong(3, updatedAt);
            statement.bindLong(4, id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
