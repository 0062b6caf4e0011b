/*
 * Shows a url in a ProgressWebView. open packs the url into an intent extra and starts the
 * activity; onCreate reads the extra back and loads it.
 */
package com.privevia.assemble.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selladex.assemble.webview.ProgressWebView;
import com.smartxtools.calculator.R;

/**
 * Shows a web page, with its loading progress, in a ProgressWebView.
 */
public class H5WebviewActivity extends AppCompatActivity {
    /**
     * Key shared by open and onCreate; both must use it for the url to arrive.
     */
    private static final String EXTRA_URL = "url";

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, H5WebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        ProgressWebView webView = findViewById(R.id.webView);
        // Without the extra this gets null, so the activity is meant to be started through open.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
