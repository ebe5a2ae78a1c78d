/*
 * Runs a suspending edit block on preferences in one of two ways. UpdatingExisting runs the block
 * on the given instance and freezes whatever instance it returns. CopyingDefaults runs the block
 * on an unfrozen copy built from asMap and leaves the source untouched.
 */
package preferences

internal sealed interface PreferencesEditor {
    /**
     * 调用 block 得到新的偏好设置，将其冻结后返回，
     * 此后对它的任何修改都会抛出异常。
     */
    class UpdatingExisting(
        private val block: suspend MutablePreferences.() -> MutablePreferences
    ) : PreferencesEditor {

        override suspend operator fun invoke(
            source: MutablePreferences
        ): MutablePreferences {
            val apply = this.block
            val result: MutablePreferences = apply(source)
            // The returned instance is frozen even when the block returns the source itself, so
            // any later putValue on it fails in checkMutable.
            result.freezeState.flag.set(true) // 冻结返回的偏好设置
            return result
        }
    }

    /**把传入的偏好设置复制到一个未冻结的新实例，在副本上执行 block 并返回副本，传入的偏好设置保持不变。*/
    class CopyingDefaults(
        private val block: suspend MutablePreferences.() -> Unit
    ) : PreferencesEditor {

        override suspend operator fun invoke(
            source: MutablePreferences
        ): MutablePreferences {
            val interim = MutablePreferences(
                LinkedHashMap(source.asMap()),
                false
            )

            val apply = this.block
            val result = interim.apply { apply() }

            return result
        }
    }

    suspend operator fun invoke(
        source: MutablePreferences
    ): MutablePreferences

}
