/*
 * Lambda run with an SQLite connection that writes one TransferTask through the DAO's generated
 * adapters. Kind 0 updates the matching row and returns Unit; any other kind inserts the task and
 * returns the new row id.
 */
package app.storage;

import cn.dalvator.sustream.data.transfer.TransferTask;

import kotlin.Unit;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import storage.TransferTaskDaoImpl;

public final class TransferAction implements Function1 {
    public final int kind;
    public final TransferTaskDaoImpl manager;
    public final TransferTask task;

    public TransferAction(TransferTaskDaoImpl manager, TransferTask task, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.task = task;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an SQLiteConnection, or the cast throws before either write.
        SQLiteConnection connection = (SQLiteConnection) obj;

        switch (this.kind) {
            case 0:
                this.manager.__updateAdapterOfTransferTask.handle(connection, this.task);
                return Unit.INSTANCE;
            default:
                // The id returned by insertAndReturnId is passed back as the lambda's result.
                return this.manager.__insertionAdapterOfTransferTask.insertAndReturnId(connection, this.task);
        }
    }
}
