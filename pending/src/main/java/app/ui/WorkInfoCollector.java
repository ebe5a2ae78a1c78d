/*
 * Flow collector that passes each emitted value, cast to List, to WorkViewModel.handleWorkInfos
 * together with the view model it was built with, then returns Unit without suspending. Both mode
 * branches take the same path, so mode does not change the outcome.
 */
package app.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class WorkInfoCollector implements FlowCollector {
    public final int mode;
    public final WorkViewModel viewModel;

    public WorkInfoCollector(WorkViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    List list = (List) o;
                    WorkViewModel.handleWorkInfos(viewModel, list);
                    return Unit.INSTANCE;
                }
            default:
                {
                    List list = (List) o;
                    WorkViewModel.handleWorkInfos(viewModel, list);
                    return Unit.INSTANCE;
                }
        }
    }
}
