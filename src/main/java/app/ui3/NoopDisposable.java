/*
 * Disposable effect result whose dispose does nothing, for effects that leave nothing to clean up.
 */
package app.ui3;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoopDisposable implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
