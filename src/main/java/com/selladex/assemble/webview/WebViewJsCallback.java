package com.selladex.assemble.webview;

/**
 * @describe WebView中JavaScript 回调
 */
public class WebViewJsCallback {

}
