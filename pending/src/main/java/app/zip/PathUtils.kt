package app.zip

import bytes.Bytes
import bytes.DataBuffer
import bytes.FilePath
import encoding.Utf8

/** The slash path segment separator, `/`. */
val slash: Bytes = Utf8.encode("/")

/** The backslash path segment separator, `\`. */
val backslash: Bytes = Utf8.encode("\\")

/** Both separators, `/` and `\`. */
val anySlash: Bytes = Utf8.encode("/\\")

/** The single-dot path segment. */
val dot: Bytes = Utf8.encode(".")

/** The double-dot path segment. */
val dotDot: Bytes = Utf8.encode("..")

/**
 * Returns the length of this path's root, or -1 if this path is relative.
 */
fun FilePath.rootLength(): Int {
    // An empty path has no root, so it counts as relative.
    if (bytes.size() == 0) return -1

    // Absolute: /
    if (bytes.byteAt(0) == '/'.code.toByte()) return 1

    val bytes = this.bytes

    // Absolute: \
    if (bytes.byteAt(0) == '\\'.code.toByte()) {
        // A UNC root runs up to the backslash after the server name, or to the end of the path.
        return when {
            // UNC example: for `\\srv\share` the root is `\\srv`, length 5. For `\\srv` it is the
            // whole path.
            bytes.size() > 2 && bytes.byteAt(1) == '\\'.code.toByte() -> {
                bytes.indexOf(2, backslash.rawBytes()).let { if (it == -1) bytes.size() else it }
            }
            else -> 1
        }
    }

    // Windows drive: a drive letter, a colon and a backslash.
    when {
        // A drive root needs the backslash. `C:\x` gives 3, while `C:x` and `C:/x` give -1.
        bytes.size() > 2 && bytes.byteAt(1) == ':'.code.toByte() && bytes.byteAt(2) == '\\'.code.toByte() -> {
            val c = bytes.byteAt(0).toChar()
            if (c in 'a'..'z' || c in 'A'..'Z') {
                return 3
            }
        }
    }

    // No root.
    return -1
}

/**
 * Returns this path joined with [child]. A rooted [child] is returned unchanged. With [normalize],
 * a '..' segment also removes the segment before it.
 */
fun FilePath.resolve(child: FilePath, normalize: Boolean = false): FilePath {
    // Resolving a rooted child on any base returns the child.
    if (child.rootLength() != -1 || child.root() != null) {
        return child
    }

    // Prefer the same separator as this path. Otherwise use the child's, or the default one.
    var separator = findSeparator().let {
        if (it != null) return@let it
        return@let child.findSeparator() ?: separatorFromString(FilePath.DIRECTORY_SEPARATOR)
    }

    // The joined path is always normalized; the flag only controls '..'. Output uses the first
    // separator found, so `a/b` with `c\d` gives `a/b/c/d`.
    return DataBuffer()
        .apply {
            writeBytes(this@resolve.bytes)
            // An empty base adds no separator, so the child stays relative: "" with "a" gives "a".
            if (byteCount > 0L) {
                // Separate a non-empty base from the child.
                writeBytes(separator)
            }
            writeBytes(child.bytes)
        }
        .normalize(normalize)
}

/**
 * Slash wins when both separators occur. Null means the path has neither.
 */
fun FilePath.findSeparator(): Bytes? {
    return if (Bytes.firstIndexOf(bytes, slash) != -1) slash
    else if (Bytes.firstIndexOf(bytes, backslash) != -1) backslash
    else null
}

/**
 * Reads this buffer as a path and returns it normalized: repeated separators, '.' and empty
 * segments are dropped. With [removeNamedParents], a '..' segment also removes the segment
 * before it.
 */
