/*
 * Holds preference values under typed keys in insertion order, and guards every write with a
 * freeze flag: putValue calls checkMutable first, and PreferencesEditor.UpdatingExisting sets
 * freezeState's flag after an edit. Byte arrays are copied on the way in and on the way out, so
 * callers never share the stored bytes. equals, hashCode and toString handle byte arrays by
 * content rather than by identity.
 */
package preferences

import concurrent.Once
import java.util.Collections

internal class MutablePreferences(
    private val values: LinkedHashMap<PreferenceKey<*>, Any>,
    // 为 true 时偏好设置一开始即被冻结，之后的任何修改都会抛出异常。
    frozen: Boolean
) {
    internal val freezeState = Once(frozen)

    constructor(frozen: Boolean) : this(
        values = LinkedHashMap(),
        frozen = frozen
    )

    /**
     * associate builds a new LinkedHashMap, so the snapshot keeps insertion order and later writes
     * to this instance do not show up in it.
     */
    fun asMap(): Map<PreferenceKey<*>, Any> {
        // 返回只读副本，字节数组也一并复制，防止外部改动内部数据
        return Collections.unmodifiableMap(
            this.values.entries.associate { entry ->
                val value = entry.value
                if (value is ByteArray) Pair(entry.key, value.copyOf()) else Pair(entry.key, value)
            }
        )
    }

    /**偏好设置已被冻结时抛出异常。*/
    fun checkMutable(): Unit = check(!this.freezeState.flag.get()) {
        "Do mutate preferences once returned to DataStore."
    }

    operator fun get(key: PreferenceKey<*>): Any? {
        val value = this.values[key]
        return if (value is ByteArray) value.copyOf() else value
    }

    operator fun set(key: PreferenceKey<*>, value: Any?): Unit = putValue(key, value)

    fun putValue(key: PreferenceKey<*>, value: Any?) {
        checkMutable()
        // A null value deletes the key instead of being stored, so values never holds null and
        // reading a missing key also gives null.
        if (value == null) {
            checkMutable()
            this.values.remove(key)
            return
        }
        when (value) {
            is Set<*> -> this.values[key] = Collections.unmodifiableSet(value.toSet())
            is ByteArray -> this.values[key] = value.copyOf()
            else -> this.values[key] = value
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MutablePreferences) return false
        val otherValues = other.values
        if (otherValues === this.values) return true
        if (otherValues.size != this.values.size) return false
        // Keys are looked up by key rather than compared by position, so insertion order does not
        // matter; a null lookup means the key is absent, since stored values are never null.
        return otherValues.all { (key, value) ->
            val mine = this.values[key]
            if (mine == null) {
                false
            } else if (value is ByteArray) {
                mine is ByteArray && value.contentEquals(mine)
            } else {
                value == mine
            }
        }
    }

    override fun hashCode(): Int {
        var hash = 0
        for (entry in this.values.entries) {
            val value = entry.value
            // Only values are summed, and a sum ignores order, so instances that equals treats as
            // equal always get the same hash.
            hash += if (value is ByteArray) value.contentHashCode() else value.hashCode()
        }
        return hash
    }

    override fun toString(): String {
        return this.values.entries.joinToString(
            separator = ",\n",
            prefix = "{\n",
            postfix = "\n}"
        ) { entry ->
            val value = entry.value
            val shown = if (value is ByteArray) value.joinToString(", ", "[", "]") else "$value"
            "  ${entry.key} = $shown"
        }
    }
}
