/*
 * Shows the order management web page in a WebView. The address comes from a fixed template filled
 * with the user's token, client id, client type, language, scheme and an encoded API address. The
 * page hands control back by navigating to a URL containing the return marker, which finishes the
 * activity. Pressing back walks the WebView history until the page titled "Order List" is reached,
 * where back closes the screen. mIsClickBack links onBackPressed to onReceivedTitle, so the title
 * arriving after a back press can also close it.
 */
package com.hw.velravik.camera.mine;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.hw.velravik.camera.R;

import java.net.URLEncoder;

public class OrderManagerActivity extends BaseActivity {
    private static final String RETURN_APP = "danales://platformapi/returnApp?";
    private static final String TAG = "OrderManagerActivity";

    /**
     * String.replace swaps every occurrence, in the order used by makeUpUrl. A placeholder name
     * must therefore appear only in its own slot, and a substituted value containing a later
     * placeholder name would be rewritten too.
     */
    private static final String ORDER_URL_FORMAT =
            "https://orders.example/web/app/csp-order-web/intl/index.html?token=TOKEN&client_id=CLIENT_ID&client_type=CLIENT_TYPE&lang=LANG&scheme=SCHEME&api_address=API_ADDRESS";

    private static final String HOOK_TOKEN = "TOKEN";
    private static final String HOOK_CLIENT_ID = "CLIENT_ID";
    private static final String HOOK_CLIENT_TYPE = "CLIENT_TYPE";
    private static final String HOOK_LANG = "LANG";
    private static final String HOOK_SCHEME = "SCHEME";
    private static final String HOOK_API_ADDRESS = "API_ADDRESS";

    @BindView(R.id.webview)
    WebView mWebView;

    private String mToken;//登录后的用户token，调用登录接口后获的
    private String mClientId;//客户端id
    private ClientType mClientType = ClientType.PHONE_ANDROID;//设备类型
    private String mLang;//请求页面的语言
    private String mScheme = "danales";//App定义的scheme
    /**
     * This default holds only until handleURL overwrites it in onCreate.
     */
    private String mApiAddress = "MTEyLjc0LjE0Mi4yMjc%3D";//分配给用户的cms接口ip的base64值

    /**
     * Set by onBackPressed and cleared by the next onReceivedTitle, so it covers only the page
     * load that a back press starts.
     */
    private boolean mIsClickBack;//点击返回按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL with the return marker closes the activity and is never loaded. Any other
                // URL is loaded into this same WebView rather than handed to another app.
                if (url.contains(RETURN_APP)) {
                    finish();
                    return true;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Catches marker URLs reached by navigation that does not pass through
                // shouldOverrideUrlLoading, such as history changes.
                if (url.contains(RETURN_APP)) {
                    finish();
                }
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        };
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Example: back from a detail page goes back to the list. When the title "Order
                // List" then arrives with the flag set, the activity finishes. Any other title
                // only clears the flag.
                if (mIsClickBack && "Order List".equals(title)) {
                    finish();//加载订单列表页点击返回键，结束当前页面
                }
                mIsClickBack = false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks page console messages as handled, so they are not passed on
                // to the log.
                return true;
            }
        };
        mWebView.setWebChromeClient(chromeClient);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pages are always fetched from the network, and file, content and geolocation access are
        // turned off.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(false);

        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setWebViewClient(client);

        // handleURL must run before makeUpUrl, because the replacements read the fields it sets.
        handleURL();//处理加载Url需要的相关数据
        String loadUrl = makeUpUrl();//组装Url
        mWebView.loadUrl(loadUrl);
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.GONE);
    }

    private void handleURL() {
        // Requires a cached user, since the token is read straight from it.
        mToken = UserCache.getCache().getUser().getToken();
        mClientId = MetaDataUtil.getClientId(this);
        mLang = LanguageUtil.getCurrentSystemLanguage(this);
        mScheme = "danales";

        // The resolved address is Base64-encoded and then URL-encoded. This keeps the padding and
        // the line break that Base64.DEFAULT appends intact inside the query value.
        String apiAddress = DnsManager.getInstance().getDnsResult().get("video-cms.ictun.com");
        byte[] apiAddressBytes = apiAddress.getBytes();
        String apiAddressBase64 = Base64.encodeToString(apiAddressBytes, Base64.DEFAULT);

        mApiAddress = URLEncoder.encode(apiAddressBase64);
    }

    private String makeUpUrl() {
        String orderUrl = ORDER_URL_FORMAT;
        orderUrl = orderUrl.replace(HOOK_TOKEN, mToken).replace(HOOK_CLIENT_ID, mClientId)
                .replace(HOOK_CLIENT_TYPE, String.valueOf(mClientType.intVal())).replace(HOOK_LANG, mLang)
                .replace(HOOK_SCHEME, mScheme).replace(HOOK_API_ADDRESS, mApiAddress);
        return orderUrl;
    }

    @Override
    public void onBackPressed() {
        mIsClickBack = true;
        // On the "Order List" page back closes the activity directly. On another page with history
        // it goes back one page, and with no history it closes.
        if (mWebView.canGoBack()) {
            String title = mWebView.getTitle();
            boolean isOrderList = "Order List".equals(title);//是否订单列表页title
            if (isOrderList) {
                super.onBackPressed();
            } else {
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is cleared so the
        // destroyed instance cannot be reached again.
        mWebView.destroy();
        mWebView = null;
    }
}
