/*
 * Converts a small markdown subset into a Compose AnnotatedString and shows it in a Material 3
 * Text. MarkdownText splits the input on newlines, sorts each trimmed line into heading,
 * horizontal rule, bullet, numbered item or plain text, pushes any line-level style, and passes
 * the line body to appendMarkdownInline. appendMarkdownInline scans that body with one alternation
 * regex and wraps each bold, italic, strikethrough or code run in its own span. The built string
 * is kept in the composer's remembered slot and rebuilt only when the text or a colour it depends
 * on changes. Theme colours are read once per composition and passed down: onSurface colours
 * headings and is the default text colour, and surfaceContainerHighest backs inline code.
 */
package app.ui2;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

import com.google.android.gms.internal.play_billing.b1_2;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import sequences.LazySequence;
import text.GroupValueList;
import text.MatcherRegexMatch;
import text.StringExtensions;
import text.StringUtils;
import text.TextRegex;
import ui.AppBarTitleLambda;

/**
 * Stateless holder of two static functions; the only thing passed between them is the
 * AnnotatedString.Builder, which the caller owns and keeps appending to.
 */
public abstract class MarkdownTextKt {
    /**
     * Appends str to builder, applying bold, italic, strikethrough and inline-code spans. Nested
     * markers are not parsed; the matched inner text is appended as plain text.
     */
    public static final void appendMarkdownInline(final AnnotatedString.Builder builder, final String str, final long codeBackground) {
        // Groups: 1-2 bold, 3-4 italic, 5 strikethrough, 6 inline code
        TextRegex inlinePattern = new TextRegex("\\*\\*(.+?)\\*\\*|__(.+?)__|\\*(.+?)\\*|_(.+?)_|~~(.+?)~~|`(.+?)`");
        // Matches come left to right without overlap. Because "**" and "__" are listed before "*"
        // and "_", "**x**" is taken as bold rather than as italic around "*x*". The lazy .+?
        // closes each run at its first closing marker, so "**a** and **b**" gives two bold runs.
        LazySequence matches = TextRegex.findAll(inlinePattern, str);
        // Used here only as the iterator that walks the match sequence.
        AppBarTitleLambda matchIterator = new AppBarTitleLambda(matches);
        // Index of the first character of str not yet appended; everything before it has already
        // gone into the builder.
        int position = 0;
        while (matchIterator.hasNext()) {
            MatcherRegexMatch match = (MatcherRegexMatch) matchIterator.next();
            // Text between matches is appended unstyled.
            if (match.getRange().first > position) {
                // For "a **b** c" the first match covers 2..6, so "a " is appended here before the
                // bold run.
                builder.append(str.substring(position, match.getRange().first));
            }
            // Only one alternative can match, so exactly one of the six groups is non-empty.
            if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(1)).length() > 0 || ((CharSequence) ((GroupValueList) match.getGroupValues()).get(2)).length() > 0) {
                // Group 1 holds the ** form and group 2 the __ form. Each uses .+?, so a group
                // that took part is never empty, and an empty value means the other form matched.
                CharSequence boldText = (CharSequence) ((GroupValueList) match.getGroupValues()).get(1);
                if (boldText.length() == 0) {
                    boldText = (String) ((GroupValueList) match.getGroupValues()).get(2);
                }
                // pushStyle returns an index that pop closes in the finally block. This keeps the
                // builder's style stack balanced even if append throws, which matters because a
                // heading span pushed by the caller is still open.
                int iPushStyle = builder.pushStyle(new SpanStyle(0L, 0L, FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null));
                try {
                    builder.append((String) boldText);
                } finally {
                    builder.pop(iPushStyle);
                }
            } else if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(3)).length() > 0 || ((CharSequence) ((GroupValueList) match.getGroupValues()).get(4)).length() > 0) {
                // Group 3 is the single-asterisk form and group 4 the single-underscore form; the
                // same empty-means-other rule picks between them.
                CharSequence italicText = (CharSequence) ((GroupValueList) match.getGroupValues()).get(3);
                if (italicText.length() == 0) {
                    italicText = (String) ((GroupValueList) match.getGroupValues()).get(4);
                }
                int iPushStyle2 = builder.pushStyle(new SpanStyle(0L, 0L, null, FontStyle.box_impl(FontStyle.Companion.getItalic___LCdwA()), null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65527, null));
                try {
                    builder.append((String) italicText);
                } finally {
                    builder.pop(iPushStyle2);
                }
            } else if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(5)).length() > 0) {
                // Group 5 is the ~~ form, drawn with a line-through decoration and no change of
                // weight or size.
                int iPushStyle3 = builder.pushStyle(new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getLineThrough(), null, null, null, 61439, null));
                try {
                    builder.append((String) ((GroupValueList) match.getGroupValues()).get(5));
                } finally {
                    builder.pop(iPushStyle3);
                }
            } else if (((CharSequence) ((GroupValueList) match.getGroupValues()).get(6)).length() > 0) {
                // Code runs get a fixed 13 sp monospace font with codeBackground behind them. The
                // size is set inside the run, so code stays at 13 sp even inside a 20 sp heading.
                int iPushStyle4 = builder.pushStyle(new SpanStyle(0L, TextUnitKt.getSp(13), null, null, null, FontFamily.Companion.getMonospace(), null, 0L, null, null, null, codeBackground, null, null, null, null, 63453, null));
                try {
                    // The code is padded with a space on each side so the background shows past
                    // the first and last glyph.
                    builder.append(" " + ((GroupValueList) match.getGroupValues()).get(6) + " ");
                } finally {
                    builder.pop(iPushStyle4);
                }
            }
            // The match range is inclusive, so scanning resumes one past its last character.
            position = match.getRange().last + 1;
        }
        // With no matches position is still 0, so the whole string is appended unstyled here; an
        // empty str appends nothing.
        if (position < str.length()) {
            builder.append(str.substring(position));
        }
    }

    /**
     * Renders simple line-based markdown as a single AnnotatedString with headings, rules, bullets
     * and numbered items.
     */
    public static final void MarkdownText(final String str, final Modifier modifier, final long color, long fontSize, Composer composer, final int changed) {
        // The group key opened here must be closed by endRestartGroup on both the executing and
        // the skipping branch.
        Composer composerImplStartRestartGroup = composer.startRestartGroup(1585715228);
        // str and color are compared through changed() unless the caller already supplied their
        // flags. The modifier and font size bits are forced on without comparison, since both
        // values are replaced below.
        int iChangedInstance = ((changed & 6) == 0 ? (composerImplStartRestartGroup.changed(str) ? 4 : 2) | changed : changed) | 0x30;
        int dirty = ((changed & 0x180) == 0 ? iChangedInstance | (composerImplStartRestartGroup.changed(color) ? 256 : 128) : iChangedInstance) | 0xc00;
        Modifier modifier2;
        // The body runs unless the change flags show every parameter as unchanged. Otherwise
        // skipToGroupEnd keeps the previous output.
        if (composerImplStartRestartGroup.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            // The modifier and font size always take their default values here
            Modifier.Companion companion = Modifier.Companion;
            fontSize = TextUnit.Companion.getUnspecified_XSAIIZE();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1585715228, dirty, -1, "cn.example.sustream.ui.component.MarkdownText (MarkdownText.kt:36)");
            }
            // Reading the theme here ties this composable to theme changes, which then reach the
            // cache check through the two colour values.
            ColorScheme colorScheme = MaterialTheme.INSTANCE.getColorScheme(composerImplStartRestartGroup, MaterialTheme.$stable);
            long surfaceContainerHighest_0d7_KjU = colorScheme.getSurfaceContainerHighest_0d7_KjU();
            long onSurface_0d7_KjU = colorScheme.getOnSurface_0d7_KjU();
            // The remembered string is rebuilt when the text, the resolved colour, or either theme
            // colour changes. Otherwise it is reused across recompositions.
            boolean zChangedInstance = (dirty & 0xe) == 4 | composerImplStartRestartGroup.changed(Color.equals_impl0(color, Color.Companion.getUnspecified_0d7_KjU()) ? colorScheme.getOnSurface_0d7_KjU() : color) | composerImplStartRestartGroup.changed(surfaceContainerHighest_0d7_KjU) | composerImplStartRestartGroup.changed(onSurface_0d7_KjU);
            // The remembered slot must be read on every execution so slot order stays stable.
            // Composer.Empty marks the first composition, when nothing has been stored yet.
            Object objRememberedValue = composerImplStartRestartGroup.rememberedValue();
            if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
                // The text is split only on "\n", so any other line-ending character stays in the
                // line.
                List<String> lines = StringUtils.split(str, new String[]{"\n"});
                Iterator<String> it = lines.iterator();
                // Zero-based position of the current line, used only to decide whether a newline
                // follows it.
                int index = 0;
                while (it.hasNext()) {
                    int nextIndex = index + 1;
                    String next = it.next();
                    // Drop leading whitespace
                    int length = next.length();
                    // A line in which every character passes the test becomes empty, matches no
                    // prefix, and falls to the plain branch, which appends the untrimmed original.
                    int start = 0;
                    CharSequence trimmed;
                    while (true) {
                        if (start >= length) {
                            trimmed = "";
                            break;
                        }
                        if (!b1_2.S(next.charAt(start))) {
                            trimmed = next.subSequence(start, next.length());
                            break;
                        }
                        start++;
                    }
                    String strTrimStart = trimmed.toString();
                    // A heading needs a space after the hashes, so "#title" is rendered as a plain
                    // line. Sizes are 20, 18, 16 and 15 sp for one to four hashes.
                    if (StringExtensions.startsWith(strTrimStart, "#### ", false)) {
                        // Headings share one span of onSurface colour, bold weight and a fixed
                        // size. Inline spans pushed inside it nest within the heading style.
                        int iPushStyle = builder.pushStyle(new SpanStyle(onSurface_0d7_KjU, TextUnitKt.getSp(15), FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));
                        try {
                            appendMarkdownInline(builder, StringUtils.removePrefix(strTrimStart, "#### "), surfaceContainerHighest_0d7_KjU);
                        } finally {
                            builder.pop(iPushStyle);
                        }
                    } else {
                        if (StringExtensions.startsWith(strTrimStart, "### ", false)) {
                            int iPushStyle2 = builder.pushStyle(new SpanStyle(onSurface_0d7_KjU, TextUnitKt.getSp(16), FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));
                            try {
                                appendMarkdownInline(builder, StringUtils.removePrefix(strTrimStart, "### "), surfaceContainerHighest_0d7_KjU);
                            } finally {
                                builder.pop(iPushStyle2);
                            }
                        } else if (StringExtensions.startsWith(strTrimStart, "## ", false)) {
                            int iPushStyle3 = builder.pushStyle(new SpanStyle(onSurface_0d7_KjU, TextUnitKt.getSp(18), FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));
                            try {
                                appendMarkdownInline(builder, StringUtils.removePrefix(strTrimStart, "## "), surfaceContainerHighest_0d7_KjU);
                            } finally {
                                builder.pop(iPushStyle3);
                            }
                        } else if (StringExtensions.startsWith(strTrimStart, "# ", false)) {
                            int iPushStyle4 = builder.pushStyle(new SpanStyle(onSurface_0d7_KjU, TextUnitKt.getSp(20), FontWeight.Companion.getBold(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65528, null));
                            try {
                                appendMarkdownInline(builder, StringUtils.removePrefix(strTrimStart, "# "), surfaceContainerHighest_0d7_KjU);
                            } finally {
                                builder.pop(iPushStyle4);
                            }
                        } else if (Pattern.compile("^-{3,}$").matcher(strTrimStart).matches() || Pattern.compile("^\\*{3,}$").matcher(strTrimStart).matches()) {
                            builder.append(StringExtensions.repeat("─", 20));
                        } else if (StringExtensions.startsWith(strTrimStart, "- ", false) || StringExtensions.startsWith(strTrimStart, "* ", false)) {
                            // Bullets are drawn with a fixed two-space indent. Any original
                            // indentation was trimmed above, so nested lists come out flat.
                            builder.append("  • ");
                            // Dropping two characters removes the "- " or "* " marker.
                            appendMarkdownInline(builder, strTrimStart.substring(2), surfaceContainerHighest_0d7_KjU);
                        } else if (Pattern.compile("^\\d+\\.\\s.*").matcher(strTrimStart).matches()) {
                            // strReplaceFirst is the item body after the number, dot and one
                            // whitespace character.
                            String strReplaceFirst = Pattern.compile("^\\d+\\.\\s").matcher(strTrimStart).replaceFirst("");
                            int dotIndex = StringUtils.indexOf(strTrimStart, ". ", 0, false, 6);
                            if (dotIndex != -1) {
                                strTrimStart = strTrimStart.substring(0, dotIndex);
                            }
                            // This keeps the original number. For example, "12. item" becomes "
                            // 12. " followed by "item" rendered inline.
                            builder.append("  " + strTrimStart + ". ");
                            appendMarkdownInline(builder, strReplaceFirst, surfaceContainerHighest_0d7_KjU);
                        } else {
                            // Plain lines pass the untrimmed line, so their leading whitespace is
                            // kept.
                            appendMarkdownInline(builder, next, surfaceContainerHighest_0d7_KjU);
                        }
                    }
                    // A newline goes between lines but not after the last one, so the line count
                    // is preserved.
                    if (index < lines.size() - 1) {
                        builder.append("\n");
                    }
                    index = nextIndex;
                }
                // The finished string replaces the remembered value, so later recompositions with
                // unchanged inputs skip all parsing.
                objRememberedValue = builder.toAnnotatedString();
                composerImplStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            // An unspecified colour falls back to onSurface. The font size is unspecified, so Text
            // takes its size from its style, while heading and code spans keep their own sizes.
            TextKt.Text_Z58ophY((AnnotatedString) objRememberedValue, companion, Color.equals_impl0(color, Color.Companion.getUnspecified_0d7_KjU()) ? onSurface_0d7_KjU : color, null, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null, composerImplStartRestartGroup, dirty & 0x70 | dirty << 3 & 0xe000, 0, 524264);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // On the executing branch the default modifier was used, so that is what the restart
            // lambda receives.
            modifier2 = companion;
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
            // On the skip branch the caller's modifier is handed on unchanged.
            modifier2 = modifier;
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        // A null scope means the runtime needs no restart hook for this group, so no lambda is
        // registered.
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Recomposition calls back with the same arguments and change flags.
            scopeUpdateScopeEndRestartGroup.updateScope(new MarkdownTextRestartLambda(str, modifier2, color, fontSize, changed));
        }
    }
}
