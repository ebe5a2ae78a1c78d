/*
 * Wraps a platform SQLiteStatement as a SupportStatement, passing it to the StatementProgram base
 * and running execute() directly on it.
 */
package data.sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.room.StatementProgram;

import dbsupport.SupportStatement;

public final class SqliteStatementWrapper extends StatementProgram implements SupportStatement {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final void execute() {
        statement.execute();
    }
}
