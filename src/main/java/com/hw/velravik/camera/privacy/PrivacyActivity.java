/*
 * Shows a bundled privacy page in a JavaScript-bridged web view under a toolbar whose left icon
 * closes the screen. onCreate binds the view fields, then initData configures and loads the web
 * view before setting up the toolbar. The page can call the registered "gotoPage" handler: a
 * payload containing "thirdShareInfoPage" opens ThirdShareInfoActivity, and every call is answered
 * with a fixed acknowledgement.
 */
package com.hw.velravik.camera.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class PrivacyActivity extends BaseActivity {

    private static final String TAG = "PrivacyActivity";
    @BindView(R.id.webview)
    BridgeWebView webview;

    /**
     * Starts the screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context contex) {
        contex.startActivity(new Intent(contex, PrivacyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before initData, because initWebview dereferences the injected
        // webview field and would otherwise hit a null.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        initWebview();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.hw_privacy), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int actionIndex, View v) {
                if (actionIndex == SimpleToolbar.ACTION_LEFT_ICON) {//left text btn
                    finish();
                }
            }
        });
    }


    private void initWebview() {

        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on for the page to reach the bridge handler registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // File and content URLs are refused, but android_asset paths are still served by WebView,
        // so the asset load at the end keeps working.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(false);

        // A color of 0 is fully transparent ARGB, so whatever is behind the web view shows through
        // the page.
        webview.setBackgroundColor(0);
        webview.registerHandler("gotoPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d(TAG, "handler() called with: data = [" + data + "]");
                // Matching is a substring test on the raw payload, so any data containing that
                // marker opens ThirdShareInfoActivity, whatever its format.
                if (data.contains("thirdShareInfoPage")) {
                    startActivity(new Intent(PrivacyActivity.this, ThirdShareInfoActivity.class));
                }
                // The callback is answered whether or not a screen was opened.
                function.onCallBack("return from app: ok");
            }
        });
        webview.loadUrl("file:///android_asset/protocol/honor_privacy_term.html");
    }

}
