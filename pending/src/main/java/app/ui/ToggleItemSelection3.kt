package app.ui

/** 切换文件项选中状态 */
data class ToggleItemSelection(val path: String) : ViewAction
