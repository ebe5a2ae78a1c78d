package app.ui

/**
 * 标签页内部的导航状态。
 */
data class TabNavigationState(
    val pathStack: List<String>,
    val rootPath: String,
    val rootLabel: String
)
