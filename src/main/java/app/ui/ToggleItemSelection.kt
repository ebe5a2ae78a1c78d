package app.ui

/**
 * 切换某个文件的选中状态。
 * @param path 目标文件路径
 */
data class ToggleItemSelection(val path: String) : SelectionAction
