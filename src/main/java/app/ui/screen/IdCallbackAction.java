/*
 * Click action that reports a similarity result to $onClick. Kinds 0 and 1 both pass the Long id
 * of the result's asset. Any other kind passes the whole SimilarityMemberResult, so the callback
 * must accept whichever type its kind sends.
 */
package app.ui.screen;

import clustering.SimilarityMemberResult;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IdCallbackAction implements Function0 {
    public final int $kind;
    public final Function1 $onClick;
    public final SimilarityMemberResult $this_apply;

    public IdCallbackAction(Function1 function1, SimilarityMemberResult similarityMemberResult, int i) {
        this.$kind = i;
        this.$onClick = function1;
        this.$this_apply = similarityMemberResult;
    }

    @Override // app.function.Function0
    public final Object invoke() {
        switch (this.$kind) {
            case 0: {
                // The id is fetched when the action runs, not at construction.
                Long l = this.$this_apply.asset.getId();
                this.$onClick.invoke(l);
                break;
            }
            case 1: {
                Long l = this.$this_apply.asset.getId();
                this.$onClick.invoke(l);
                break;
            }
            default: {
                this.$onClick.invoke(this.$this_apply);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
