/*
 * Checks LruListMap built with access order on: after twenty entries and a read of dir0, adding
 * dir20 evicts dir1, the least recently used, and the size stays at twenty.
 */
package app.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LruListMapTest {
    @Test
    fun keepsTwentyListsAndEvictsTheLeastRecentlyUsed() {
        val map = LruListMap(16, 0.75f, true)
        for (i in 0 until 20) map["dir$i"] = listOf("file$i")
        map["dir0"] // touching dir0 makes dir1 the eldest
        map["dir20"] = listOf("new")

        assertEquals(20, map.size)
        assertTrue(map.containsKey("dir0"))
        assertFalse(map.containsKey("dir1"))
        assertEquals(listOf("new"), map["dir20"])
    }
}
