/*
 * Holds the deep-analysis screen state as one immutable value: scan and clean progress, which
 * cleanup items are selected or retained, which sections are expanded, the recommendations and
 * storage breakdown, and totals derived from them. Changes go through copy, as
 * InternalItemsCollector does when it sets storageAnalysis.
 */
package app.ui

import app.clean.CleanRecommendation
import app.clean.DirectorySize
import app.clean.OldFileThreshold
import app.clean.ScanProgress

data class DeepAnalysisUiState(
    val scanProgress: ScanProgress?, // 扫描详细进度
    val isScanning: Boolean,
    val isCleaning: Boolean,
    val cleanResult: CleanResult?,
    
    // 垃圾清理相关
    val selectedItems: Set<String>, // 已选中的清理项 ID
    val retainedItems: Set<String>, // 已保留（白名单）的清理项 ID
    val expandedCategories: Set<String>, // UI 展开状态
    val expandedOldFileDirs: Set<String>, // 展开的旧文件目录
    val recommendations: List<CleanRecommendation>,
    val storageAnalysis: List<DirectorySize>?, // 存储分布情况
    val oldFileThreshold: OldFileThreshold, // 旧文件判定阈值
    
    val error: String?,

    // 聚合后的统计值
    val smartSuggestionCount: Int,
    val smartReclaimableSpace: Long,
)
