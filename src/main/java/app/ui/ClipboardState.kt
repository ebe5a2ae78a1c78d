package app.ui

/**
 * 剪贴板状态数据类。
 */
data class ClipboardState(
    val items: List<Any> = emptyList(),
    val isEmpty: Boolean = true
)
