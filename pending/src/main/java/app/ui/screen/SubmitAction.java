/*
 * Zero-argument action with two unrelated uses chosen by kind: kind 0 submits text held in a
 * MutableState through a callback, and kind 1 forwards to an HTTP/2 reader routine with a flag and
 * Settings. Both constructors reuse the callback, enabled and state fields with different types.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class SubmitAction implements Function0 {
    public final Function callback;
    public final boolean enabled;
    public final int kind;
    public final Object state;

    public SubmitAction(boolean z, Function1 function1, MutableState mutableState) {
        this.kind = 0;
        this.enabled = z;
        this.callback = function1;
        this.state = mutableState;
    }

    public final Object invoke() {
        Settings settings;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.callback;
                MutableState mutableState = (MutableState) this.state;
                // Submit the trimmed, non-blank text and clear the input.
                if (!ub.m_2.s0((String) mutableState.getValue()) && !this.enabled) {
                    function1.invoke(ub.m_2.K0((String) mutableState.getValue()).toString());
                    mutableState.setValue("");
                }
                break;
            default:
                settings = (Settings) this.state;
                // Returns whatever ReaderRunnable.d returns instead of Unit.
                return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) this.callback, this.enabled, settings);
        }
        return unit;
    }

    public SubmitAction(Http2Connection.ReaderRunnable readerRunnable, boolean z, Settings settings) {
        this.kind = 1;
        this.callback = readerRunnable;
        this.enabled = z;
        this.state = settings;
    }
}
