/*
 * Holds four callbacks supplied at construction and calls at most one of them per call from page
 * script; the bridge keeps no other state.
 */
package app.ui.screen;

import android.webkit.JavascriptInterface;

import androidx.compose.foundation.contextmenu.e_2;
import androidx.compose.foundation.text.contextmenu.provider.c_2;

// Exposed to the page's JavaScript to forward scroll, swipe and tap gestures.
public final class WebGestureBridge {
    public final EventDispatchAction2 onLeftSwipe;
    public final EventDispatchAction2 onRightSwipe;
    public final e_2 onScrollAction;
    public final c_2 onTapCenter;

    public WebGestureBridge(EventDispatchAction2 eventDispatchAction2, EventDispatchAction2 eventDispatchAction22, e_2 scrollAction, c_2 d) {
        this.onLeftSwipe = eventDispatchAction2;
        this.onRightSwipe = eventDispatchAction22;
        this.onScrollAction = scrollAction;
        this.onTapCenter = d;
    }

    @JavascriptInterface
    public final void onScroll(int i) {
        // The int is boxed and passed as is, with no range or sign check.
        this.onScrollAction.invoke(Integer.valueOf(i));
    }

    @JavascriptInterface
    public final void onSwipe(String str) {
        // A null direction throws NullPointerException; any value other than exactly "left" or
        // "right", including a different letter case, is ignored.
        str.getClass();
        if (str.equals("left")) {
            this.onLeftSwipe.invoke();
        } else if (str.equals("right")) {
            this.onRightSwipe.invoke();
        }
    }

    @JavascriptInterface
    public final void tapCenter() {
        this.onTapCenter.invoke();
    }
}
