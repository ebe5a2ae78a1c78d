/*
 * Serves several navigation routes and list callbacks through one four-argument function and
 * chooses the behaviour by kind. Each branch casts the captured firstArg and secondArg to what it
 * needs. Kinds 0, 2 and 3 read a URL-encoded "path" argument from the back stack entry in p2,
 * decode it as UTF-8 and compose a screen whose back action pops the nav controller. Kind 1 does
 * the same without a path. Kind 4 applies a zoom and pan gesture to shared scale and offset
 * states. Kind 5 composes one image pager page, and every other kind composes one PDF page or a
 * loading placeholder. A mismatched argument type makes the cast throw ClassCastException.
 */
package ui.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import android.graphics.Bitmap
import android.os.BaseBundle
import app.ui.ImageViewerUiState
import app.ui.FileExplorerViewModel
import app.ui.ScanViewModel
import app.ui.TextImportViewModel
import app.ui.PdfViewerUiState
import app.ui.PdfViewerViewModel
import app.ui.ViewerViewModel
import app.clean.VFileItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.screen.ArchiveViewerScreen
import app.ui.screen.TextViewerScreen
import app.ui.screen.TrashScreen
import app.ui.screen.ImageViewerScreen
import app.ui.screen.ZoomableImage
import cn.dalvator.sustream.R
import java.net.URLDecoder

class ScreenRouteContent(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * p1 and p4 are never read. p2 is the back stack entry for kinds 0, 2 and 3, the pan delta for
     * kind 4, and the item index for kind 5 and above. p3 is the Composer for the composable kinds
     * and the zoom factor for kind 4.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The composable branches run their screen as a composable lambda on the composer in p3.
        fun compose(content: @Composable () -> Unit) {
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(p3 as Composer, 0)
        }
        when (kind) {
            0 -> {
                val fileExplorerViewModel = firstArg as FileExplorerViewModel
                val navContext = secondArg as NavHostController
                val entry = p2 as NavBackStackEntry
                val bundle: BaseBundle? = entry.arguments
                // A null arguments bundle or a missing "path" key returns Unit before anything is
                // composed, so the route shows nothing.
                val path = bundle?.getString("path") ?: return Unit
                // Decoding turns a value such as "%2Fsdcard%2Fa+b.zip" into "/sdcard/a b.zip", and
                // a malformed percent escape makes decode throw.
                val decoded = URLDecoder.decode(path, "UTF-8")
                // The screen gets this lambda as its back action, so leaving it always goes
                // through navContext.popBackStack().
                val onBack: () -> Unit = {
                    navContext.popBackStack()
                }
                compose { ArchiveViewerScreen(fileExplorerViewModel, decoded, onBack) }
            }
            // TrashScreen takes no path, so this branch never reads p2.
            1 -> {
                val scanViewModel = firstArg as ScanViewModel
                val navContext = secondArg as NavHostController
                val onBack: () -> Unit = {
                    navContext.popBackStack()
                }
                compose { TrashScreen(scanViewModel, onBack) }
            }
            2 -> {
                val textImportViewModel = firstArg as TextImportViewModel
                val navContext = secondArg as NavHostController
                val entry = p2 as NavBackStackEntry
                val bundle: BaseBundle? = entry.arguments
                // Follows the same missing-argument rule as kind 0.
                val path = bundle?.getString("path") ?: return Unit
                val decoded = URLDecoder.decode(path, "UTF-8")
                val onBack: () -> Unit = {
                    navContext.popBackStack()
                }
                compose { TextViewerScreen(textImportViewModel, decoded, onBack) }
            }
            3 -> {
                val viewerViewModel = firstArg as ViewerViewModel
                val navContext = secondArg as NavHostController
                val entry = p2 as NavBackStackEntry
                val bundle: BaseBundle? = entry.arguments
                // Follows the same missing-argument rule as kind 0.
                val path = bundle?.getString("path") ?: return Unit
                val decoded = URLDecoder.decode(path, "UTF-8")
                val onBack: () -> Unit = {
                    navContext.popBackStack()
                }
                compose { ImageViewerScreen(viewerViewModel, decoded, onBack) }
            }
            4 -> {
                // Transform gesture: scale is clamped, offset moves by the pan delta
                val scale = firstArg as MutableFloatState
                val offset = secondArg as MutableState<Offset>
                val pan = p2 as Offset
                val zoom = p3 as Float
                val current = offset.value
                // The scale is multiplied by the zoom factor and then clamped, so at 4.0 a zoom of
                // 1.5 gives 6.0, which is stored as 5.0, and at 0.6 a zoom of 0.5 gives 0.3, which
                // is stored as 0.5.
                scale.floatValue = (scale.floatValue * zoom).coerceIn(0.5f, 5.0f)
                // The pan is added to the offset without scaling, so (10, 0) plus a pan of (-3, 4)
                // gives (7, 4).
                offset.value = Offset(current.x + pan.x, current.y + pan.y)
                return Unit
            }
            5 -> {
                val pagerState = firstArg as PagerState
                val imageState = secondArg as State<ImageViewerUiState>
                val index = p2 as Int
                // The index must lie within images or the lookup throws.
                val image = imageState.value.images[index] as VFileItem
                // Only the page the pager currently shows gets the view model's rotation and true
                // as the last argument, while neighbouring pages render at rotation 0.
                val isCurrent = index == pagerState.currentPage
                compose {
                    ZoomableImage(
                        image.absolutePath,
                        image.name,
                        if (isCurrent) imageState.value.rotation else 0f,
                        isCurrent,
                    )
                }
                return Unit
            }
            else -> {
                val viewModel = firstArg as PdfViewerViewModel
                val pdfState = secondArg as State<PdfViewerUiState>
                val index = p2 as Int
                // A null entry means this page has no bitmap yet and selects the placeholder
                // branch.
                val bitmap: Bitmap? = pdfState.value.pages[index]
                compose { if (bitmap != null) {
                    // The content description uses index + 1, so the page at index 0 is described
                    // as page 1.
                    Image(
                        bitmap.asImageBitmap(),
                        stringResource(R.string.pdf_viewer_page_desc, index + 1),
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp),
                        contentScale = ContentScale.FillWidth,
                    )
                } else {
                    // Page not rendered yet: request it and show a placeholder
                    LaunchedEffect(index) {
                        // The effect is keyed on index, so loadPage runs once while the
                        // placeholder stays composed and runs again only for a different index.
                        viewModel.loadPage(index)
                    }
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(0.707f)
                            .padding(horizontal = 8.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(Modifier.size(32.dp))
                    }
                } }
                return Unit
            }
        }
        // Kinds 0 to 3 reach this return after composing their screen.
        return Unit
    }
}
