/*
 * Checks density clustering by cosine distance on unit vectors in one plane, where eps and minPts
 * count a point among its own neighbours.
 */
package clustering

import org.junit.Assert.assertEquals
import org.junit.Test

class DensityClustererTest {
    @Test
    fun neighboursWithinEpsFormClustersAndLonePointsAreNoise() {
        // 0°, 20° and 40° chain up (cosine distance 0.06 each step); 90° and 95° pair up; 200° is alone.
        val points = mapOf(1L to angle(0.0), 2L to angle(20.0), 3L to angle(40.0), 4L to angle(90.0), 5L to angle(95.0), 6L to angle(200.0))
        // 0° and 40° are 0.234 apart, beyond eps, so they join only through 20°; 200° is 105° from
        // its nearest point at 95°.
        val result = DensityClusterer(eps = 0.1f, minPts = 2).cluster(points)

        @Suppress("UNCHECKED_CAST")
        val clusters = (result.clusters as Map<Int, List<Long>>).values.map { it.toSet() }.toSet()
        assertEquals(setOf(setOf(1L, 2L, 3L), setOf(4L, 5L)), clusters)
        assertEquals(listOf(6L), result.noisePoints)

        // With minPts 3, 90° and 95° have one neighbour each besides themselves: both are noise,
        // while 20° (three within eps) is a core point that pulls in 0° and 40°.
        val strict = DensityClusterer(eps = 0.1f, minPts = 3).cluster(points)
        assertEquals(listOf(4L, 5L, 6L), strict.noisePoints)
        // assignments holds clustered ids only, each mapped to a cluster number starting at 0;
        // noise ids are absent.
        assertEquals(mapOf(1L to 0, 2L to 0, 3L to 0), strict.assignments)
    }
}
