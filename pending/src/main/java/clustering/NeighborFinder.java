package clustering;

import java.util.ArrayList;

public final class NeighborFinder {
    /**
     * Returns ascending indices i in [0, size) with distance(index, i) <= eps. index itself is
     * included when it qualifies.
     */
    public static ArrayList findNeighbors(int index, int size, float eps, mb.e_2 distanceFn) {
        ArrayList neighbors = new ArrayList();
        int i = 0;
        while (i < size) {
            float distance = ((Number) distanceFn.invoke(index, i)).floatValue();
            if (distance <= eps) {
                neighbors.add(Integer.valueOf(i));
            }
            i = i + 1;
        }
        return neighbors;
    }
}
