/*
 * Moves media_asset rows from fromState to toState, with variant choosing which rows by mime type:
 * 0 selects images, 1 selects every row, 2 selects text and the PDF and Word document types, and
 * any other value selects images and videos. Each branch binds toState and then fromState, steps
 * once, and returns the changed-row count that SQLiteConnectionUtil reads from the connection. The
 * statement is closed in a finally block.
 */
package app.index;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/** 按类型将 media_asset 的索引状态从 fromState 批量更新为 toState，返回变更行数 */
public final class ResetIndexStateAction implements Function1 {
    private final int variant;
    private final String toState;
    private final String fromState;
    /**
     * Arguments come in the order toState, fromState, variant.
     */
    public ResetIndexStateAction(String toState, String fromState, int variant) { this.variant = variant; this.toState = toState; this.fromState = fromState; }
    @Override
    public final Object invoke(Object conn) {
        switch (variant) {
            case 0: {
                SQLiteConnection c = (SQLiteConnection)conn;
                // LIKE 'image/%' matches any image subtype, such as image/png.
                String sql = "UPDATE media_asset SET index_state = ? WHERE index_state = ? AND mime_type LIKE 'image/%'";
                SQLiteStatement stmt = c.prepare(sql);
        try {
            stmt.bindText(1, toState);
            stmt.bindText(2, fromState);
            stmt.step();
            // The count is read before the finally block closes the statement.
            return SQLiteConnectionUtil.getTotalChangedRows(c);
        } finally { stmt.close(); }
            }
            case 1: {
                SQLiteConnection c = (SQLiteConnection)conn;
                // With no mime filter, every row in fromState changes.
                String sql = "UPDATE media_asset SET index_state = ? WHERE index_state = ?";
                SQLiteStatement stmt = c.prepare(sql);
        try {
            stmt.bindText(1, toState);
            stmt.bindText(2, fromState);
            stmt.step();
            return SQLiteConnectionUtil.getTotalChangedRows(c);
        } finally { stmt.close(); }
            }
            case 2: {
                SQLiteConnection c = (SQLiteConnection)conn;
                // Matches any text/ type plus three exact document types; other application/ types
                // are left alone.
                String sql = "UPDATE media_asset SET index_state = ? WHERE index_state = ? AND (mime_type LIKE 'text/%' OR mime_type = 'application/pdf' OR mime_type = 'application/vnd.openxmlformats-officedocument.wordprocessingml.document' OR mime_type = 'application/msword')";
                SQLiteStatement stmt = c.prepare(sql);
        try {
            stmt.bindText(1, toState);
            stmt.bindText(2, fromState);
            stmt.step();
            return SQLiteConnectionUtil.getTotalChangedRows(c);
        } finally { stmt.close(); }
            }
            // Every variant other than 0, 1 or 2, for example 3 or -1, lands here.
            default: {
                SQLiteConnection c = (SQLiteConnection)conn;
                String sql = "UPDATE media_asset SET index_state = ? WHERE index_state = ? AND (mime_type LIKE 'image/%' OR mime_type LIKE 'video/%')";
                SQLiteStatement stmt = c.prepare(sql);
        try {
            stmt.bindText(1, toState);
            stmt.bindText(2, fromState);
            stmt.step();
            return SQLiteConnectionUtil.getTotalChangedRows(c);
        } finally { stmt.close(); }
            }
        }
    }
}
