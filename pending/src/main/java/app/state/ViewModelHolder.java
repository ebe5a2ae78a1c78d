/*
 * Subclass of v0_2 that only keeps the m0_2 it is built with in the final field layout.
 */
package app.state;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.v0_2;

public final class ViewModelHolder extends v0_2 {
    public final m0_2 layout;

    public ViewModelHolder(m0_2 layoutmetadata) {
        this.layout = layoutmetadata;
    }
}
