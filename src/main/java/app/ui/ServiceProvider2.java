/*
 * Zero-argument function whose behavior is fixed by kind at construction. Kind 0 returns the
 * application's container, kinds 1 to 5 fetch one component from the MediaComponents held in the
 * owner's folderState, and the remaining kinds send a fixed action to the owner's handleAction and
 * return Unit.
 */
package app.ui;

import app.factory.MediaComponents;
import kotlin.jvm.functions.Function0;
import cn.dalvator.sustream.SuStreamApplication;
import clustering.Embedder;
import clustering.MediaDuplicateFinder;
import clustering.MediaScanner;
import clustering.SimilarityGroupManager;
import kotlin.Unit;

public final class ServiceProvider2 implements Function0 {
    public final /* synthetic */ int kind;
    public final SimilarImageViewModel owner;

    public /* synthetic */ ServiceProvider2(SimilarImageViewModel similarImageViewModel, int i) {
        this.kind = i;
        this.owner = similarImageViewModel;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 to 8, negatives included, falls to default and deselects all.
        switch (this.kind) {
            case 0:
                SuStreamApplication suStreamApplication = this.owner.app;
                return suStreamApplication.getAppContainer();
            case 1:
                // The casts assume folderState currently holds MediaComponents; anything else
                // throws ClassCastException.
                return (MediaDuplicateFinder) ((MediaComponents) this.owner.folderState.getValue()).mediaScanner.getValue();
            case 2:
                return (SimilarityGroupManager) ((MediaComponents) this.owner.folderState.getValue()).thumbnailCache.getValue();
            case 3:
                return ((MediaComponents) this.owner.folderState.getValue()).getTokenizer();
            case 4:
                return (MediaScanner) ((MediaComponents) this.owner.folderState.getValue()).workQueue.getValue();
            case 5:
                return (Embedder) ((MediaComponents) this.owner.folderState.getValue()).scheduler.getValue();
            case 6:
                this.owner.handleAction(CleanSelected.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.owner.handleAction(StartScan.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.owner.handleAction(SelectAllNonRetained.INSTANCE);
                return Unit.INSTANCE;
            default:
                this.owner.handleAction(DeselectAll.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
