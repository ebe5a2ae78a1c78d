/*
 * Draws one element of a lazy list or grid, with the integer kind choosing how. It casts the
 * element at the given index of items to the type that kind expects, then hands it to a chip, a
 * thumbnail box or a row composable. The instance is itself a composable function of a scope and
 * an index, so a list builder can call it for each position; the scope argument is never read.
 * Every click goes out through onItemClick, which receives the element itself for every kind
 * except 2, where it receives the index. The elements must match the kind, or the cast throws
 * ClassCastException.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.dalvator.sustream.R
import cn.dalvator.sustream.data.ai.MediaAsset
import app.ui.PrivacyItem
import app.ui.image.FileImageLoader
import clustering.SearchResultItem
import clustering.SimilarityMemberResult
import java.io.File

/**
 * Item content for lazy lists and grids; [kind] selects which kind of row or cell is drawn
 * for the element at the given index of [items].
 */
class ItemRenderer(
    val kind: Int,
    val items: List<Any?>,
    val onItemClick: (Any?) -> Unit,
) : @Composable (Any, Int) -> Unit {

    /**
     * Reads items[index] on every composition, so index must lie within the list bounds or the
     * call throws IndexOutOfBoundsException.
     */
    @Composable
    override fun invoke(
        scope: Any,
        index: Int,
    ) {
        // Any kind other than 0 to 4, including negative values, falls through to the similarity
        // member row.
        when (kind) {
            // 0：选中文件的 AssistChip
            0 -> {
                val path = items[index] as String
                // Keeps only the final path segment, so "/sdcard/docs/a.pdf" gives "a.pdf"; a path
                // with no slash is used whole.
                val name = path.substringAfterLast('/')
                // A click reports the full path, not the shortened name shown in the label.
                AssistChip(
                    onClick = { onItemClick(path) },
                    label = AttachedFileLabel(name),
                    trailingIcon = AttachedFileTrailingIcon,
                )
            }

            // 1：图库网格格子
            1 -> {
                val asset = items[index] as MediaAsset
                // Only the MIME prefix decides the play overlay: any "video/..." type gets it, and
                // everything else is drawn as a still image.
                val isVideo = asset.mimeType.startsWith("video/")
                // The 1:1 aspect ratio makes each cell as tall as its column is wide, and the clip
                // rounds both the cropped thumbnail and the click ripple.
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable(onClick = { onItemClick(asset) }),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Declared first, so the play icon drawn later in the Box sits on top of the
                    // thumbnail.
                    FileImageLoader(
                        file = File(asset.path),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    if (isVideo) {
                        Icon(
                            imageVector = Icons.Filled.PlayCircle,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(32.dp),
                            tint = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f),
                        )
                    }
                }
            }

            // 2：点击时回调下标的网格条目
            2 -> {
                val item = items[index] as PrivacyItem
                // Unlike the other kinds, the callback gets the position, so the caller must
                // resolve it against its own list.
                PrivacyItemCard(item, { onItemClick(index) })
            }

            // 3：EPUB 选择列表
            3 -> {
                // The EpubFileInfo element itself is passed back on click.
                val epub = items[index] as EpubFileInfo
                EpubFileRow(epub, { onItemClick(epub) })
            }

            // 4：语义搜索结果格子
            4 -> {
                val searchItem = items[index] as SearchResultItem
                // Uses the same MIME-prefix test as the gallery cell, read from the asset wrapped
                // in the search result.
                val isVideo = searchItem.asset.mimeType.startsWith("video/")
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .clickable(onClick = { onItemClick(searchItem) }),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Fills the cell under the overlays; the similarity badge declared after it is
                    // formatted to two decimals in the default locale, so 0.8734 shows as 0.87 in
                    // the bottom-end corner.
                    FileImageLoader(
                        file = File(searchItem.asset.path),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // Unlike the gallery cell, this play overlay carries a localized content
                    // description.
                    if (isVideo) {
                        Icon(
                            imageVector = Icons.Filled.PlayCircle,
                            contentDescription = stringResource(R.string.semantic_search_video_badge),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(32.dp),
                            tint = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f),
                        )
                    }
                    // 右下角相似度分数 badge
                    Text(
                        text = "%.2f".format(searchItem.similarity),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(2.dp)
                            .background(
                                MaterialTheme.colorScheme.primary.copy(alpha = 0.7f),
                                RoundedCornerShape(4.dp),
                            )
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }

            // 其余：相似成员列表
            else -> {
                // Every remaining kind expects SimilarityMemberResult elements; the row gets a
                // fixed 72.dp argument and reports the member itself on click.
                val item = items[index] as SimilarityMemberResult
                SimilarityMemberRow(
                    item,
                    72.dp,
                    { onItemClick(item) },
                )
            }
        }
    }
}
