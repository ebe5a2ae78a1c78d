/*
 * Builds zero-argument click actions that report a chapter index. kind decides how the stored
 * object is used. Kinds 0 and 1 treat it as a c_2 callback and pass the boxed index. Other kinds
 * treat it as a ReaderViewModel and send it a GoToChapter action.
 */
package app.ui.screen;

import app.ui.GoToChapter;
import app.ui.ReaderViewModel;
import app.function.a_2;
import app.function.c_2;

public final class IntCallbackAction2 implements a_2 {
    public final int kind;
    public final Object $$this$onChapterRequest;
    public final int $index;

    public IntCallbackAction2(Object obj, int i, int i2) {
        this.kind = i2;
        this.$$this$onChapterRequest = obj;
        this.$index = i;
    }

    @Override
    public final Object invoke() {
        // The stored object is cast according to kind, so a mismatch between kind and object type
        // throws ClassCastException when the action runs. For example, kind 2 with index 5 sends
        // GoToChapter(5) to the view model.
        switch (this.kind) {
            case 0:
                ((c_2) this.$$this$onChapterRequest).invoke(Integer.valueOf(this.$index));
                break;
            case 1:
                ((c_2) this.$$this$onChapterRequest).invoke(Integer.valueOf(this.$index));
                break;
            default:
                ((ReaderViewModel) this.$$this$onChapterRequest).onAction(new GoToChapter(this.$index));
                break;
        }
        return xa.y.a;
    }
}
