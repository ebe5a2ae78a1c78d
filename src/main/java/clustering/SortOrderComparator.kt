/*
 * Orders mixed list items by a mode chosen at construction, casting each argument to the type that
 * mode expects; an argument of another type throws ClassCastException.
 */
package clustering

import java.util.Comparator
import app.index.SmartClusterWithCount

/**
 * 排序比较器 — 按 [mode] 选择比较方式
 *
 * @property mode 比较模式
 */
class SortOrderComparator(
    private val mode: Int
) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            // Reversed arguments give descending Float values, and because compareValues ranks
            // null lowest, entries with null values sort last.
            0 -> {
                // 按值降序
                val av = (a as Map.Entry<*, *>).value as Float?
                val bv = (b as Map.Entry<*, *>).value as Float?
                compareValues(bv, av)
            }
            // Sorts ascending by the declaration order of the group type enum; mode 2 applies the
            // same ordering.
            1 -> {
                // 按分组类型升序
                val ac = (a as SimilarityGroupResult).groupType.ordinal
                val bc = (b as SimilarityGroupResult).groupType.ordinal
                compareValues(ac, bc)
            }
            2 -> {
                // 按分组类型升序
                val ac = (a as SimilarityGroupResult).groupType.ordinal
                val bc = (b as SimilarityGroupResult).groupType.ordinal
                compareValues(ac, bc)
            }
            else -> {
                // 按标签优先级：有意义标签 > "其他"
                val aIsOther = ((a as SmartClusterWithCount).labelZh == "其他")
                val bIsOther = ((b as SmartClusterWithCount).labelZh == "其他")
                // Clusters labelled 其他 go after all others; two clusters with the same status tie,
                // so a stable sort keeps their input order.
                if (aIsOther == bIsOther) 0 else if (aIsOther) 1 else -1
            }
        }
    }
}
