package app.storage;

import cn.dalvator.sustream.data.transfer.TransferTask;

import app.base.Unit;
import app.driver.DatabaseConnection;
import app.function.Function1;

/**
 * The argument must be a DatabaseConnection. kind 0 passes the task to canceller and returns
 * nothing useful; any other kind returns runner's result.
 */
public final class TransferAction implements Function1 {
    public final int kind;
    public final CancelableTask manager;
    public final TransferTask task;

    public TransferAction(CancelableTask manager, TransferTask task, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.task = task;
    }

    @Override // app.function.Function1
    public final Object invoke(Object obj) {
        DatabaseConnection connection = (DatabaseConnection) obj;

        switch (this.kind) {
            case 0:
                this.manager.canceller.handle(connection, this.task);
                return Unit.INSTANCE;
            default:
                return this.manager.runner.handleForResult(connection, this.task);
        }
    }
}
