package app.ui

import java.nio.charset.Charset

/** Detected charset + BOM byte length. */
data class BomResult(val charset: Charset, val bomLength: Int)
