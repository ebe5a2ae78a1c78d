/*
 * Room write block that sets image_count and updated_at on the smart_cluster row with the given
 * id, leaving centroid_blob untouched, then returns Unit.
 */
package app.index;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateImageCountTransaction implements Function1 {
    public final long updatedAt;
    public final int count;
    public final long id;

    public UpdateImageCountTransaction(int count, long updatedAt, long id) {
        this.count = count;
        this.updatedAt = updatedAt;
        this.id = id;
    }

    @Override
    public final Object invoke(Object object) {
        int count = this.count;
        long updatedAt = this.updatedAt;
        long id = this.id;
        SQLiteConnection connection = (SQLiteConnection) object;
        // Dereferences the connection, so a null argument fails with NullPointerException here.
        connection.getClass();
        String sql = "UPDATE smart_cluster SET image_count = ?, updated_at = ? WHERE id = ?";
        // The finally block closes the statement on every path. An id with no row makes the UPDATE
        // a no-op, and Unit is still returned.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // Position 1 is image_count, widened from int because integers are bound only as long.
            // Positions 2 and 3 are the time and the id.
            statement.bindLong(1, (long) count);
            statement.bindLong(2, updatedAt);
            statement.bindLong(3, id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
