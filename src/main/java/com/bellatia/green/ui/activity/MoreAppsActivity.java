/*
 * Shows a web page in a WebView under a toolbar. The page load is queued through handler as
 * LoadMoreAppsUrlTask, and MoreAppsWebViewClient handles the page's links. Back steps through the
 * WebView's history before the screen is closed.
 */
package com.bellatia.green.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.bellatia.green.R;
import com.bellatia.green.ui.activity.base.BaseActivity;

/**
 * The maker's other apps as a web page; store links open in the store app (MoreAppsWebViewClient).
 */
public class MoreAppsActivity extends BaseActivity {
    Handler handler = new Handler();
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_more_apps);
        toolbar.setNavigationOnClickListener(new MoreAppsClickListener(this));

        webView = (WebView) findViewById(R.id.more_apps_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MoreAppsWebViewClient(this));
        // Posting queues the load on the main thread, so it starts only after onCreate has
        // returned.
        handler.post(new LoadMoreAppsUrlTask(this));
    }

    @Override
    public void onBackPressed() {
        // The back key first steps back through the pages the user opened, and closes the screen
        // only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onBackClick(View v) {
        finish();
    }
}
