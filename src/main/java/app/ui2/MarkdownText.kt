/*
 * Renders a small subset of markdown by building one AnnotatedString and handing it to a single
 * Text. MarkdownText sorts each line by its trimmed start and adds that line kind's prefix or
 * style. It then passes the rest of the line to appendMarkdownInline, which styles inline spans
 * found by regex. The string is rebuilt only when the text or the theme colors used in it change.
 */
package app.ui2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// MarkdownText.kt: simple line-based markdown (headings, rules, bullets, numbered items) with
// bold, italic, strikethrough and inline-code spans, as one AnnotatedString.

// Groups: 1-2 bold, 3-4 italic, 5 strikethrough, 6 inline code
private val inlinePattern = Regex("\\*\\*(.+?)\\*\\*|__(.+?)__|\\*(.+?)\\*|_(.+?)_|~~(.+?)~~|`(.+?)`")

/**
 * Appends [str] to [builder] with its inline spans. Nested markers are not parsed; the matched
 * inner text is appended as plain text.
 */
fun appendMarkdownInline(builder: AnnotatedString.Builder, str: String, codeBackground: Color) {
    // position is the index just past the last consumed character. For "a **b** c" the loop
    // appends "a ", then bold "b", and moves position to 7; " c" is appended after the loop.
    var position = 0
    // Matches never overlap, and at each position the two-character markers are tried before the
    // single ones, so "**b**" is bold rather than italic. An underscore pair inside a word also
    // matches: "a_b_c" gives an italic b.
    for (match in inlinePattern.findAll(str)) {
        // Text between matches is appended unstyled.
        if (match.range.first > position) builder.append(str.substring(position, match.range.first))
        // groupValues[0] is the whole match, and groups that took no part in the match come back
        // as empty strings, which the checks below rely on.
        val g = match.groupValues
        when {
            g[1].isNotEmpty() || g[2].isNotEmpty() ->
                builder.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(g[1].ifEmpty { g[2] }) }
            g[3].isNotEmpty() || g[4].isNotEmpty() ->
                builder.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(g[3].ifEmpty { g[4] }) }
            g[5].isNotEmpty() ->
                builder.withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) { append(g[5]) }
            // Inline code is always 13 sp monospace on the theme's code background, even inside a
            // heading or at another base size.
            g[6].isNotEmpty() ->
                // The code is padded with a space on each side so the background shows past the
                // first and last glyph.
                builder.withStyle(SpanStyle(fontSize = 13.sp, fontFamily = FontFamily.Monospace, background = codeBackground)) { append(" ${g[6]} ") }
        }
        position = match.range.last + 1
    }
    if (position < str.length) builder.append(str.substring(position))
}

@Composable
fun MarkdownText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, fontSize: TextUnit = TextUnit.Unspecified) {
    // The theme colors are read outside remember, so a theme change gives new key values and a
    // rebuild.
    val colorScheme = MaterialTheme.colorScheme
    val codeBackground = colorScheme.surfaceContainerHighest
    val onSurface = colorScheme.onSurface
    val resolved = if (color == Color.Unspecified) onSurface else color
    val annotated = remember(text, resolved, codeBackground, onSurface) {
        buildAnnotatedString {
            // Split only on "\n", so any other line-ending character stays in the line.
            val lines = text.split("\n")
            lines.forEachIndexed { index, line ->
                val trimmed = line.trimStart()
                // A heading needs a space after the hashes; 20, 18, 16 and 15 sp for one to four.
                val heading = listOf("#### " to 15, "### " to 16, "## " to 18, "# " to 20).firstOrNull { trimmed.startsWith(it.first) }
                when {
                    // Headings use onSurface as their span color, so a color passed in colors the
                    // body text but never the headings. Five hashes, as in "##### x", fit no
                    // prefix and stay plain text, hashes included.
                    heading != null -> withStyle(SpanStyle(color = onSurface, fontSize = heading.second.sp, fontWeight = FontWeight.Bold)) {
                        appendMarkdownInline(this, trimmed.removePrefix(heading.first), codeBackground)
                    }
                    // Only lines made entirely of three or more dashes, or of three or more
                    // asterisks, become the rule. "- - -" is not a rule and falls to the bullet
                    // case.
                    Regex("^-{3,}$").matches(trimmed) || Regex("^\\*{3,}$").matches(trimmed) -> append("─".repeat(20))
                    trimmed.startsWith("- ") || trimmed.startsWith("* ") -> {
                        append("  • ")
                        appendMarkdownInline(this, trimmed.substring(2), codeBackground)
                    }
                    // The line needs digits, a dot and a whitespace character at its start, so
                    // "1.5 kg" stays a plain line.
                    Regex("^\\d+\\.\\s.*").matches(trimmed) -> {
                        // The item keeps its own number: "12. item" gives "  12. " and the item.
                        append("  " + trimmed.substringBefore(". ") + ". ")
                        appendMarkdownInline(this, trimmed.replaceFirst(Regex("^\\d+\\.\\s"), ""), codeBackground)
                    }
                    // Plain lines keep their leading whitespace.
                    else -> appendMarkdownInline(this, line, codeBackground)
                }
                // A newline goes between lines but not after the last one.
                if (index < lines.size - 1) append("\n")
            }
        }
    }
    Text(annotated, modifier, color = resolved, fontSize = fontSize)
}
