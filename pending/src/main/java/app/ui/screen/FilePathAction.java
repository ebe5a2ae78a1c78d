package app.ui.screen;

import app.function.Function0;
import app.function.Function1;
import app.lang.Unit;
import clustering.DocSearchResultItem;

/**
 * Sends the selected search result's asset path to `callback` when clicked.
 */
public final class FilePathAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final DocSearchResultItem file;

    public FilePathAction(Function1 function1, DocSearchResultItem docSearchResultItem, int variant) {
        this.variant = variant;
        this.callback = function1;
        this.file = docSearchResultItem;
    }

    @Override
    public final Object invoke() {
        // All three variants do the same thing, so any `variant` value gives the same result.
        switch (this.variant) {
            case 0:
                String path = this.file.asset.getPath();
                this.callback.invoke(path);
                return Unit.INSTANCE;
            case 1:
                String path2 = this.file.asset.getPath();
                this.callback.invoke(path2);
                return Unit.INSTANCE;
            default:
                String path3 = this.file.asset.getPath();
                this.callback.invoke(path3);
                return Unit.INSTANCE;
        }
    }
}
