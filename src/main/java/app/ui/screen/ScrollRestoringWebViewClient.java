/*
 * WebView client that, after a page finishes loading, scrolls it to a stored vertical offset with
 * a horizontal offset of 0.
 */
package app.ui.screen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ScrollRestoringWebViewClient extends WebViewClient {
    public final int scrollY;

    public ScrollRestoringWebViewClient(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (webView != null) {
            // With scrollY 480 the script is window.scrollTo(0, 480); it runs on every finished
            // page load, and no result callback is given.
            webView.evaluateJavascript("window.scrollTo(0, " + this.scrollY + ");", null);
        }
    }
}
