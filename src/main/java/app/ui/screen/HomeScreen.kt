/*
 * Draws the home screen as a two-page horizontal pager: page 0 is a scrollable dashboard with a
 * storage usage card, a quick access grid, a feature grid and an agent entry card, and page 1 is
 * the file browser. Moving between pages goes through two PagerScrollLauncher objects and through
 * a tab row built here and handed to FileBrowserScreen, whose selection follows the pager's
 * current page. Grid clicks are reduced to a FileCategory or a string id before they reach the
 * caller's callbacks. Most composables below read their sizes from LocalDimens. When page 1 shows
 * while the view model's path is empty, the view model is pointed at the internal mount point.
 */
package app.ui.screen

import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.CleaningServices
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.FolderZip
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.PhonelinkSetup
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material.icons.outlined.QueryStats
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.ui.graphics.vector.ImageVector
import app.clean.VFileItem
import app.clipboard.ClipboardViewModel
import kotlinx.coroutines.launch
import app.documents.MountPoint
import app.documents.MountPointType
import app.ui.FileManagerViewModel
import app.ui.TabStore
import cn.dalvator.sustream.R

// ---------------------------------------------------------------------------
// Home screen dimensions, provided through a composition local
// ---------------------------------------------------------------------------

@JvmField
val LocalDimens = compositionLocalOf {
    // These values apply wherever no provider supplies other dimensions further up the tree.
    // In the order iconSize, iconContainerSize, gridSpacing, sectionSpacing, cellPadding,
    // horizontalPadding, storageCardVerticalPadding, storageIconSize, in dp.
    HomeScreenDimens(22f, 44f, 8f, 16f, 8f, 16f, 10f, 20f)
}

/** A quick access cell: its label, icon and the category it opens. */
class QuickAccessItem(val label: String, val icon: ImageVector, val destination: FileCategory)

/** A feature cell: its label, icon, route and whether it needs Pro. */
class FeatureItem(val label: String, val icon: ImageVector, val destination: String, val isPro: Boolean)

// ---------------------------------------------------------------------------
// Quick access: fixed order, each key maps to a string resource label + icon
// ---------------------------------------------------------------------------

