/*
 * Keeps the open tabs and the selected index in StateFlows, with read-only views for observers. It
 * starts with one default tab selected at index 0. Tab edits swap in a new list instead of
 * mutating TabState objects.
 */
package app.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 标签页状态的不可变存储，对外提供 Flow 只读视图和原子式单项更新。
 */
class TabStore {
    private val items = MutableStateFlow<List<TabState>>(listOf(TabState()))
    val itemsFlow: StateFlow<List<TabState>> = items.asStateFlow()

    val selectedIndex = MutableStateFlow(0)
    val selectedIndexFlow: StateFlow<Int> = selectedIndex.asStateFlow()

    /**
     * 认真对标签页状态进行不可变更新，不直接更改原对象内部属性
     */
    fun updateItem(tabId: String, uiState: FileBrowserUiState, navigationState: TabNavigationState) {
        // Retries until no other writer changed the list in between. An unknown tabId leaves every
        // tab as it was.
        while (true) {
            val oldList = items.value
            val newList = oldList.map {
                if (it.id == tabId) {
                    it.copy(uiState = uiState, navigationState = navigationState)
                } else {
                    it
                }
            }
            if (items.compareAndSet(oldList, newList)) {
                return
            }
        }
    }

    fun selectTab(index: Int) {
        selectedIndex.value = index
    }

    /** Adds [tab] after the others and selects it. */
    fun addTab(tab: TabState = TabState()) {
        items.update { it + tab }
        selectedIndex.value = items.value.lastIndex
    }

    /** Closes the tab at [index]; the last tab stays open. */
    fun closeTab(index: Int) {
        val sizeBefore = items.value.size
        // A single remaining tab is never removed, and an out-of-range index removes nothing.
        items.update { tabs -> if (tabs.size > 1) tabs.filterIndexed { i, _ -> i != index } else tabs }
        val removed = items.value.size < sizeBefore
        // Moves the selection back when a tab before it closes, then clamps it. For example, with
        // tabs A, B, C: closing 0 while 2 is selected gives 1, and closing 2 while 2 is selected
        // also clamps to 1.
        selectedIndex.update { (if (removed && index < it) it - 1 else it).coerceAtMost(items.value.lastIndex) }
    }
}
