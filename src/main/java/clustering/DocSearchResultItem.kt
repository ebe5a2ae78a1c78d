package clustering

import cn.dalvator.sustream.data.ai.MediaAsset

/** 文档级搜索结果项：对应一份文档及其内部最相关的文本块信息 */
data class DocSearchResultItem(
    val asset: MediaAsset,
    val similarity: Float,
    val matchedChunkText: String?,
    val matchedChunkIndex: Int
)
