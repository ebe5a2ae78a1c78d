/*
 * Acts as the save side of paired savers. Given a SaverScope and a typed value, it casts both and
 * forwards them to the static helper chosen by the fixed id, returning the helper's saved form.
 * Ids 0 to 22 use SaversKt, 23 to 27 use Savers_androidKt, and 28 uses the TextFieldValue helper.
 * Any other id performs no saving: it appends a ContextElement to a comma-separated string, which
 * fits a left fold that starts from an empty string.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.intl.Locale;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.compose.ui.text.style.Hyphens;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.LineHeightStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDirection;
import androidx.compose.ui.text.style.TextMotion;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitType;

import context.ContextElement;

import app.function.Function2;

// Saves a value through the saver lambda selected by id; the last id joins context elements into a string.
public final class SaversPairDispatcher implements Function2 {

    /**
     * Chosen once per instance. A mismatch between the id and the runtime types of the arguments
     * surfaces as ClassCastException at the casts in the matching case.
     */
    public final int id;

    public SaversPairDispatcher(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each saver case casts first to SaverScope and second to the type its helper takes. A
        // null second argument passes the cast and reaches the helper.
        switch (this.id) {
            case 0:
                return SaversKt.X((SaverScope) first, (TextRange) second);
            case 1:
                return SaversKt.v((SaverScope) first, (Shadow) second);
            case 2:
                return SaversKt.C((SaverScope) first, (TextAlign) second);
            case 3:
                return SaversKt.Y((SaverScope) first, (LinkAnnotation.Url) second);
            case 4:
                return SaversKt.h0((SaverScope) first, (TextDirection) second);
            case 5:
                return SaversKt.c((SaverScope) first, (Hyphens) second);
            case 6:
                return SaversKt.m((SaverScope) first, (FontStyle) second);
            case 7:
                return SaversKt.i((SaverScope) first, (FontSynthesis) second);
            case 8:
                return SaversKt.N((SaverScope) first, (TextUnit) second);
            case 9:
                return SaversKt.u((SaverScope) first, (TextUnitType) second);
            case 10:
                return SaversKt.K((SaverScope) first, (Offset) second);
            case 11:
                return SaversKt.Q((SaverScope) first, (AnnotatedString.Range) second);
            case 12:
                return SaversKt.M((SaverScope) first, (LocaleList) second);
            case 13:
                return SaversKt.a0((SaverScope) first, (Locale) second);
            case 14:
                return SaversKt.t((SaverScope) first, (LinkAnnotation.Clickable) second);
            case 15:
                return SaversKt.l((SaverScope) first, (LineHeightStyle) second);
            case 16:
                return SaversKt.O((SaverScope) first, (LineHeightStyle.Alignment) second);
            case 17:
                return SaversKt.R((SaverScope) first, (LineHeightStyle.Trim) second);
            case 18:
                return SaversKt.V((SaverScope) first, (LineHeightStyle.Mode) second);
            case 19:
                return SaversKt.r((SaverScope) first, (VerbatimTtsAnnotation) second);
            case 20:
                return SaversKt.H((SaverScope) first, (UrlAnnotation) second);
            case 21:
                return SaversKt.e0((SaverScope) first, (ParagraphStyle) second);
            case 22:
                return SaversKt.j((SaverScope) first, (SpanStyle) second);
            case 23:
                return Savers_androidKt.d((SaverScope) first, (PlatformParagraphStyle) second);
            case 24:
                return Savers_androidKt.i((SaverScope) first, (EmojiSupportMatch) second);
            case 25:
                return Savers_androidKt.g((SaverScope) first, (LineBreak) second);
            case 26:
                return Savers_androidKt.e((SaverScope) first, (TextMotion) second);
            case 27:
                return Savers_androidKt.c((SaverScope) first, (TextMotion.Linearity) second);
            case 28:
                return TextFieldValue.a((SaverScope) first, (TextFieldValue) second);
            default:
                // In this case the first argument is the running text built so far, not a
                // SaverScope.
                String acc = (String) first;
                ContextElement element = (ContextElement) second;
                // An empty accumulator takes the element alone, so no leading separator appears.
                // Folding A, B and C from an empty string yields "A", then "A, B", then "A, B, C".
                // A null acc throws at length(). A null element throws while acc is empty but is
                // appended as "null" afterwards.
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
        }
    }
}
