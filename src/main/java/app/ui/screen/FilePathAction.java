/*
 * No-argument action that reads the path of a search result's asset and passes it to a
 * one-argument callback. All three switch branches do the same work, so the variant does not
 * change the outcome.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import clustering.DocSearchResultItem;

public final class FilePathAction implements Function0<Unit> {
    public final int variant;
    public final Function1 callback;
    public final DocSearchResultItem file;

    public FilePathAction(Function1 function1, DocSearchResultItem docSearchResultItem, int variant) {
        this.variant = variant;
        this.callback = function1;
        this.file = docSearchResultItem;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // The path is fetched when invoke runs, not when the action is built, so it
                // reflects the asset at call time; the callback's return value is discarded.
                String path = this.file.getAsset().getPath();
                this.callback.invoke(path);
                return Unit.INSTANCE;
            case 1:
                String path2 = this.file.getAsset().getPath();
                this.callback.invoke(path2);
                return Unit.INSTANCE;
            default:
                String path3 = this.file.getAsset().getPath();
                this.callback.invoke(path3);
                return Unit.INSTANCE;
        }
    }
}
