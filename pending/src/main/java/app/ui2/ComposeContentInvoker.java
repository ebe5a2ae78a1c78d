/*
 * Stores one full set of ActionBar arguments and, when invoked with a Composer, calls ActionBar
 * again with exactly those values. The Integer passed as the second argument is unboxed but its
 * value is not used, so only the stored flags decide what ActionBar receives.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import xa.y;

public final class ComposeContentInvoker implements mb.e_2 {
    public final int changedFlags;
    public final mb.a_2 eighth;
    public final mb.a_2 fifth;
    public final mb.a_2 first;
    public final int flags;
    public final int defaultFlags;
    public final mb.a_2 fourth;
    public final mb.a_2 second;
    public final mb.a_2 seventh;
    public final mb.a_2 sixth;
    public final mb.a_2 third;

    public ComposeContentInvoker(int i, mb.a_2 function0, mb.a_2 function02, mb.a_2 function03, mb.a_2 function04, mb.a_2 function05, mb.a_2 function06, mb.a_2 function07, mb.a_2 function08, int i2, int i3) {
        this.flags = i;
        this.first = function0;
        this.second = function02;
        this.third = function03;
        this.fourth = function04;
        this.fifth = function05;
        this.sixth = function06;
        this.seventh = function07;
        this.eighth = function08;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ActionBar receives the stored changed flags with the lowest bit forced on and then
        // normalised by updateChangedFlags. A stored 6 becomes 7, and a stored 7 stays 7.
        int i = this.changedFlags | 1;
        ActionBarKt.ActionBar(this.flags, this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, composer, RecomposeScopeImplKt.updateChangedFlags(i), this.defaultFlags);
        return y.a;
    }
}
