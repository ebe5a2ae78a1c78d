/*
 * Reads the newest rows of one of two tables, newest timestamp first, and maps each row to an
 * entity object. A caller builds the object with a row limit and a type, then passes a
 * SQLiteConnection to invoke. invoke prepares the SQL, binds the limit, resolves column indexes by
 * name and steps through the result. The statement is closed in finally on success and on failure,
 * and any Throwable goes through rethrow, so checked exceptions leave unwrapped.
 */
package app.data.dao;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry;
import cn.dalvator.sustream.data.cleaner.StorageSnapshot;




import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Query lambdas run on a database connection; {@code type} selects the query and
 * {@code limit} is bound as its row limit.
 */
public final class DatabaseQuery implements Function1 {
    /**
     * Chooses the query in invoke: 2 reads cleaner_history, and any other value reads
     * storage_snapshots.
     */
    public final int type;

    /**
     * The parameter order is limit first, then type, the reverse of the field order; new
     * DatabaseQuery(50, 2) reads at most 50 cleaner_history rows.
     */
    public DatabaseQuery(int limit, int type) {
        this.type = type;
        this.limit = limit;
    }

    public final int limit;

    /**
     * Returns an ArrayList of CleanerHistoryEntry for type 2, and of StorageSnapshot for any other
     * type. Each call prepares, steps and closes its own
     * statement on the given connection.
     */
    @Override
    public Object invoke(Object connection) {
        try {
            // Any type other than 2 falls through to the storage snapshot query in
            // default. No type value throws here.
            switch (this.type) {
                case 2: {
                    // If the argument is not a SQLiteConnection, the cast throws
                    // ClassCastException, which the outer catch passes on unchanged.
                    SQLiteConnection conn = (SQLiteConnection) connection;
                    String sql = "SELECT * FROM cleaner_history ORDER BY timestamp DESC LIMIT ?";
                    SQLiteStatement stmt = conn.prepare(sql);
                    try {
                        // The single ? placeholder is parameter index 1; in SQLite a negative
                        // LIMIT means no limit, so -1 returns every row.
                        stmt.bindLong(1, limit);
                        // Indexes are looked up by name once, before the loop, so the table's
                        // column order does not matter; a missing column throws before any row is
                        // read.
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                        int sourceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "source");
                        int freedSpaceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "freedSpace");
                        int successCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "successCount");
                        int failedCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "failedCount");
                        int categorySummaryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "categorySummary");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "timestamp");
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            // Arguments follow the constructor's order of id, source, freedSpace,
                            // successCount, failedCount, categorySummary and timestamp; the two
                            // counts are read as long and narrowed to int.
                            CleanerHistoryEntry entry = new CleanerHistoryEntry(
                                stmt.getLong(idIndex),
                                stmt.getText(sourceIndex),
                                stmt.getLong(freedSpaceIndex),
                                (int) stmt.getLong(successCountIndex),
                                (int) stmt.getLong(failedCountIndex),
                                stmt.getText(categorySummaryIndex),
                                stmt.getLong(timestampIndex)
                            );
                            arrayList.add(entry);
                        }
                        // An empty table or a limit of 0 gives an empty list, not null, and
                        // finally still closes the statement after the return value is built.
                        return arrayList;
                    } finally {
                        stmt.close();
                    }
                }
                default: {
                    SQLiteConnection conn = (SQLiteConnection) connection;
                    // Same steps as the history branch, with five long columns.
                    String sql = "SELECT * FROM storage_snapshots ORDER BY timestamp DESC LIMIT ?";
                    SQLiteStatement stmt = conn.prepare(sql);
                    try {
                        stmt.bindLong(1, limit);
                        int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                        int totalSpaceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "totalSpace");
                        int usedSpaceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "usedSpace");
                        int availableSpaceIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "availableSpace");
                        int timestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "timestamp");
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            // Arguments are id, totalSpace, usedSpace, availableSpace and
                            // timestamp, in that order, all read as long.
                            StorageSnapshot snapshot = new StorageSnapshot(
                                stmt.getLong(idIndex),
                                stmt.getLong(totalSpaceIndex),
                                stmt.getLong(usedSpaceIndex),
                                stmt.getLong(availableSpaceIndex),
                                stmt.getLong(timestampIndex)
                            );
                            arrayList.add(snapshot);
                        }
                        return arrayList;
                    } finally {
                        stmt.close();
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The compiler infers an unchecked T at the call site, so a checked Throwable leaves invoke
     * undeclared and unwrapped; the method never returns, and the RuntimeException return type
     * only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
