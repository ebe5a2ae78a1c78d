package app.ui

/** The action ExecuteMove carries. */
enum class TransferMode { MOVE }
