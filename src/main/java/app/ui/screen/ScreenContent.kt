/*
 * Renders one small composable fragment, such as a title, an action icon or a dialog message,
 * chosen by an integer screen code. Each branch casts the shared untyped State value to the UI
 * state type that matches its code. Codes 0 to 8 each have their own branch, and codes 7 and 8
 * both read TextViewerUiState. Any other code falls through to the trash confirmation message and
 * casts to TrashUiState. The caller must therefore pair each code with a State holding the
 * matching type, or the cast throws ClassCastException when the content is composed.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.clean.ViewMode
import app.ui.ArchiveViewerUiState
import app.ui.CategoryUiState
import app.ui.ClipboardState
import app.ui.FileBrowserUiState
import app.ui.ImageViewerUiState
import app.ui.MediaPlayerUiState
import app.ui.ReadingCompanionUiState
import app.ui.TextViewerUiState
import app.ui.TrashUiState
import cn.dalvator.sustream.R

/** Small pieces of screen content (titles, actions, dialog text), chosen by [screen]. */
class ScreenContent(val screen: Int, val state: State<Any>) {
    /**
     * Declared as an operator so a holder can emit the content by calling the instance directly.
     * Every branch reads state.value during composition, so a new value written to that State
     * recomposes this content.
     */
    @Composable
    operator fun invoke() {
        // Code 0 shows the archive name on a single line and ellipsizes long names instead of
        // wrapping them.
        if (screen == 0) {
            Text(
                (state.value as ArchiveViewerUiState).zipName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } else {
            if (screen == 1) {
                val description = if ((state.value as CategoryUiState).sortByDateDesc) {
                    stringResource(R.string.category_sort_by_name)
                } else {
                    stringResource(R.string.category_sort_by_date)
                }
                // The label names the other order. The primary color marks the date sort. The name
                // sort uses onSurfaceVariant, dimmed to 38% alpha while loading. Loading has no
                // effect on the tint while sorting by date.
                val tint = if ((state.value as CategoryUiState).sortByDateDesc) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant.copy(
                        alpha = if ((state.value as CategoryUiState).isScanning) 0.38f else 1.0f
                    )
                }
                // The description is the icon's accessibility label and is not drawn on screen.
                Icon(Icons.AutoMirrored.Filled.Sort, description, tint = tint)
            } else {
                if (screen == 2) {
                    // Code 2 shows a compact clipboard badge: a 20dp icon, a 4dp gap and the
                    // number of items. With no emptiness check, an empty clipboard shows the count
                    // 0.
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.ContentPaste,
                            stringResource(R.string.clipboard_title),
                            Modifier.size(20.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            (state.value as ClipboardState).items.size.toString(),
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                } else {
                    if (screen == 3) {
                        // The icon shows the layout a toggle would switch to. LIST shows the grid
                        // icon, and every other view mode shows the list icon.
                        Icon(
                            if ((state.value as FileBrowserUiState).viewMode == ViewMode.LIST) Icons.Default.GridView else Icons.AutoMirrored.Filled.ViewList,
                            stringResource(R.string.file_browser_toggle_view)
                        )
                    } else {
                        if (screen == 4) {
                            // The guard hides the counter when there are no images, so it never
                            // shows a position like "1 / 0". Because currentIndex is zero-based,
                            // index 2 of 5 images is shown as "3 / 5".
                            if ((state.value as ImageViewerUiState).images.isNotEmpty()) {
                                Text(
                                    "${(state.value as ImageViewerUiState).currentIndex + 1} / ${(state.value as ImageViewerUiState).images.size}",
                                    style = MaterialTheme.typography.titleMedium
                                )
                            }
                        } else {
                            if (screen == 5) {
                                // Code 5 shows the media title in titleMedium, limited to one
                                // ellipsized line.
                                Text(
                                    (state.value as MediaPlayerUiState).title,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.titleMedium
                                )
                            } else {
                                if (screen == 6) {
                                    // Code 6 stacks the fixed companion heading over an optional
                                    // dimmed subtitle.
                                    Column {
                                        Text(stringResource(R.string.reading_companion_title))
                                        // An empty bookTitle leaves only the heading, so no blank
                                        // line is reserved beneath it.
                                        if ((state.value as ReadingCompanionUiState).bookTitle.length > 0) {
                                            Text(
                                                (state.value as ReadingCompanionUiState).bookTitle,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                        }
                                    }
                                } else {
                                    if (screen == 7) {
                                        // Code 7 builds a two-line header: the file name, then a
                                        // dimmed status line.
                                        Column {
                                            Text(
                                                (state.value as TextViewerUiState).fileName,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = 1,
                                                style = MaterialTheme.typography.titleMedium
                                            )
                                            // A null totalLineCount shows the partial-count string
                                            // built from the lines held so far, lines.size.
                                            val lineCount = if ((state.value as TextViewerUiState).totalLineCount != null) {
                                                stringResource(
                                                    R.string.text_viewer_line_count,
                                                    (state.value as TextViewerUiState).totalLineCount!!
                                                )
                                            } else {
                                                stringResource(
                                                    R.string.text_viewer_line_count_partial,
                                                    (state.value as TextViewerUiState).lines.size
                                                )
                                            }
                                            // The suffix brings its own separator, so outside edit
                                            // mode it is empty and the status line ends at the
                                            // encoding.
                                            val editing = if ((state.value as TextViewerUiState).isEditMode) {
                                                " \u00b7 " + stringResource(R.string.text_viewer_editing)
                                            } else {
                                                ""
                                            }
                                            // The status line joins the count text, a middle dot,
                                            // the encoding and the optional editing suffix. In
                                            // edit mode the result has the form count · encoding ·
                                            // editing label.
                                            Text(
                                                lineCount + " \u00b7 " + (state.value as TextViewerUiState).encoding + editing,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                                style = MaterialTheme.typography.bodySmall
                                            )
                                        }
                                    } else {
                                        if (screen == 8) {
                                            // Code 8 fills the save action slot. While isSaving is
                                            // true, a 20dp spinner with a 2dp stroke takes the
                                            // place of the save icon, so the slot keeps close to
                                            // icon size.
                                            if ((state.value as TextViewerUiState).isSaving) {
                                                CircularProgressIndicator(
                                                    modifier = Modifier.size(20.dp),
                                                    strokeWidth = 2.dp
                                                )
                                            } else {
                                                Icon(Icons.Filled.Save, stringResource(R.string.text_viewer_save))
                                            }
                                        } else {
                                            // This fallback covers every code not matched above,
                                            // including negative codes and codes above 8. It
                                            // formats the confirmation message with the number of
                                            // trash items.
                                            Text(
                                                stringResource(
                                                    R.string.trash_empty_confirm_message,
                                                    (state.value as TrashUiState).items.size
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
