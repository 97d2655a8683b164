/*
 * Shows one web page: onCreate sets the title from one intent extra, makes a new WebView the whole
 * content and loads the URL from another extra; the action bar's up arrow finishes the activity.
 */
package com.solmelix.baseactivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page of extra "intenturlkey" under the title of extra "intenttitlekey". */
public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("intenttitlekey"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = new WebView(this);
        // Without a WebViewClient, followed links would leave this WebView for another app; with
        // one, they load here.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("intenturlkey"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
