package com.hw.velravik.camera.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import base.module.BaseActivity;

import com.hw.velravik.camera.R;

/**
 * Shows one bundled document page (terms, notices, licences) in the term-service layout's WebView,
 * with the document's title in the toolbar.
 */
public abstract class DocWebActivity extends BaseActivity {

    protected abstract int getTitleResId();

    protected abstract String getDocUrl();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(getTitleResId()), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);

        WebView webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(false);
        webview.setBackgroundColor(0);
        webview.loadUrl(getDocUrl());
    }
}
