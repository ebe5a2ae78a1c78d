/*
 * Composite key that matches three ints and four short tables by content. equals checks the ints
 * first, then each table in turn. hashCode folds the same fields in the same order.
 */
package app.tiles;

import com.google.android.gms.internal.play_billing.b1_2;

import util.ChangeCounter;

public final class ShortArrayKey {
    public int first;
    public int second;
    public int third;
    public short[][][] primaryTable;
    public short[][][] secondaryTable;
    public short[][] indexTable;
    public short[] values;

    @Override
    public final boolean equals(final Object o) {
        if (null == o || !(o instanceof ShortArrayKey)) return false;
        final ShortArrayKey key = (ShortArrayKey)o;
        if ((this.first != key.first) || (this.second != key.second) ||
                (this.third != key.third)) return false;
        // primaryTable and secondaryTable are read for their length with no null check, so both
        // must be set on each key before equals or hashCode runs.
        final short[][][] primary0 = this.primaryTable;
        final short[][][] primary1 = key.primaryTable;
        boolean result = true;
        if (primary0.length != primary1.length) result = false;
        else {
            // The loop runs from the last slice down and uses &=, so every slice is compared even
            // after a mismatch.
            for (int i = primary0.length-1; i >= 0; --i) {
                result &= ChangeCounter.equalsTwoDimensional(primary0[i], primary1[i]);
            }
        }
        if (!result) return false;
        final short[][][] secondary0 = this.secondaryTable;
        final short[][][] secondary1 = key.secondaryTable;
        result = true;
        if (secondary0.length != secondary1.length) result = false;
        else {
            for (int i = secondary0.length-1; i >= 0; --i) {
                result &= ChangeCounter.equalsTwoDimensional(secondary0[i], secondary1[i]);
            }
        }
        if (!result) return false;
        // Once both 3-D tables match, the 2-D and 1-D tables are compared, and the first
        // difference returns false.
        if (!ChangeCounter.equalsTwoDimensional(this.indexTable, key.indexTable)) return false;
        if (!ChangeCounter.equalsOneDimensional(this.values, key.values)) return false;
        else return true;

    }

    @Override
    public final int hashCode() {
        // Each int is added and then scaled by 37. For first=1, second=2 and third=3, the result
        // so far is ((1*37+2)*37+3)*37 = 53502.
        int result = first;
        result    *= 37;
        result    += second;
        result    *= 37;
        result    += third;
        result    *= 37;

        int pthc = 0;
        // The slices combine with multiplier 257, so their order changes the hash, and overflow
        // wraps as int arithmetic does.
        for (int j = 0; j != primaryTable.length; ++j) {
            pthc *= 257;
            pthc += b1_2.Q(primaryTable[j]);
        }

        result += pthc;
        result *= 37;
        pthc = 0;
        for (int j = 0; j != secondaryTable.length; ++j) {
            pthc *= 257;
            pthc += b1_2.Q(secondaryTable[j]);
        }
        result += pthc;
        result    *= 37;
        result    += b1_2.Q(indexTable);
        result    *= 37;
        result    += b1_2.P(values);
        return result;
    }
}
