/*
 * Remembers the arguments of one MarkdownText call (a string, a Modifier and two long values) and
 * re-issues that call with the supplied Composer, ignoring the Integer argument.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import xa.y;

public final class LabeledFieldContent implements mb.e_2 {
    public final int changedFlags;
    public final long endColor;
    public final Modifier modifier;
    public final long startColor;
    public final String label;

    public LabeledFieldContent(String str, Modifier modifier, long j, long j2, int i) {
        this.label = str;
        this.modifier = modifier;
        this.startColor = j;
        this.endColor = j2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is forced on before updateChangedFlags, so a stored 4 is passed on as 5.
        int i = this.changedFlags | 1;
        MarkdownTextKt.MarkdownText(this.label, this.modifier, this.startColor, this.endColor, composer, RecomposeScopeImplKt.updateChangedFlags(i));
        return y.a;
    }
}
