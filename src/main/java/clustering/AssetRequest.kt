/*
 * AllAssetsRequest is a singleton, so every all-assets scan shares one instance.
 */
package clustering

/** Which assets a scan covers: all of them, one folder ([ByDirectory]) or a time range ([TimeRange]). */
abstract class AssetRequest

object AllAssetsRequest : AssetRequest()
