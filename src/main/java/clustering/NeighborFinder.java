/*
 * Returns, in ascending order, every index in [0, size) whose distanceFn distance from index is at
 * most eps.
 */
package clustering;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class NeighborFinder {
    public static ArrayList<Integer> findNeighbors(int index, int size, float eps, Function2<Integer, Integer, ? extends Number> distanceFn) {
        ArrayList<Integer> neighbors = new ArrayList<>();
        int i = 0;
        while (i < size) {
            float distance = distanceFn.invoke(index, i).floatValue();
            // The bound is inclusive and index itself is tested, so size 0 gives an empty list.
            if (distance <= eps) {
                neighbors.add(Integer.valueOf(i));
            }
            i = i + 1;
        }
        return neighbors;
    }
}
