/*
 * Wraps a single UI argument into one of four actions and passes it to
 * AgentViewModel.handleAction, chosen by kind. 0 sends a message string, 1 sends a quick command
 * string, 2 replaces attached files with a Set, and any other value removes one attached path.
 */
package app.ui.screen;

import app.ui.AgentViewModel;
import app.ui.RemoveAttachedFile;
import app.ui.SendMessageAction;
import app.ui.SendQuickCommandAction;
import app.ui.UpdateAttachedFiles;

import kotlin.jvm.functions.Function1;

import java.util.Set;

public final class FilterActionHandler implements Function1 {
    public final int kind;
    public final AgentViewModel handler;

    public FilterActionHandler(AgentViewModel agentViewModel, int i) {
        this.kind = i;
        this.handler = agentViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        AgentViewModel agentViewModel = this.handler;
        switch (i) {
            case 0:
                String message = (String) obj;
                // getClass() acts as a null check: a null argument throws NullPointerException
                // before any action reaches the view model, and a wrong type fails earlier, at the
                // cast.
                message.getClass();
                agentViewModel.handleAction(new SendMessageAction(message));
                break;
            case 1:
                String command = (String) obj;
                command.getClass();
                agentViewModel.handleAction(new SendQuickCommandAction(command));
                break;
            case 2:
                Set files = (Set) obj;
                files.getClass();
                agentViewModel.handleAction(new UpdateAttachedFiles(files));
                break;
            default:
                String path = (String) obj;
                path.getClass();
                agentViewModel.handleAction(new RemoveAttachedFile(path));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
