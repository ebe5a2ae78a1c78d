/*
 * Decodes the zip64 and NTFS records of a zip entry's extra field, one call per record, writing
 * results into Ref holders that the caller shares and reads afterwards; zip64Seen persists across
 * calls, so a repeated zip64 record is rejected.
 */
package app.zip

import bytes.ByteSource
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Reads the zip64 (0x0001) and NTFS (0x000a) extra fields.
 */
class Zip64ExtraParser(
    val zip64Seen: Ref.BooleanRef,
    val minLength: Long,
    val size: Ref.LongRef,
    val source: ByteSource,
    val compressedSize: Ref.LongRef,
    val offset: Ref.LongRef,
    val mtime: Ref.ObjectRef<Long?>,
    val atime: Ref.ObjectRef<Long?>,
    val ctime: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Unit {

    override fun invoke(headerId: Int, dataSize: Long) {
        when (headerId) {
            0x0a -> { // NTFS timestamp data.
                if (dataSize < 4) {
                    throw IOException("bad zip: NTFS extra too short")
                }
                // Skips the 4 bytes that come before the NTFS attribute list.
                source.skip(4)
                readExtra(
                    source, (dataSize - 4).toInt(),
                    NtfsAttributeParser(mtime, source, atime, ctime)
                )
            }
            0x01 -> { // Zip64 information.
                if (zip64Seen.element) {
                    throw IOException("bad zip: zip64 extra repeated")
                }
                zip64Seen.element = true
                if (dataSize < minLength) {
                    throw IOException("bad zip: zip64 extra too short")
                }
                // Only fields holding the 32-bit sentinel 0xffffffff are read, in the order size,
                // compressed size, offset: with size and offset at 0xffffffff and compressed size
                // 100, two longs are read, the first into size and the second into offset.
                size.element = if (size.element == 0xffffffffL) source.readLongLe() else size.element
                compressedSize.element =
                    if (compressedSize.element == 0xffffffffL) source.readLongLe() else compressedSize.element
                offset.element = if (offset.element == 0xffffffffL) source.readLongLe() else offset.element
            }
        }
    }
}
