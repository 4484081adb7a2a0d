/*
 * Shows one web page across the whole screen. The page title comes from the launching intent's
 * "web_title" extra and the URL from "web_url". A WebView built in code becomes the entire content
 * view.
 */
package com.hikvision.park.common.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.hikvision.park.common.base.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("web_title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    /**
     * Nothing to prepare here; BaseActivity calls initData before initView.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void releaseResources() {
    }
}
