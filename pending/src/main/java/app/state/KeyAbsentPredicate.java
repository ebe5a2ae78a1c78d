/*
 * Function1 that answers true when a ComponentInfo's details id is not a key of the HostState's
 * entries map. The int stored in parent picks a switch case, but both cases run the same lookup,
 * so its value never changes the answer.
 */
package app.state;

import app.function.Function1;

import app.view.layout.ComponentInfo;

public final class KeyAbsentPredicate implements Function1 {
    public final int parent;
    public final HostState options;

    public KeyAbsentPredicate(HostState properties, int properties2) {
        this.parent = properties2;
        this.options = properties;
    }

    @Override
    public Object invoke(Object p7) {
        boolean p9;
        int p5 = this.parent;
        ComponentInfo p6 = (ComponentInfo) p7;
        HostState r4 = this.options;
        switch (p5) {
            case 0:
                p9 = r4.entries.containsKey(p6.details.id);
                break;
            default:
                p9 = r4.entries.containsKey(p6.details.id);
                break;
        }
        return Boolean.valueOf(!p9);
    }
}
