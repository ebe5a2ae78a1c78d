package app.ui

import cn.dalvator.sustream.data.ai.MediaAsset

/**
 * 隐私清理列表中的一项：匹配到的媒体资产、命中的标签、相似度，以及是否为视频、是否已勾选。
 */
data class PrivacyItem(
    val asset: MediaAsset,
    val matchedLabel: String,
    val similarity: Float,
    val isVideo: Boolean,
    val selected: Boolean
)
