/*
 * Item content for several lazy lists, selected by variant. Each call receives the item scope, the
 * item index, the composer and change flags, reads the element at that index from the captured
 * list, and renders it with the matching row composable. Variant 0 draws cleaner history entries,
 * 1 clean recommendations, 2 directory sizes and 3 pro-feature rows. Any other value draws chat
 * messages. The five branches share the same flag handling and tracing and differ only in the cast
 * and the row they call.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;

import app.clean.CleanRecommendation;
import app.clean.DirectorySize;
import app.ui.ChatMessage;
import app.ui.StreamingAssistantMessage2;
import app.ui.UserTextEvent;

import cn.dalvator.sustream.data.cleaner.CleanerHistoryEntry;

import java.util.List;

import kotlin.Unit;

public final class LazyItemContent3 implements kotlin.jvm.functions.Function4 {

    /**
     * Selects the row type. It must match the element type stored in items, or the cast in that
     * branch throws ClassCastException.
     */
    public final int variant;
    /**
     * Indexed directly with get. The index supplied by the lazy list must lie within its bounds.
     */
    public final List items;

    public LazyItemContent3(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope lazyItemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int flags = ((Number) obj4).intValue();
                // When the incoming flags say nothing about the scope (bits 2 and 4 both clear),
                // the composer is asked whether the scope changed. It records 4 for changed and 2
                // for unchanged.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                // Index bits: 32 means changed and 16 unchanged, filled in only when the caller
                // left both clear. Example: flags 0 with unchanged scope and index become 2 | 16 =
                // 18.
                if ((flags & 48) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                // Mask 147 keeps the force bit 1, scope bit 2, index bit 16 and bit 128, which
                // only the incoming flags can set. Skipping needs exactly 146. Example: flags 18
                // give 18 & 147 = 18, which is not 146, so the row runs.
                if (composer.shouldExecute((flags & 147) != 146, flags & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(802480018, flags, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    // Each variant wraps its row in a replace group with a distinct key, so
                    // different row types do not share group state.
                    composer.startReplaceGroup(-664805200);
                    // Items for variant 0 must be CleanerHistoryEntry.
                    CleanerHistoryScreenKt.historyEntryRow((CleanerHistoryEntry) this.items.get(index), composer, 0);
                    composer.endReplaceGroup();
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                androidx.compose.foundation.lazy.LazyItemScope lazyItemScope2 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index2 = ((Number) obj2).intValue();
                Composer composer2 = (Composer) obj3;
                int flags2 = ((Number) obj4).intValue();
                if ((flags2 & 6) == 0) {
                    flags2 |= composer2.changed(lazyItemScope2) ? 4 : 2;
                }
                if ((flags2 & 48) == 0) {
                    flags2 |= composer2.changed(index2) ? 32 : 16;
                }
                if (composer2.shouldExecute((flags2 & 147) != 146, flags2 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(802480018, flags2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    composer2.startReplaceGroup(-138331912);
                    // Items for variant 1 must be CleanRecommendation. The flag handling above is
                    // identical to variant 0.
                    DeepAnalysisScreenKt.recommendationCard((CleanRecommendation) this.items.get(index2), composer2, 0);
                    composer2.endReplaceGroup();
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                androidx.compose.foundation.lazy.LazyItemScope lazyItemScope3 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index3 = ((Number) obj2).intValue();
                Composer composer3 = (Composer) obj3;
                int flags3 = ((Number) obj4).intValue();
                if ((flags3 & 6) == 0) {
                    flags3 |= composer3.changed(lazyItemScope3) ? 4 : 2;
                }
                if ((flags3 & 48) == 0) {
                    flags3 |= composer3.changed(index3) ? 32 : 16;
                }
                if (composer3.shouldExecute((flags3 & 147) != 146, flags3 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(802480018, flags3, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    composer3.startReplaceGroup(39879318);
                    // Items for variant 2 must be DirectorySize.
                    DeepAnalysisScreenKt.directorySizeCard((DirectorySize) this.items.get(index3), composer3, 0);
                    composer3.endReplaceGroup();
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                androidx.compose.foundation.lazy.LazyItemScope lazyItemScope4 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index4 = ((Number) obj2).intValue();
                Composer composer4 = (Composer) obj3;
                int flags4 = ((Number) obj4).intValue();
                if ((flags4 & 6) == 0) {
                    flags4 |= composer4.changed(lazyItemScope4) ? 4 : 2;
                }
                if ((flags4 & 48) == 0) {
                    flags4 |= composer4.changed(index4) ? 32 : 16;
                }
                if (composer4.shouldExecute((flags4 & 147) != 146, flags4 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(802480018, flags4, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    composer4.startReplaceGroup(662489827);
                    // Items for variant 3 must be ProFeatureDisplayItem.
                    PaywallScreenKt.proFeatureRow((ProFeatureDisplayItem) this.items.get(index4), composer4, 0);
                    composer4.endReplaceGroup();
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.foundation.lazy.LazyItemScope lazyItemScope5 = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                int index5 = ((Number) obj2).intValue();
                Composer composer5 = (Composer) obj3;
                int flags5 = ((Number) obj4).intValue();
                if ((flags5 & 6) == 0) {
                    flags5 |= composer5.changed(lazyItemScope5) ? 4 : 2;
                }
                if ((flags5 & 48) == 0) {
                    flags5 |= composer5.changed(index5) ? 32 : 16;
                }
                if (composer5.shouldExecute((flags5 & 147) != 146, flags5 & 1)) {
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventStart(802480018, flags5, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    // The message is read before the outer group opens. Each of the four handled
                    // kinds then gets its own inner group inside it.
                    ChatMessage chatMessage = (ChatMessage) this.items.get(index5);
                    composer5.startReplaceGroup(-1859476826);
                    if (chatMessage instanceof UserTextEvent) {
                        composer5.startReplaceGroup(494207796);
                        // The bubble composables take the composer and flags before the text,
                        // unlike the row calls in the other variants.
                        ReadingCompanionScreenKt.CompanionUserBubble(composer5, 0, ((UserTextEvent) chatMessage).text);
                        composer5.endReplaceGroup();
                    } else if (chatMessage instanceof app.ui.AssistantMessage) {
                        composer5.startReplaceGroup(494210681);
                        ReadingCompanionScreenKt.CompanionAssistantBubble(composer5, 0, ((app.ui.AssistantMessage) chatMessage).text);
                        composer5.endReplaceGroup();
                    } else if (chatMessage instanceof StreamingAssistantMessage2) {
                        composer5.startReplaceGroup(494214009);
                        ReadingCompanionScreenKt.CompanionAssistantBubble(composer5, 0, ((StreamingAssistantMessage2) chatMessage).text);
                        composer5.endReplaceGroup();
                    } else {
                        // A ChatMessage of any kind other than the four checked here reaches the
                        // throw. A new message subtype therefore needs its own branch.
                        if (!(chatMessage instanceof app.ui.ErrorMessage2)) {
                            throw androidx.compose.foundation.f0_2.s(composer5, 494206205);
                        }
                        composer5.startReplaceGroup(494216917);
                        ReadingCompanionScreenKt.CompanionErrorBubble(composer5, 0, ((app.ui.ErrorMessage2) chatMessage).text);
                        composer5.endReplaceGroup();
                    }
                    composer5.endReplaceGroup();
                    if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                        androidx.compose.runtime.ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached only when the flags allow skipping and nothing changed; the whole
                    // item group is kept as is.
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
