package clustering

import cn.dalvator.sustream.data.ai.MediaAsset

/**
 * 候选批次 — 一组在时间窗口内的媒体
 */
data class CandidateBatch(
    val assets: List<MediaAsset>,
    val timeWindow: String
)
