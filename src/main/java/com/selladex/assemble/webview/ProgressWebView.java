/*
 * Extends the base view with a thin progress bar over its top edge that tracks page loading. The
 * bar is inflated from a layout, given full width and 3 dp height, and added as a child view. A
 * chrome client feeds each progress value into it, shows it while progress is below 100 and hides
 * it one second after 100. The view client leaves URL handling to the default behavior.
 */
package com.selladex.assemble.webview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.selladex.assemble.R;
import com.selladex.assemble.utils.ViewUtil;

/**
 * @describe 带加载进度的webView
 */
public class ProgressWebView extends BaseWebView {
    private Context mContext;
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        // This must be set before initProgressWebView, which inflates the bar with it; the base
        // constructor has already run init by this point.
        this.mContext = context;
        initProgressWebView();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initProgressWebView();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initProgressWebView();
    }

    private void initProgressWebView() {
        progressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.bm_layout_progress,null);
        // The absolute params take width, height, x and y: full width, 3 dp converted to pixels, x
        // 0 and y -1.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,ViewUtil.dip2px(mContext,3),0,-1);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
        // Setting another chrome client later replaces this one and stops the bar updates.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(GONE);
                        }
                    }, 1000);
                }else{
                    progressBar.setVisibility(VISIBLE);
                }
            }
        });

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

        });
    }
}
