package app.ui

/** The vault screen's page: browsing the vault or scanning for private media. */
enum class ScanPhase { BROWSE, SCAN }