@Composable
fun HomeScreen(
    mountPoints: List<MountPoint>,
    viewModel: FileManagerViewModel,
    tabStore: TabStore,
    onQuickAccess: (FileCategory) -> Unit,
    onSettingsClick: () -> Unit,
    onFileSelect: (VFileItem) -> Unit,
    onFeatureClick: (String) -> Unit,
    onAddFavorite: (String) -> Unit,
    onMoveToVault: (Set<String>) -> Unit,
    clipboard: ClipboardViewModel,
    clipboardOverlay: @Composable () -> Unit,
    onAgentClick: () -> Unit
) {
    // These labels size the pager and name the tabs of the storage page's tab row.
    val tabLabels = listOf(
        stringResource(R.string.home_tab_home),
        stringResource(R.string.home_tab_internal_storage)
    )
    /**
     * The page count lambda returns the label count, so there are two pages: index 0 for home and
     * index 1 for storage.
     */
    val pagerState = rememberPagerState(pageCount = { tabLabels.size })
    /**
     * This scope belongs to this composition and is cancelled when HomeScreen leaves it. The tab
     * clicks use it because animateScrollToPage is a suspend function and cannot run directly
     * inside an onClick lambda.
     */
    val coroutineScope = rememberCoroutineScope()
    // Kind 0 scrolls back to the home page, kind 1 to the storage page.
    val toHomePage = remember(coroutineScope, pagerState) { PagerScrollLauncher(0, pagerState, coroutineScope) }
    /**
     * Keying remember on the scope and the pager state keeps the same launcher objects across
     * recompositions, and builds new ones only if either key changes.
     */
    val toStoragePage = remember(coroutineScope, pagerState) { PagerScrollLauncher(1, pagerState, coroutineScope) }

    /**
     * These items are rebuilt on every recomposition, so their labels follow the current string
     * resources. Their order is the on-screen order: QuickAccessGrid puts four per row, so these
     * eight items fill two full rows.
     */
    val quickItems = listOf(
        QuickAccessItem(stringResource(R.string.home_quick_favorite), Icons.Outlined.Star, FileCategory.FAVORITE),
        QuickAccessItem(stringResource(R.string.home_quick_image), Icons.Outlined.Image, FileCategory.IMAGE),
        QuickAccessItem(stringResource(R.string.home_quick_video), Icons.Outlined.VideoLibrary, FileCategory.VIDEO),
        QuickAccessItem(stringResource(R.string.home_quick_document), Icons.Outlined.Description, FileCategory.DOCUMENT),
        QuickAccessItem(stringResource(R.string.home_quick_download), Icons.Outlined.Download, FileCategory.DOWNLOAD),
        QuickAccessItem(stringResource(R.string.home_quick_trash), Icons.Outlined.Delete, FileCategory.TRASH),
        QuickAccessItem(stringResource(R.string.home_quick_archive), Icons.Outlined.FolderZip, FileCategory.ARCHIVE),
        QuickAccessItem(stringResource(R.string.home_quick_apk), Icons.Outlined.PhonelinkSetup, FileCategory.APK)
    )

    // The third argument is a fixed id string, unlike the localized label. The click handler
    // receives that id.
    val features = listOf(
        FeatureItem(stringResource(R.string.home_feature_basic_cleaner), Icons.Outlined.CleaningServices, "basic_cleaner", isPro = false),
        FeatureItem(stringResource(R.string.home_feature_deep_analysis), Icons.Outlined.QueryStats, "deep_analysis", isPro = false),
        FeatureItem(stringResource(R.string.home_feature_similar_images), Icons.Outlined.PhotoLibrary, "similar_images", isPro = true),
        FeatureItem(stringResource(R.string.home_feature_smart_clean), Icons.Outlined.AutoAwesome, "smart_clean", isPro = true),
        FeatureItem(stringResource(R.string.home_feature_semantic_search), Icons.Outlined.Search, "semantic_search", isPro = true),
        FeatureItem(stringResource(R.string.home_feature_reading_companion), Icons.AutoMirrored.Outlined.MenuBook, "reading_companion", isPro = true),
        FeatureItem(stringResource(R.string.home_feature_privacy_vault), Icons.Outlined.Shield, "privacy_vault", isPro = true),
        FeatureItem(stringResource(R.string.home_feature_smart_clustering), Icons.Outlined.Hub, "smart_clustering", isPro = true)
    )

    /**
     * A remember with no keys runs this lookup only on the first composition, so later changes to
     * mountPoints are not seen here. The result is null when no mount point has type INTERNAL, and
     * then the storage page is never given a starting folder.
     */
    val internalStorage = remember {
        mountPoints.firstOrNull { it.type == MountPointType.INTERNAL }
    }

    // Load the internal storage root the first time its tab is shown
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page when collection starts and again each time it
        // changes. Because the effect is keyed on pagerState, the collector lives as long as that
        // pager state does.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            if (page == 1 && internalStorage != null) {
                // The path is read once, at the moment of the page change; it is not observed.
                val currentPath = viewModel.uiState.value.currentPath
                // An empty path is taken to mean that nothing has been opened yet. Once any folder
                // has been navigated to, swiping back to page 1 leaves the browsed folder in
                // place.
                if (currentPath.isEmpty()) {
                    // The mount point's path and its label are both passed on, so the view model
                    // gets a display name along with the root path.
                    viewModel.navigateTo(internalStorage.vFile.path, internalStorage.label)
                }
            }
        }
    }

    /**
     * This column holds only the pager, which fills it completely.
     */
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Any page other than 0 is shown as the file browser. With a page count of 2, that else
        // branch covers only page 1.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            when (page) {
                // The wrappers pass on only each item's destination: a FileCategory for quick
                // access and the fixed id string for features. onStorageClick is toStoragePage, so
                // tapping the storage card moves the pager to page 1. onAgentClick is non-null
                // here, so HomeTabContent draws the agent card whenever it is called from this
                // screen.
                0 -> HomeTabContent(
                    quickItems = quickItems,
                    features = features,
                    onQuickAccess = { onQuickAccess(it.destination) },
                    onFeatureClick = { onFeatureClick(it.destination) },
                    onAgentClick = onAgentClick,
                    onStorageClick = toStoragePage,
                    onSettingsClick = onSettingsClick
                )
                // The storage page is the file browser, with the home tabs as its tab row.
                else -> FileBrowserScreen(
                    viewModel, tabStore, toHomePage, onFileSelect, clipboardOverlay, clipboard,
                    {
                        // The selected index is the pager's current page, so swiping the pager
                        // also moves the tab indicator.
                        TabRow(selectedTabIndex = pagerState.currentPage) {
                            // Each tab index is the same number as its pager page, so a tab click
                            // scrolls, with animation, to the matching page.
                            tabLabels.forEachIndexed { index, title ->
                                Tab(
                                    selected = pagerState.currentPage == index,
                                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                                    text = { Text(title) }
                                )
                            }
                        }
                    },
                    onAddFavorite, onMoveToVault
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Home tab content
// The agent entry card is pinned to the bottom when onAgentClick is set;
// the scrollable content (storage, quick access, features) fills the remaining space.
// ---------------------------------------------------------------------------

@Composable
private fun HomeTabContent(
    quickItems: List<QuickAccessItem>,
    features: List<FeatureItem>,
    onQuickAccess: (QuickAccessItem) -> Unit,
    onFeatureClick: (FeatureItem) -> Unit = {},
    onAgentClick: (() -> Unit)?,
    onStorageClick: () -> Unit = {},
    onSettingsClick: () -> Unit
) {
    // The outer column stacks three parts: the title row, a weighted scroll area, and an optional
    // agent section, in that order.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the start side gets padding, because the settings IconButton at the end already has
        // its own touch area around the icon.
        Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title's weight takes up the free width, which pushes the settings button to the
            // end of the row.
            Text(stringResource(R.string.app_name), modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = onSettingsClick) {
                Icon(Icons.Outlined.Settings, contentDescription = stringResource(R.string.home_settings))
            }
        }
        // weight(1f) gives this column the height left over after the title row and the agent
        // section are measured, so the agent card stays visible below it. verticalScroll lets the
        // storage card and both grids scroll when they are taller than that space.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Through HomeScreen this click is toStoragePage, which brings the pager to page 1.
            StorageSpaceCard(onClick = onStorageClick)
            SectionTitle(stringResource(R.string.home_section_frequent))
            QuickAccessGrid(items = quickItems, onItemClick = onQuickAccess)
            // The gap between the two grids uses sectionSpacing, which is 16 dp unless a provider
            // above supplies another value.
            Spacer(modifier = Modifier.height(LocalDimens.current.sectionSpacing.dp))
            SectionTitle(stringResource(R.string.home_section_features))
            FeatureGrid(items = features, onItemClick = onFeatureClick)
        }
        // When onAgentClick is null, the card and both of its spacers are left out, and the scroll
        // area takes that height as well.
        if (onAgentClick != null) {
            Spacer(modifier = Modifier.height(LocalDimens.current.sectionSpacing.dp))
            AgentEntryCard(onClick = onAgentClick)
            Spacer(modifier = Modifier.height(LocalDimens.current.sectionSpacing.dp))
        }
    }
}

