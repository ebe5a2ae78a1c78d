/*
 * Restart callback for seven small composables, each taking a single Function0. When invoked with
 * a Composer, it calls the one chosen by $initialComposableCount, passing the stored body and the
 * original change flags. updateChangedFlags($$changed | 1) sets the force bit, so the chosen
 * composable runs again instead of skipping.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeWrapper implements Function2 {
    public final int $initialComposableCount;
    public final Function0 $body;
    public final int $$changed;

    /**
     * The order is easy to get wrong: the first int is the change flags and the second picks the
     * composable.
     */
    public RecomposeWrapper(int i, int i2, Function0 function0) {
        this.$initialComposableCount = i2;
        this.$body = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.$initialComposableCount) {
            case 0:
                AgentPanelKt.AgentPanelDragHandle(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                AgentPanelKt.ConfigGuideCard(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 2:
                HomeScreenKt.AgentEntryCard(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 3:
                HomeScreenKt.StorageSpaceCard(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 4:
                ReadingCompanionScreenKt.CompanionConfigGuide(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 5:
                SemanticSearchComposables.ModelDownloadPrompt(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            // Example: 3 calls StorageSpaceCard, while 6 or any other value outside 0 to 5 falls
            // through to emptyClusterContent.
            default:
                SmartClusteringScreenKt.emptyClusterContent(this.$body, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
