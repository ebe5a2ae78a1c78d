/*
 * Holds window bounds and density as a value type whose equality, hash and text form use both
 * fields.
 */
package kotlin.wrap

import android.graphics.Rect
import app.core.Bounds

class WindowMetrics(
    rect: Rect,
    val density: Float
) {
    private val bounds = Bounds(rect)

    /**
     * Builds a new Rect on every call, so callers can change it without affecting this instance.
     */
    fun getBounds(): Rect {
        return Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowMetrics) return false

        if (bounds != other.bounds) return false
        if (density != other.density) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        // Mixes both field hashes with 31, which keeps the hash consistent with equals.
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$bounds, density=$density)"
    }
}
