/*
 * Relies on BaseActivity's hook order. initVariables reads the extras, initViews sets the header
 * and configures the WebView, and loadData then loads the page, which needs both.
 */
package com.synerel.housekeeper.mklm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synerel.housekeeper.mklm.BaseActivity;
import com.synerel.housekeeper.mklm.R;

/**
 * A web page: the "webUrl" extra, under the "title" extra, or the page's own title when that is
 * empty. Links open in the same view, and back goes back through the pages first.
 */
public class HtmlActivity_RightShow extends BaseActivity {
    private WebView webView;
    private String webUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
    }

    @Override
    protected void initVariables() {
        webUrl = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleShow(title);
        webView = findViewById(R.id.html_wv);
        // JavaScript and DOM storage are turned on for pages that use them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The caller's title wins. A null or empty title lets each loaded page's title
                // replace the header.
                if (TextUtils.isEmpty(title)) {
                    setTitleShow(pageTitle);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        webView.loadUrl(webUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
