/*
 * Builds a copy of the stored SimilarImageFilter with one flag inverted and passes that copy to
 * callback. Because state is final and never reassigned, repeated calls keep producing the same
 * copy rather than flipping back and forth.
 */
package app.ui.screen;

import app.ui.SimilarImageFilter;

/**
 * Copies the filter with one flag toggled and passes the copy to the callback.
 * Kind 0 toggles nearDuplicateOnly, kind 1 screenshotOnly, any other kind highConfidenceOnly.
 */
public final class ToggleAction2 implements mb.a_2 {
    public final int kind;
    public final mb.c_2 callback;
    public final SimilarImageFilter state;

    public ToggleAction2(mb.c_2 callback, SimilarImageFilter state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                boolean nearDuplicateOnly = state.nearDuplicateOnly;
                // nearDuplicateOnly ^ true inverts the flag, so a filter with true yields a copy
                // holding false, and false yields true.
                SimilarImageFilter similarImageFilter = SimilarImageFilter.copy(state, nearDuplicateOnly ^ true, false, false, null, 14);
                callback.invoke(similarImageFilter);
                break;
            case 1:
                boolean screenshotOnly = state.screenshotOnly;
                // The same inversion is applied to screenshotOnly, for example false becomes true
                // in the copy.
                SimilarImageFilter similarImageFilter2 = SimilarImageFilter.copy(state, false, screenshotOnly ^ true, false, null, 13);
                callback.invoke(similarImageFilter2);
                break;
            default:
                boolean highConfidenceOnly = state.highConfidenceOnly;
                // Any kind other than 0 or 1, including negatives, toggles highConfidenceOnly.
                SimilarImageFilter similarImageFilter3 = SimilarImageFilter.copy(state, false, false, highConfidenceOnly ^ true, null, 11);
                callback.invoke(similarImageFilter3);
                break;
        }
        return xa.y.a;
    }
}
