/*
 * Keeps two HashMaps that map ids to names and names back to ids; register adds each pair to both
 * maps.
 */
package util.lookup;

import java.util.HashMap;

public abstract class BidirectionalMap {
    public final HashMap<Integer, String> idToName = new HashMap<>(250);
    public final HashMap<String, Integer> nameToId = new HashMap<>(250);

    public final void register(int id, String name) {
        idToName.put(id, name);
        nameToId.put(name, id);
    }
}
