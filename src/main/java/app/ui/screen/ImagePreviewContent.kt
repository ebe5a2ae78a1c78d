/*
 * Full-screen image previews that lay a horizontal pager over a near-opaque scrim and float a top
 * bar and a bottom bar above it. The top bar holds a close button and a one-based "current /
 * total" counter. The bottom bar describes whichever page the pager reports as current. One
 * preview pages through similarity results and shows size, dimensions, a similarity percentage and
 * a keep recommendation. The other pages through plain paths and shows only the file name. Both
 * draw each page with ZoomableImagePreview, which keeps its own pinch-zoom and pan state per
 * image.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import clustering.SimilarityMemberResult
import cn.dalvator.sustream.R
import coil3.compose.AsyncImage
import java.io.File

@Composable
internal fun ImagePreviewContent(
    items: List<SimilarityMemberResult>,
    startIndex: Int,
    onClose: () -> Unit
) {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.95f))) {
        // The pageCount lambda is read by the pager, so the page total follows items.size.
        // initialPage is used only when the remembered state is first created, so a later
        // startIndex does not move the pager.
        val pagerState = rememberPagerState(initialPage = startIndex, pageCount = { items.size })
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            ImagePreviewPage(page = page, items = items)
        }

        // 顶部工具栏
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IconButton(onClick = onClose) {
                Icon(Icons.Default.Close, "关闭", tint = MaterialTheme.colorScheme.inverseOnSurface)
            }
            // Reading currentPage recomposes the counter while swiping. It is shown one-based, so
            // page 0 of 3 items reads "1 / 3".
            Text("${pagerState.currentPage + 1} / ${items.size}", color = MaterialTheme.colorScheme.inverseOnSurface, style = MaterialTheme.typography.bodyMedium)
            // This empty box is the same width as the space taken by the close button on the left.
            // With SpaceBetween, that keeps the counter centred.
            Spacer(Modifier.size(48.dp))
        }

        // 底部信息栏
        items.getOrNull(pagerState.currentPage)?.let { result ->
            val asset = result.asset
            // The bar is drawn only when getOrNull finds an item for the current page, so an empty
            // list shows no bottom bar.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
                    .padding(12.dp)
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    File(asset.path).name,
                    color = MaterialTheme.colorScheme.inverseOnSurface,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The info line joins parts with " · ", for example "size · 4000×3000 ·
                // similarity".
                val infoText = buildString {
                    append(formatFileSize(asset.size))
                    // The dimensions are left out when either side is zero or negative, since
                    // those values cannot describe a real size.
                    if (asset.width > 0 && asset.height > 0) {
                        append(" · ${asset.width}×${asset.height}")
                    }
                    // scoreToAnchor is scaled to a percentage and formatted with no decimals
                    // before being passed into the string resource. For example, 0.873 becomes
                    // 87.3 and is shown as "87".
                    append(" · ${stringResource(R.string.similar_image_similarity, "%.0f".format(result.scoreToAnchor * 100))}")
                }
                Text(
                    infoText,
                    color = MaterialTheme.colorScheme.inverseOnSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall
                )
                // The keep hint appears only for results flagged recommendedKeep. It uses the
                // primary colour so it stands apart from the dimmed info line.
                if (result.recommendedKeep) {
                    Text(
                        stringResource(R.string.similar_image_recommend_keep),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}

@Composable
private fun ImagePreviewPage(page: Int, items: List<SimilarityMemberResult>) {
    // This draws nothing if the page index has no matching item. The full path is used as the
    // accessibility description.
    val asset = items.getOrNull(page)?.asset ?: return
    ZoomableImagePreview(
        imagePath = asset.path,
        contentDescription = asset.path
    )
}

@Composable
internal fun SmartCleanImagePreviewContent(
    screenshotPaths: List<String>,
    initialIndex: Int,
    onClose: () -> Unit
) {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.95f))) {
        // The start index is clamped into the valid page range, so with 4 paths an index of 7
        // opens page 3 and -1 opens page 0. The list must not be empty: the range would be 0..-1,
        // and coerceIn throws on an empty range.
        val startPage = initialIndex.coerceIn(0, screenshotPaths.size - 1)
        val pagerState = rememberPagerState(initialPage = startPage, pageCount = { screenshotPaths.size })
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            SmartCleanImagePreviewPage(page = page, paths = screenshotPaths)
        }

        // 顶部工具栏
        Row(
            modifier = Modifier.fillMaxWidth()
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            IconButton(onClick = onClose) {
                Icon(Icons.Default.Close, "关闭", tint = MaterialTheme.colorScheme.inverseOnSurface)
            }
            // The counter follows the same one-based pattern as the similarity preview, using the
            // number of paths as the total.
            Text("${pagerState.currentPage + 1} / ${screenshotPaths.size}", color = MaterialTheme.colorScheme.inverseOnSurface, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.size(48.dp))
        }

        // 底部文件名
        screenshotPaths.getOrNull(pagerState.currentPage)?.let { path ->
            Text(
                File(path).name,
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f))
                    .padding(12.dp)
                    .align(Alignment.BottomCenter),
                color = MaterialTheme.colorScheme.inverseOnSurface,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun SmartCleanImagePreviewPage(page: Int, paths: List<String>) {
    // An out-of-range page renders nothing. Unlike the similarity pages, only the file name is
    // used as the description.
    val path = paths.getOrNull(page) ?: return
    ZoomableImagePreview(
        imagePath = path,
        contentDescription = File(path).name
    )
}

/**
 * Shows one image that can be pinch-zoomed between 1× and 5× and dragged only while zoomed, with a
 * button that restores the fitted view.
 */
@Composable
private fun ZoomableImagePreview(
    imagePath: String,
    contentDescription: String
) {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceContainerHigh.copy(alpha = 0.95f))) {
        // Keying remember on imagePath resets zoom and pan whenever this slot is given a different
        // image.
        var scale by remember(imagePath) { mutableFloatStateOf(1f) }
        var offset by remember(imagePath) { mutableStateOf(Offset.Zero) }
        // Each gesture multiplies the current scale by zoomChange and clamps the result. For
        // example, 4 × 1.5 gives 6, which is stored as 5. The rotation argument is ignored.
        val transformableState = rememberTransformableState { zoomChange, offsetChange, _ ->
            scale = (scale * zoomChange).coerceIn(1f, 5f)
            // Panning accumulates only while zoomed in. Once the scale falls back to 1, the offset
            // snaps to zero so the image recentres.
            if (scale > 1f) {
                offset += offsetChange
            } else {
                offset = Offset.Zero
            }
        }

        // Scale and translation are applied in the graphics layer at draw time. The layout size
        // therefore stays full-screen, and ContentScale.Fit still fits the unscaled image.
        AsyncImage(
            model = imagePath,
            contentDescription = contentDescription,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                    translationX = offset.x,
                    translationY = offset.y
                )
                .transformable(state = transformableState)
        )

        // Resetting sets both scale and offset back, giving the same result as pinching fully out
        // to 1×.
        IconButton(
            onClick = {
                scale = 1f
                offset = Offset.Zero
            },
            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)
        ) {
            Icon(
                Icons.Default.ZoomOut,
                contentDescription = "重置缩放",
                tint = MaterialTheme.colorScheme.inverseOnSurface.copy(alpha = 0.7f),
                modifier = Modifier.background(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.3f),
                    MaterialTheme.shapes.small
                )
            )
        }
    }
}
