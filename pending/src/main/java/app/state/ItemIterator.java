/*
 * Walks the ComponentInfo entries held in a NodeGroup's nodes store by index and can remove the
 * entry last returned. options is the cursor, the index of the last returned element, and
 * isSuccess records whether a remove is currently allowed.
 */
package app.state;

import c3.NodeGroup;

import java.util.Iterator;

import m.a0_2;
import m.r1_2;

import app.image.ExtractorFactory;

import app.view.layout.ComponentInfo;

public final class ItemIterator implements Iterator, nb.a_2 {
    public final NodeGroup base;
    public boolean isSuccess;
    /**
     * Starts at -1 so the first next() moves to index 0.
     */
    public int options = -1;

    public ItemIterator(NodeGroup communication) {
        this.base = communication;
    }

    @Override
    public final boolean hasNext() {
        // The bound is read from the store on every call, so marks made by remove are taken into
        // account.
        if (this.options + 1 < ((r1_2) this.base.nodes).e()) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Setting isSuccess allows exactly one remove after this next().
            this.isSuccess = true;
            this.options++;
            return (ComponentInfo) ((r1_2) this.base.nodes).f(this.options);
        }
        ExtractorFactory.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        // remove needs a preceding next(); a second remove without another next() reaches the
        // IllegalStateException below.
        boolean isSuccess = this.isSuccess;
        if (isSuccess) {
            // The removed ComponentInfo has its parent cleared before its slot is marked.
            r1_2 util = (r1_2) base.nodes;
            ((ComponentInfo) util.f(options)).parent = null;

            // mark the slot as deleted and flag the array for compaction
            Object obj = util.c[options];
            Object obj2 = a0_2.c;
            if (obj != obj2) {
                util.c[options] = obj2;
                util.a = true;
            }

            // The cursor steps back one, so the following next() reads the same index again; for
            // example, after removing index 2, options becomes 1 and next() reads index 2.
            options--;
            this.isSuccess = false;
            return;
        }
        String str2 = "You must call next() before you can remove an element";
        ExtractorFactory.throwIllegalStateMessage(str2);
    }
}
