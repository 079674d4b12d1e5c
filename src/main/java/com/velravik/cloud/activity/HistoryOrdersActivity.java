/*
 * Shows an order history page in a WebView by POSTing a HistoryOrdersRequest, serialised as JSON,
 * to a URL given by the caller. startActivity packs the request and URL into the Intent. onCreate
 * builds the views before reading the extras, because initData posts through the mWebView that
 * initView sets up. The WebView runs JavaScript without caching, blocks mixed content and file
 * access, cancels loads on SSL errors and shows the progress bar while a page loads.
 */
package com.velravik.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.pay.HistoryOrdersRequest;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

public class HistoryOrdersActivity extends BaseActivity {
	private WebView mWebView;
	private VelravikCloudTitleBar mTitle;
	private ProgressBarDeterminate mProgress;
	private HistoryOrdersRequest mRequest;
	private String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.velravik_cloud_activity_history_order);
		initView();
		initData();

	}

	/**
	 * The request travels as a Serializable extra, and both keys must match the ones initData
	 * reads back.
	 */
	public static void startActivity(Context context, HistoryOrdersRequest request,String url) {
		Intent intent = new Intent(context, HistoryOrdersActivity.class);
		intent.putExtra("order_list_param", request);
		intent.putExtra("url",url);
		context.startActivity(intent);
	}

	private void initData() {
		// Without the request extra nothing is posted and the WebView stays blank; mUrl itself is
		// not checked.
		mRequest = (HistoryOrdersRequest) getIntent().getSerializableExtra("order_list_param");
		mUrl = getIntent().getStringExtra("url");

		if (mRequest != null) {
			mWebView.postUrl(mUrl,encodeByte(obj2Json(mRequest)));
		}
	}
	/**
	 * Java guarantees UTF-8 support, so the default-charset fallback in the catch branch is not
	 * expected to run.
	 */
	private byte[] encodeByte(String str) {
		try {
			return str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return str.getBytes();
		}
	}

	private String obj2Json(Object obj) {
		GsonBuilder builder = new GsonBuilder();
		//keep HTML characters unescaped
		builder.disableHtmlEscaping();
		Gson gson = builder.create();
		return gson.toJson(obj);
	}

	private void initView() {
		mTitle = (VelravikCloudTitleBar) findViewById(R.id.title);
		mTitle.setOnTitleViewClickListener(new VelravikCloudTitleBar.OnTitleViewClickListener() {
			@Override
			public void onTitleBarClick(VelravikCloudTitleBar.TitleBarView type) {
				if (type == VelravikCloudTitleBar.TitleBarView.LEFT_IMAGE_VIEW
						|| type == VelravikCloudTitleBar.TitleBarView.RIGHT_TEXT_VIEW) {
					finish();
				}
			}
		});
		mProgress = (ProgressBarDeterminate) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);
		// Must run after mWebView is assigned and before initData posts, so the settings and
		// client apply to the first load.
		initWebView();

	}

	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Every load goes to the network, so each visit shows fresh order data.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//不加载非基于 https 的内容
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setMixedContentMode exists only from API 21, hence the version guard.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// 不允许webview加载file协议的文件
		webSettings.setAllowFileAccess(false);
		// 移除系统暴露的js接口
		mWebView.removeJavascriptInterface("accessibility");
		mWebView.removeJavascriptInterface("accessibilityTraversal");
		mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Calling super keeps the default behaviour, so the WebView follows links itself
				// instead of passing them to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The bar is only shown and hidden here; no progress value is ever set on it.
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgress.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any certificate error instead of going ahead, so
				// the page is not shown.
				handler.cancel();
			}
		});
	}
}
