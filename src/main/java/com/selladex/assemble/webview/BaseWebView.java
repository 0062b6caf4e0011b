/*
 * Every constructor runs the same setup: WebViewHelper configures the view, then a
 * WebViewJsCallback is exposed to page scripts under the name JsInterface. addJsInterface binds
 * another callback object under that name, and removeJsInterface removes whatever is bound there.
 */
package com.selladex.assemble.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * @describe webView 基类
 */
public class BaseWebView extends WebView {
    /**
     * This is the name page scripts use to reach the bound callback.
     */
    public static final String JS_INTERFACE_NAME = "JsInterface";

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        WebViewHelper.init(this);
        addJsInterface(new WebViewJsCallback());
    }

    public void addJsInterface(WebViewJsCallback jsCallback){
        addJavascriptInterface(jsCallback,JS_INTERFACE_NAME);
    }

    public void removeJsInterface(){
        removeJavascriptInterface(JS_INTERFACE_NAME);
    }
}
