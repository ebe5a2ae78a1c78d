/*
 * Scores an asset by pixel count; size/1e12 adds under one pixel for files below 1e12 bytes.
 */
package similarity

import cn.dalvator.sustream.data.ai.MediaAsset

object AssetQuality {
    /** Higher is better: more pixels first; the larger file (less compressed) breaks ties. */
    fun score(asset: MediaAsset): Double = asset.width.toDouble() * asset.height + asset.size / 1e12
}
