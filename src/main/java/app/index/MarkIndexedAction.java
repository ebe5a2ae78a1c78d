/*
 * Marks one media_asset row, chosen by id, with a new index_state and last_indexed_at on the
 * connection it is given, and returns Unit. The statement is closed even if binding or stepping
 * throws.
 */
package app.index;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MarkIndexedAction implements Function1 {
    private final String state;
    private final long indexedAt;
    private final long assetId;
    /**
     * The constructor takes indexedAt, assetId and state, which is not the order of the SQL
     * placeholders; invoke rebinds them as state, indexedAt, assetId.
     */
    public MarkIndexedAction(long indexedAt, long assetId, String state) { this.state = state; this.indexedAt = indexedAt; this.assetId = assetId; }
    @Override
    public final Object invoke(Object conn) {
        SQLiteConnection c = (SQLiteConnection)conn;
                String sql = "UPDATE media_asset SET index_state = ?, last_indexed_at = ? WHERE id = ?";
                SQLiteStatement stmt = c.prepare(sql);
        try {
            stmt.bindText(1, state);
            stmt.bindLong(2, indexedAt);
            stmt.bindLong(3, assetId);
            stmt.step();
        } finally { stmt.close(); }
        return Unit.INSTANCE;
    }
}
