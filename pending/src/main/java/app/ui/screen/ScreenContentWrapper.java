/*
 * Re-enters one of nine composables that take a string. The stored text and the stored flags, with
 * bit 0 set, go through updateChangedFlags. Index 0 shows an agent error bubble and 1 a thinking
 * status bar. Index 2 shows a section title, and 3 to 5 show reading-companion error, user and
 * assistant bubbles. Index 6 shows the semantic-search empty state, 7 the similar-image hint, and
 * any other index the smart-clean empty state.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentWrapper implements Function2 {
    public final int index;
    public final String text;
    public final int changedFlags;

    public ScreenContentWrapper(String text, int changedFlags, int index) {
        this.index = index;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int index = this.index;
        Composer composer = (Composer) o;
        // The Integer is never used. The getClass or intValue call in each branch only
        // dereferences it, so a null argument throws before the composable is called.
        Integer integer = (Integer) o1;
        switch (index) {
            case 0: {
                integer.getClass();
                // Every callee takes the composer and flags first and the text last.
                AgentPanelKt.ErrorBubble(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 1: {
                integer.intValue();
                AgentPanelKt.ThinkingStatusBar(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 2: {
                integer.intValue();
                HomeScreenKt.SectionTitle(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 3: {
                integer.getClass();
                ReadingCompanionScreenKt.CompanionErrorBubble(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 4: {
                integer.intValue();
                ReadingCompanionScreenKt.CompanionUserBubble(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 5: {
                integer.getClass();
                ReadingCompanionScreenKt.CompanionAssistantBubble(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 6: {
                integer.intValue();
                SemanticSearchComposables.EmptyState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            case 7: {
                integer.getClass();
                SimilarImageScreenKt.EmptyStateHint(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
            // Covers index 8 and above, plus negatives.
            default: {
                integer.getClass();
                SmartCleanScreenKt.SmartCleanEmptyState(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), text);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