// ---------------------------------------------------------------------------
// AI Agent entry card
// ---------------------------------------------------------------------------

@Composable
private fun AgentEntryCard(
    onClick: () -> Unit
) {
    // dimens only supplies the horizontal padding here; the card's inner 16 dp padding and its
    // icon sizes are fixed.
    val dimens = LocalDimens.current
    // clickable comes after the horizontal padding in the modifier chain, so the side margins do
    // not respond to taps.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.horizontalPadding.dp).clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        // Leading icon, weighted text, then a trailing icon: the text's weight pushes the star
        // icon to the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null, so accessibility services read the title text
            // beside it instead.
            Icon(
                imageVector = Icons.Outlined.QueryStats,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
            Text(
                text = stringResource(R.string.home_ai_agent),
                modifier = Modifier.weight(1f).padding(start = 12.dp),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
            // This star is also decorative, so it has no content description.
            Icon(
                imageVector = Icons.Outlined.Star,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.tertiary
            )
        }
    }
}

// ---------------------------------------------------------------------------
// Quick access horizontal grid
// ---------------------------------------------------------------------------

@Composable
private fun QuickAccessGrid(
    items: List<QuickAccessItem>,
    onItemClick: (QuickAccessItem) -> Unit
) {
    // Only horizontalPadding and gridSpacing are used at the grid level; the cell sizes are read
    // inside QuickAccessCell.
    val dimens = LocalDimens.current
    // Four cells per row. The same value also sets how many filler slots a short last row needs.
    val itemsPerRow = 4
    // chunked splits the list into rows of at most four, keeping order: 8 items give two rows of
    // 4, 6 items give rows of 4 and 2, and an empty list gives no rows, which leaves the column
    // empty.
    val rows = items.chunked(itemsPerRow)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.horizontalPadding.dp),
        verticalArrangement = Arrangement.spacedBy(dimens.gridSpacing.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Rows are separated vertically by gridSpacing, the same gap that is used between cells
        // across a row.
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimens.gridSpacing.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each cell sits in a box with weight 1f, so the cells in a row share its width
                // equally.
                row.forEach { item ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        // The item is captured in the lambda, so a tap reports the tapped item to
                        // onItemClick, and HomeScreen then turns it into its FileCategory.
                        QuickAccessCell(item = item, onClick = { onItemClick(item) })
                    }
                }
                // A short last row is padded with weighted spacers so that its cells keep the same
                // width as cells in full rows. For example, a row of 2 gets 2 spacers, and each
                // cell takes a quarter of the width.
                repeat(itemsPerRow - row.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Draws one quick access cell: a round tinted icon above a one-line label. The whole cell, padding
 * included, is one rounded tap target. clip comes before clickable so the press ripple is clipped
 * to the 12 dp rounded shape, and padding comes after clickable so the padding is part of the
 * touch area.
 */
@Composable
private fun QuickAccessCell(
    item: QuickAccessItem,
    onClick: () -> Unit
) {
    val dimens = LocalDimens.current
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(dimens.cellPadding.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The circle is iconContainerSize across, 44 dp by default. With the 22 dp icon centred
        // inside it, that leaves 11 dp of colour on each side.
        Box(
            modifier = Modifier
                .size(dimens.iconContainerSize.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The label is used as the content description even though it is also shown as text
            // below the icon.
            Icon(
                imageVector = item.icon,
                contentDescription = item.label,
                modifier = Modifier.size(dimens.iconSize.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Quick access labels are cut to a single line and end with an ellipsis when they are too
        // long.
        Text(
            text = item.label,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

// ---------------------------------------------------------------------------
// Generic feature grid
// ---------------------------------------------------------------------------

@Composable
private fun FeatureGrid(
    items: List<FeatureItem>,
    onItemClick: (FeatureItem) -> Unit
) {
    // Uses the same layout as QuickAccessGrid: rows of four, equal-weight cells, and spacers
    // filling any short last row.
    val dimens = LocalDimens.current
    val itemsPerRow = 4
    // The eight feature items split into two full rows of four, so the filler loop below adds
    // nothing for the current list.
    val rows = items.chunked(itemsPerRow)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = dimens.horizontalPadding.dp),
        verticalArrangement = Arrangement.spacedBy(dimens.gridSpacing.dp),
        horizontalAlignment = Alignment.Start
    ) {
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimens.gridSpacing.dp),
                verticalAlignment = Alignment.Top
            ) {
                row.forEach { item ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                        // The tapped FeatureItem is passed up, and HomeScreen reduces it to its id
                        // string before calling onFeatureClick.
                        FeatureCell(item = item, onClick = { onItemClick(item) })
                    }
                }
                // Pads a short last row with weighted spacers so that its cells keep a quarter of
                // the width each.
                repeat(itemsPerRow - row.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Draws one feature cell. It works like QuickAccessCell but uses tertiary container colours, may
 * add a PRO badge over the top-right corner of the icon circle, and allows a label of up to two
 * lines.
 */
@Composable
private fun FeatureCell(
    item: FeatureItem,
    onClick: () -> Unit
) {
    val dimens = LocalDimens.current
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(dimens.cellPadding.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer box fixes the icon area's size so that the badge can be placed against its
        // corner.
        Box(
            modifier = Modifier.size(dimens.iconContainerSize.dp),
            contentAlignment = Alignment.Center
        ) {
            // This inner circle fills the outer box, so the badge drawn after it overlaps the
            // circle instead of taking space beside it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.tertiaryContainer, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = item.icon,
                    contentDescription = item.label,
                    modifier = Modifier.size(dimens.iconSize.dp),
                    tint = MaterialTheme.colorScheme.onTertiaryContainer
                )
            }
            // The badge is drawn only for items with isPro set. It is drawn after the circle, so
            // it appears on top of it, aligned to the top end.
            if (item.isPro) {
                ProBadge(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // Feature labels may take two lines before they are cut with an ellipsis, which differs
        // from the one-line quick access labels.
        Text(
            text = item.label,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

// ---------------------------------------------------------------------------
// PRO badge
// ---------------------------------------------------------------------------

@Composable
private fun ProBadge(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so FeatureCell's TopEnd alignment positions
    // the badge before its background and padding are applied.
    Box(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.tertiary,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 4.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center
    ) {
        // The badge text is a fixed "PRO" rather than a string resource. The small typography is
        // copied with an 8 sp font size and a 10 sp line height to keep the badge short.
        Text(
            text = "PRO",
            style = MaterialTheme.typography.labelSmall.copy(
                fontSize = 8.sp,
                lineHeight = 10.sp
            ),
            color = MaterialTheme.colorScheme.onTertiary
        )
    }
}

// ---------------------------------------------------------------------------
// Storage space card with animated progress bar
// ---------------------------------------------------------------------------

@Composable
private fun StorageSpaceCard(
    onClick: () -> Unit
) {
    // The context is needed for Formatter.formatFileSize and for the storage name passed into the
    // title's format string.
    val context = LocalContext.current
    val dimens = LocalDimens.current

    // used bytes, total bytes and the used fraction, read once per composition
    val (usedBytes, totalBytes, progress) = remember {
        // StatFs measures the file system behind the external storage directory. The whole block
        // runs once when the card first enters composition, and its numbers stay the same until
        // the card leaves composition.
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val total = stat.totalBytes
        val used = total - stat.availableBytes
        // For example, if total is 128 GB and 32 GB is available, used is 96 GB and progress is
        // 0.75. The check for a total above zero stops a 0-by-0 division, which would give NaN,
        // and falls back to 0.
        Triple(used, total, if (total > 0L) used.toFloat() / total else 0f)
    }

    // The bar eases to a new target over 800 ms whenever progress changes.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = 800),
        label = "storage_progress"
    )

    // clickable comes after the padding in the chain, so the card's outer margins do not respond
    // to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimens.horizontalPadding.dp, vertical = dimens.storageCardVerticalPadding.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow
        )
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // Header row: label + percentage
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The icon and the title are grouped in an inner row, so SpaceBetween puts that
                // group at the start and the percentage at the end.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Outlined.Storage,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    // The storage name is fetched with context.getString and then passed as the
                    // format argument of the title resource.
                    Text(
                        text = stringResource(R.string.home_storage_title, context.getString(R.string.storage_internal)),
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
                // The percentage uses the raw progress rather than the animated value, and toInt
                // truncates it: a progress of 0.756 shows as 75%.
                Text(
                    text = "${(progress * 100).toInt()}%",
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary
                )
            }

            // The same 8 dp gap is used above and below the progress bar.
            Spacer(modifier = Modifier.height(8.dp))

            // Animated progress bar
            LinearProgressIndicator(
                progress = animatedProgress,
                modifier = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.surfaceVariant
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Detail row: used + total
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both byte counts are turned into readable sizes by the platform formatter,
                // giving text such as "96 GB / 128 GB".
                Text(
                    text = "${Formatter.formatFileSize(context, usedBytes)} / ${Formatter.formatFileSize(context, totalBytes)}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Section title
// ---------------------------------------------------------------------------

@Composable
private fun SectionTitle(text: String) {
    // The horizontal padding matches the grids' horizontalPadding, so titles line up with the
    // cells beneath them.
    val dimens = LocalDimens.current
    // The vertical padding reuses cellPadding instead of a separate spacing value.
    Text(
        text = text,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(horizontal = dimens.horizontalPadding.dp, vertical = dimens.cellPadding.dp)
    )
}
