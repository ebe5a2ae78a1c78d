/*
 * Room write block: given an open SQLiteConnection, it sets is_recommended_keep to 1 on the one
 * similarity_member row that matches both the group id and the asset id, then returns Unit.
 */
package app.index;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetRecommendedKeepTransaction implements Function1 {
    public final long groupId;
    public final long assetId;

    public SetRecommendedKeepTransaction(long groupId, long assetId) {
        this.groupId = groupId;
        this.assetId = assetId;
    }

    @Override
    public final Object invoke(Object object) {
        long groupId = this.groupId;
        long assetId = this.assetId;
        SQLiteConnection connection = (SQLiteConnection) object;
        // Dereferences the connection, so a null argument fails here with NullPointerException
        // before any SQL is prepared.
        connection.getClass();
        String sql = "UPDATE similarity_member SET is_recommended_keep = 1 WHERE group_id = ? AND asset_id = ?";
        // The finally block closes the statement even when binding or step throws. If no row
        // matches the pair, step changes nothing and Unit is still returned.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, groupId);
            statement.bindLong(2, assetId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
