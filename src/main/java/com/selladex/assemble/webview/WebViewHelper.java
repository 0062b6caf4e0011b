/*
 * Sets the two WebSettings flags on a WebView; it should run before the first page loads.
 */
package com.selladex.assemble.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewHelper {

    /**
     * Turns on JavaScript, which the pages and the JsInterface bridge need, and DOM storage.
     */
    public static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
