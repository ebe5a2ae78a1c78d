/*
 * Decodes timestamp records from a zip entry's extra field: ZipTimestampParser reads the extended
 * timestamp record, and NtfsAttributeParser reads one attribute inside an NTFS record; both are
 * called once per record or attribute and write into caller-owned Ref holders.
 */
package app.zip

import bytes.ByteSource
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Reads the extended timestamp extra field (0x5455) into the given references.
 */
class ZipTimestampParser(
    private val source: ByteSource,
    private val lastModified: Ref.ObjectRef<Int?>,
    private val lastAccessed: Ref.ObjectRef<Int?>,
    private val createdAt: Ref.ObjectRef<Int?>,
) : (Int, Long) -> Unit {
    override fun invoke(headerId: Int, dataSize: Long) {
        // Records with any other header id are ignored without reading their bytes.
        if (headerId != 0x5455) return // We are only interested in extended timestamp field.
        if (dataSize < 1) {
            throw IOException("bad zip: extended timestamp extra too short")
        }
        val flags = source.readByte().toInt()
        val st = flags and 0x1 == 0x1
        val ac = flags and 0x2 == 0x2
        val cr = flags and 0x4 == 0x4
        // One flags byte plus four bytes for each timestamp present.
        var requiredSize = 1L
        // With flags 0x05, the modification and creation times are present, so requiredSize is 9
        // and the creation time is read right after the modification time; bits above 0x4 are
        // ignored.
        if (st) requiredSize += 4
        if (ac) requiredSize += 4
        if (cr) requiredSize += 4
        if (dataSize < requiredSize) {
            throw IOException("bad zip: extended timestamp extra too short")
        }
        if (st) {
            lastModified.element = source.readIntLe()
        }
        if (ac) {
            lastAccessed.element = source.readIntLe()
        }
        if (cr) {
            createdAt.element = source.readIntLe()
        }
    }
}

/**
 * Reads the NTFS attribute with tag 0x0001, which holds three 64-bit timestamps.
 */
class NtfsAttributeParser(
    private val lastModified: Ref.ObjectRef<Long?>,
    private val source: ByteSource,
    private val lastAccessed: Ref.ObjectRef<Long?>,
    private val createdAt: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Unit {
    override fun invoke(attributeTag: Int, attributeSize: Long) {
        if (attributeTag == 0x0001) {
            // A non-null lastModified marks this attribute as already read, so that holder must
            // start as null.
            if (lastModified.element != null) {
                throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
            }
            // The 24 bytes hold the three little-endian 64-bit values read below, in modification,
            // access, creation order.
            if (attributeSize != 24L) {
                throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
            }
            lastModified.element = source.readLongLe()
            lastAccessed.element = source.readLongLe()
            createdAt.element = source.readLongLe()
        }
    }
}
