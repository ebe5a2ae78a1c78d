/*
 * Constant state behind FocusRingDrawable. It stores the drawable's settings and hands this same
 * state to every new FocusRingDrawable, with or without resources. The copy constructor first
 * fills every field with a default (Integer.MIN_VALUE for ints, NaN for floats, null for t and w,
 * FocusRingDrawable.p for x). It then overwrites them from another state when one is given.
 */
package s8;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

import v8.k_2;

public final class b_2 extends Drawable.ConstantState {
    public float p;
    public Rect w;
    /**
     * These own changing-configuration bits are ORed with those of a in getChangingConfigurations.
     */
    public int b;
    public int q;
    /**
     * This wrapped state is copied by reference, unlike t, w and x, so two copies share it.
     */
    public Drawable.ConstantState a;
    public boolean e;
    public int u;
    public int v;
    public int o;
    public int i;
    public int m;
    public int k;
    public int h;
    public int d;
    public int g;
    public int f;
    public boolean c;
    public int[] x;
    public float j;
    public float l;
    public float n;
    public int s;
    public k_2 t;
    public float r;

    /**
     * Passing null gives a state that holds only the defaults below.
     */
    public b_2(b_2 other) {
        this.b = 0;
        this.c = false;
        this.d = Integer.MIN_VALUE;
        this.e = false;
        this.f = Integer.MIN_VALUE;
        this.g = Integer.MIN_VALUE;
        this.h = Integer.MIN_VALUE;
        this.i = Integer.MIN_VALUE;
        this.j = Float.NaN;
        this.k = Integer.MIN_VALUE;
        this.l = Float.NaN;
        this.m = Integer.MIN_VALUE;
        this.n = Float.NaN;
        this.o = Integer.MIN_VALUE;
        this.p = Float.NaN;
        this.q = Integer.MIN_VALUE;
        this.r = Float.NaN;
        this.s = Integer.MIN_VALUE;
        this.t = null;
        this.u = Integer.MIN_VALUE;
        this.v = Integer.MIN_VALUE;
        this.w = null;
        // Without other, x refers to the FocusRingDrawable.p array itself rather than a copy, so
        // writing into it would change that array.
        this.x = FocusRingDrawable.p;
        // Copy every value from the given state, duplicating the mutable ones
        if (other != null) {
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
            this.d = other.d;
            this.e = other.e;
            this.f = other.f;
            this.g = other.g;
            this.h = other.h;
            this.i = other.i;
            this.j = other.j;
            this.k = other.k;
            this.l = other.l;
            this.m = other.m;
            this.n = other.n;
            this.o = other.o;
            this.p = other.p;
            this.q = other.q;
            this.r = other.r;
            this.s = other.s;
            this.u = other.u;
            this.v = other.v;
            // A non-null shape is replaced by the result of shape.f().a() instead of the same
            // reference; a null shape leaves t null.
            k_2 shape = other.t;
            if (shape != null) {
                this.t = shape.f().a();
            } else {
                this.t = shape;
            }
            // A null rect stays null; otherwise a new Rect with equal bounds is made, so changing
            // one state's bounds leaves the other's alone.
            if (other.w != null) {
                this.w = new Rect(other.w);
            }
            // other.x must not be null here, or Arrays.copyOf throws NullPointerException; the
            // copy keeps the two states' arrays independent.
            int[] values = other.x;
            this.x = Arrays.copyOf(values, values.length);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.a;
        // A missing a contributes 0. For example, b = 0x1 with a reporting 0x4 gives 0x5.
        int changingConfigurations = constantState != null ? constantState.getChangingConfigurations() : 0;
        return this.b | changingConfigurations;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, null);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources);
    }
}
