package clustering

/** Which indexed assets a search covers: all of them, one folder (ByDirectory) or a TimeRange. */
abstract class SearchScope

object AllAssetsRequest : SearchScope()
