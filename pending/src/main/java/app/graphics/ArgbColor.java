/*
 * Wraps one packed ARGB int, built from integer or float channels, and converts it back to red,
 * green and blue floats in 0 to 1.
 */
package app.graphics;

import android.graphics.Color;

public final class ArgbColor {
    public final int argb;

    // Predefined colours; the instances are created but not stored
    static {
        new ArgbColor(255, 255, 255);
        new ArgbColor(192, 192, 192);
        new ArgbColor(128, 128, 128);
        new ArgbColor(64, 64, 64);
        new ArgbColor(0, 0, 0);
        new ArgbColor(255, 0, 0);
        new ArgbColor(255, 175, 175);
        new ArgbColor(255, 200, 0);
        new ArgbColor(255, 255, 0);
        new ArgbColor(0, 255, 0);
        new ArgbColor(255, 0, 255);
        new ArgbColor(0, 255, 255);
        new ArgbColor(0, 0, 255);
    }

    /**
     * Alpha is fixed at 255, so every colour built from channels is fully opaque.
     */
    public ArgbColor(int red, int green, int blue) {
        this(Color.argb(255, red, green, blue));
    }

    public ArgbColor(int i) {
        this.argb = i;
    }

    /**
     * Each float is multiplied by 255 and cast, which truncates toward zero: 0.5f gives 127, not
     * 128.
     */
    public ArgbColor(float red, float green, float blue) {
        this(Color.rgb((int) (red * 255.0f), (int) (green * 255.0f), (int) (blue * 255.0f)));
    }

    /**
     * Alpha is dropped; a channel of 255 maps to 1.0f and 0 to 0.0f.
     */
    public final float[] toFloatArray() {
        int i = this.argb;
        return new float[]{Color.red(i) / 255.0f, Color.green(i) / 255.0f, Color.blue(i) / 255.0f};
    }
}