fun DataBuffer.normalize(removeNamedParents: Boolean): FilePath {
    // Final normalized path.
    val result = DataBuffer()

    // The separator used between segments, taken from the first separator of the path.
    var leadingSeparator: Bytes? = null

    // The number of leading separators. Two or more backslashes make a UNC path.
    var leadingSeparatorCount = 0
    // Consumes every leading separator. Only the first one picks the separator used in the output.
    while (rangeEquals(0L, slash) || rangeEquals(0L, backslash)) {
        val separatorByte = readByte()
        if (leadingSeparator == null) {
            leadingSeparator = separatorFromByte(separatorByte)
        }
        ++leadingSeparatorCount
    }

    // Only backslashes form a UNC prefix. `///a` collapses to `/a`, while `\\\a` becomes `\\a`.
    val windowsUnc = leadingSeparatorCount >= 2 && leadingSeparator == backslash
    if (windowsUnc) {
        result.writeBytes(leadingSeparator!!)
        result.writeBytes(leadingSeparator)
    } else if (leadingSeparatorCount > 0) {
        result.writeBytes(leadingSeparator!!)
    } else {
        // First segment sets the separator if we haven't already seen one.
        val limit = indexOfAny(anySlash)
        if (leadingSeparator == null) {
            if (limit == -1L) {
                leadingSeparator = separatorFromString(FilePath.DIRECTORY_SEPARATOR)
            } else {
                leadingSeparator = separatorFromByte(getByte(limit))
            }
        }
        // This applies only when the separator is a backslash. `C:\a` keeps `C:\` (limit 2).
        // `C:a\b` keeps only `C:`, so the rest stays drive-relative.
        if (leadingSeparator == backslash && byteCount >= 2L && getByte(1L) == ':'.code.toByte()) {
            val c = getByte(0L).toChar()
            if (c in 'a'..'z' || c in 'A'..'Z') {
                if (limit == 2L) {
                    result.write(this, 3L) // Volume name and separator. 'C:\'
                } else {
                    result.write(this, 2L) // Volume name. 'C:'
                }
            }
        }
    }

    // Whether the result has a root that '..' can't go above.
    val startOfSegmentOrDecimal = result.byteCount > 0L

    // The segments to keep.
    var segmentNanos = mutableListOf<Bytes>()
    while (!isExhausted()) {
        val limit = indexOfAny(anySlash)
        val part: Bytes
        if (limit == -1L) {
            part = readBytes(byteCount)
        } else {
            part = readBytes(limit)
            readByte()
        }

        // With removeNamedParents, `a/b/../c` becomes `a/c`. A '..' that starts a relative path or
        // follows another '..' is kept, so `../../a` stays as it is.
        if (part == dotDot) {
            // '..' directly below the root is dropped.
            if (startOfSegmentOrDecimal && segmentNanos.isEmpty()) {
                continue
            }
            if (removeNamedParents &&
                (startOfSegmentOrDecimal || segmentNanos.isNotEmpty() && segmentNanos.last() != dotDot)
            ) {
                // `\\srv\..` gives `\\srv`. The '..' is dropped instead of removing the server.
                if (windowsUnc && segmentNanos.size == 1) {
                    continue // Keep the UNC server segment.
                }
                segmentNanos.removeLast()
                continue
            }
            segmentNanos.add(part)
            continue
        }

        // Empty parts come from doubled separators, so `a//b` and `a/./b` both give `a/b`.
        if (part != dot && part != Bytes.EMPTY) {
            segmentNanos.add(part)
        }
    }

    // Join the kept segments with the path's separator.
    for (i in segmentNanos.indices) {
        // Input splits on either separator but is joined only with leadingSeparator.
        if (i > 0) result.writeBytes(leadingSeparator)
        result.writeBytes(segmentNanos[i])
    }

    if (result.byteCount == 0L) {
        // An empty result means the current directory.
        result.writeBytes(dot)
    }

    return FilePath(result.readBytes(result.byteCount))
}

/**
 * The callers shown pass only bytes already matched against a separator.
 */
fun separatorFromByte(byte: Byte): Bytes {
    return when (byte.toInt()) {
        '/'.code -> slash
        '\\'.code -> backslash
        else -> throw IllegalArgumentException("not a directory separator: ${"$byte"}")
    }
}

/**
 * FilePath.DIRECTORY_SEPARATOR must be "/" or "\\", or callers needing the default throw here.
 */
fun separatorFromString(string: String): Bytes = when (string) {
    "/" -> slash
    "\\" -> backslash
    else -> throw IllegalArgumentException("not a directory separator: $string")
}
