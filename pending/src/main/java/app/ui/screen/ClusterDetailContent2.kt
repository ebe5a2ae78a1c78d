/*
 * Renders a cluster's detail body inside a Box: an optional sub-cluster filter bar above either an
 * image grid or an empty-state message. The caller owns every state holder. While shouldLoad is
 * true, a one-shot effect hands the holders, the SmartClusterer and the cluster id to
 * UndoDeleteCoroutine. Reading items, selectedId and images during composition makes the layout
 * recompose whenever those holders change, and picking a filter writes selectedId.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import clustering.SmartClusterer

import cn.dalvator.sustream.R

/**
 * 聚类详情内容布局
 *
 * 包含子分类筛选栏 + 图片网格，处理空状态。
 */
@Composable
private fun BoxScope.ClusterDetailContent2(
    viewModel: SmartClusterer,
    clusterId: Long,
    shouldLoad: MutableState<Boolean>,
    items: MutableState<List<*>>,
    selectedId: MutableState<Long?>,
    images: MutableState<List<*>>,
    lastUpdated: MutableLongState,
    onItemClick: (Long) -> Unit
) {
    if (shouldLoad.value) {
        // Keyed on Unit, the effect starts once when this branch enters composition. It is
        // cancelled if shouldLoad turns false and the branch leaves, and a later true value starts
        // it again.
        LaunchedEffect(Unit) {
            UndoDeleteCoroutine(viewModel, clusterId, items, selectedId, images, lastUpdated, shouldLoad)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no sub-clusters the filter bar is left out entirely rather than shown empty.
        if (items.value.isNotEmpty()) {
            SubClusterFilterBar(
                items = items.value,
                selectedId = selectedId.value,
                onSelect = remember {
                    object : (Long?) -> Unit {
                        override fun invoke(id: Long?) {
                            selectedId.value = id
                        }
                    }
                }
            )
        }

        if (images.value.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.cluster_detail_no_images),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            ImageGrid(
                images = images.value,
                onItemClick = onItemClick
            )
        }
    }
}
