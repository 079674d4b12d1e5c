/*
 * Runs a WebView checkout page for a cloud service order. The launching intent picks an order
 * type. The activity then fills a POST entity with account, device, language and installed-app
 * flags, fetches a pay-server list, and posts the entity as JSON to the first server's path.
 * onCreate keeps a fixed order (views, base entity, intent data written into that entity, WebView
 * settings, then network), so each step relies on the one before. The WebViewClient intercepts
 * navigation: app schemes go to external apps, action_status URLs change what Back does, and some
 * hosts are fetched through OkHttp. Analytics events leave as local broadcasts tagged with a
 * numeric type.
 */
package com.velravik.cloud.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.cloud.R;
import com.velravik.cloud.activity.base.BaseActivity;
import com.velravik.cloud.constant.Constants;
import com.velravik.cloud.pay.HistoryOrdersRequest;
import com.velravik.cloud.pay.base.BasePayWebPagePostEntity;
import com.velravik.cloud.pay.base.BaseQueryOrderPostEntity;
import com.velravik.cloud.pay.base.NewPostEntity;
import com.velravik.cloud.ui.widget.VelravikCloudTitleBar;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.cloud.utils.AppCheck;
import com.velravik.cloud.utils.EncodingUtils;
import com.velravik.cloud.utils.WebAction;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.ClientTokenHelper;
import com.velravik.sdk.cloud.v5.ClientTokenResponse;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderDetailWebViewActivity extends BaseActivity implements
		VelravikCloudTitleBar.OnTitleViewClickListener
{

	/**
	 * Values for EXTRA_ORDER_TYPE. initData builds the pay entity differently for 2, 3 and 4.
	 * Types 1 and 2 leave through goToMainActivity, the others through finish.
	 */
	public static final int		ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO		= 1;
	public static final int		ORDER_TYPE_ADD_SERVICE						= 2;
	public static final int		ORDER_TYPE_ADD_SERVICE_CONVENIENT			= 3;
	public static final int		ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO	= 4;
	private static final String	PATH_CLOUD_ORDER_NEW						= "/Danacloud/Cloudorder/webView";
	
	private static final String	PATH_ORDER_LIST								= "/Danacloud/Cloudorder/showOrderlist";
	private static final String	PATH_QUERY_ORDER							= "/Danacloud/Cloudorder/orderQuery";
	/**
	 * The page reports actions by navigating to a URL containing this prefix. The text after it,
	 * up to the next '&', is the action name read by parseWebAction.
	 */
	private static String			ACTION_INFO									= "http://velravik_pay_wap/?action_status=";		//action_status url拦截
	private static final int		BRAINTREE_REQUEST_CODE						= 1;
	private static final int		PAYPAL_REQUEST_CODE							= 0;
	public static final String	EXTRA_ORDER_TYPE							= "ORDER_TYPE";
	public static final String	EXTRA_DEVICE_ID								= "DEVICE_ID";

	private ServiceType				mServiceType;
	/**
	 * Used when the intent carries no order type, so initData then takes the branch that reads
	 * only a service type.
	 */
	private int						mOrderType									= ORDER_TYPE_ADD_SERVICE;
	private String					mDeviceId;
	private String					mDeviceName;
	private String					mPayWebServer;
	/**
	 * Replaced by the path of the first pay server once requestPayWebServer succeeds.
	 */
	private String					mCloudOrderPath								= "/Danapay/View/view";
	private VelravikCloudTitleBar		mTitleBar;
	private ProgressBarDeterminate	mProgress;
	private WebView				mOrderWebView;
	private static final String	NEW_PATH_CLOUD_ORDER_NEW					= "/Danapay/View/view";
	private UserCloudInfo			mUserCloudInfo;
	private boolean				mIsPaymentOver								= false;
	private boolean				mIsActivity									= false;
	private int						mActivityId									= 0;
	private boolean				mIsFirstLoaded								= false;
	/**
	 * Decides what the Back button does. It starts as NORMAL, meaning web history first, and is
	 * changed by action_status URLs.
	 */
	private WebAction				mAction										= WebAction.NORMAL;
	private BaseQueryOrderPostEntity	mQueryOrderPostEntity;
	private final static int		SUPPORT_MIN_VER								= 1;
	private final static int		SUPPORT_MAX_VER								= 2;
	private String					mWebViewVer;
	private BasePayWebPagePostEntity	mRequestPayWebPagePostEntity			;
	/**
	 * Version of the chosen pay server. A value of 2 selects the nested-object payload in
	 * old2NewPostJson and the https Referer in both loadUrl methods.
	 */
	private int mCurVer = 1;
	/**
	 * Wrapper that old2NewPostJson serializes around the pay entity. It is reused for every post,
	 * so fields set by earlier calls stay in it.
	 */
	private NewPostEntity 			mNewPostEntity;
	boolean hasIntoWxPay = false;

	/**
	 * Starts checkout for a new service on a known device. It sends
	 * ORDER_TYPE_ADD_SERVICE_CONVENIENT, so initData also reads the device id. The device name is
	 * added only when non-null, and initData turns a missing name into "".
	 */
	public static void startActivityForAddService(Activity activity,
			String deviceId, ServiceType serviceType, String deviceName,
			String[] classCode,boolean isActivity ,int activityId)
	{
		Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
		intent.putExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE_CONVENIENT);
		intent.putExtra(Constants.EXTRA_SERVICE_TYPE, serviceType);
		intent.putExtra(EXTRA_DEVICE_ID, deviceId);
		intent.putExtra("is_activity", isActivity);
		intent.putExtra("activity_id", activityId);
		if(deviceName!=null){
			intent.putExtra(Constants.EXTRA_DEVICE_NAME,deviceName);
		}
		intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE,classCode);
		activity.startActivity(intent);
	}

	/**
	 * Starts checkout to renew an existing service. initData takes the device id, cloud info id,
	 * order id, service type and expiry from the passed UserCloudInfo.
	 */
	public static void startActivityForUpdateService(Activity activity,
			UserCloudInfo userCloudInfo, String deviceName, String[] classCode,
			boolean isActivity, int activityId)
	{
		Intent intent = new Intent(activity, OrderDetailWebViewActivity.class);
		intent.putExtra(EXTRA_ORDER_TYPE,
				ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO);
		intent.putExtra(Constants.EXTRA_USER_CLOUD_INFO, userCloudInfo);
		intent.putExtra("is_activity", isActivity);
		intent.putExtra("activity_id", activityId);
		if(deviceName!=null){
			intent.putExtra(Constants.EXTRA_DEVICE_NAME,deviceName);
		}
		intent.putExtra(Constants.EXTRA_DEVICE_CLASS_CODE,classCode);
		activity.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.velravik_cloud_activity_order_detail_webview);

		initViews();

		// Must run before initData, which writes into the entity created here and copies the
		// mWebViewVer set here into view_str.
		selectPayMethod(getPackageName(), UserCache.getCache().isAutoPay());

		initData();
		
		initWebviewSettings();

		// selectPayMethod always sets mWebViewVer to "view_V5", so the client-token path is the
		// one taken.
		if (TextUtils.equals(mWebViewVer, "view_V5")) {
			requestClientToken();
		} else {
			requestPayWebServer();
		}

		//进入页面时,通知到分析类:
		comeInAndSendToAnalytics();
	}

	/**
	 * Creates both post entities and fills the fields that depend only on the cached user, the SDK
	 * builder, the device and the locale. The order-specific fields are added later by initData.
	 */
	private void selectPayMethod(final String packageName, boolean autopay)
	{
		mWebViewVer = "view_V5";
		mRequestPayWebPagePostEntity = new BasePayWebPagePostEntity();
		mQueryOrderPostEntity = new BaseQueryOrderPostEntity();
		mRequestPayWebPagePostEntity.user_name = UserCache.getCache().getUser()
				.getAccountName();
		mRequestPayWebPagePostEntity.app_core = Velravik.get().getBuilder().getApiType().getNum();
		mRequestPayWebPagePostEntity.client_id = MetaDataUtil.getClientId(this);
		mRequestPayWebPagePostEntity.app_did = PhoneUtil.getAppDid();
		mRequestPayWebPagePostEntity.language = this.getSystemLanguage();
		mRequestPayWebPagePostEntity.core_code =Velravik.get().getBuilder().getEnterpriseCode();
		mRequestPayWebPagePostEntity.os = 0;
		// A string such as "com.app_2.1_21" built by getVersion, or "" if the package lookup
		// fails.
		mRequestPayWebPagePostEntity.version = getVersion();
		mRequestPayWebPagePostEntity.token = UserCache.getCache().getUser()
				.getToken();
		mRequestPayWebPagePostEntity.package_name = packageName;
		// Each payment flag is set to 1 or 0 depending on whether the matching app is installed,
		// so the page can offer in-app or H5 payment.
		if (AppCheck.isWeixinInstalled(getApplicationContext()))
		{
			mRequestPayWebPagePostEntity.wxpay_app = 1;
			mRequestPayWebPagePostEntity.wxpay_h5 = 1;
			mRequestPayWebPagePostEntity.wxpay_appid = "YOUR_WECHAT_APP_ID";
		}
		else
		{
			mRequestPayWebPagePostEntity.wxpay_app = 0;
			mRequestPayWebPagePostEntity.wxpay_h5 = 0;
			mRequestPayWebPagePostEntity.wxpay_appid = "";
		}
		if (AppCheck.isAlipayInstalled(getApplicationContext()))
		{
			mRequestPayWebPagePostEntity.alipay_app = 1;
		}
		else
		{
			mRequestPayWebPagePostEntity.alipay_app = 1;
		}

		if (mQueryOrderPostEntity != null) {
			mQueryOrderPostEntity.user_name =  UserCache.getCache()
					.getUser().getAccountName();
			mQueryOrderPostEntity.app_core = Velravik.get().getBuilder().getApiType().getNum();
			mQueryOrderPostEntity.app_did = PhoneUtil.getAppDid();
			mQueryOrderPostEntity.country = "";
			mQueryOrderPostEntity.language = this.getSystemLanguage();
			mQueryOrderPostEntity.os = 0;
			mQueryOrderPostEntity.token = UserCache.getCache().getUser().getToken();
		}

	}

	/**
	 * Skips the fetch when a client token is already cached. Otherwise the callback switches to
	 * the UI thread before touching the activity. A null response closes the screen, because the
	 * pay page is never requested without a token.
	 */
	private void requestClientToken() {
		if (UserCache.getCache().getClientTokenResponse() != null) {
			requestPayWebServer();
		} else {
			ClientTokenHelper.fetchClientToken(false,
					new ClientTokenHelper.ClientTokenCallback(){

				@Override
				public void clientToken(final ClientTokenResponse response) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (response == null) {
								finish();
							} else {
								requestPayWebServer();
							}
						}
					});
				}
			});
		}
	}



	private void initViews()
	{
		mOrderWebView = (WebView) findViewById(R.id.velravik_cloud_order_detail_webview);
		mProgress = (ProgressBarDeterminate) findViewById(R.id.velravik_cloud_loading_progress);
		mTitleBar = (VelravikCloudTitleBar) findViewById(R.id.velravik_cloud_transport_main_titlebar);
		mTitleBar.setOnTitleViewClickListener(this);
	}

	/**
	 * Reads the launch extras into the entities. Class codes may be null when the caller passed
	 * none, and they are stored as given.
	 */
	private void initData()
	{
		mIsActivity = getIntent().getBooleanExtra("is_activity",false);
		mActivityId = getIntent().getIntExtra("activity_id",0);
		mOrderType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, ORDER_TYPE_ADD_SERVICE);
		mDeviceName = getIntent().getStringExtra(Constants.EXTRA_DEVICE_NAME);
		String[] classCodes = getIntent().getStringArrayExtra(Constants.EXTRA_DEVICE_CLASS_CODE);
		mRequestPayWebPagePostEntity.class_code = classCodes;
		mRequestPayWebPagePostEntity.device_name = (mDeviceName==null?"":mDeviceName);
		// Type 1 matches no branch, so only the name and class codes from above are filled for it.
		if (mOrderType == ORDER_TYPE_ADD_SERVICE)
		{
			mServiceType = (ServiceType) getIntent().getSerializableExtra(
					Constants.EXTRA_SERVICE_TYPE);
			builderPostEntityByAddType(mServiceType);
		}
		else if (mOrderType == ORDER_TYPE_ADD_SERVICE_CONVENIENT)
		{
			mDeviceId=getIntent().getStringExtra(EXTRA_DEVICE_ID);
			mServiceType = (ServiceType) getIntent().getSerializableExtra(
					Constants.EXTRA_SERVICE_TYPE);
			builderPostEntityByAddType(mDeviceId, mServiceType);
		} else if (mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_USER_CLOUD_INFO)
		{
			mUserCloudInfo = (UserCloudInfo) getIntent().getSerializableExtra(
					Constants.EXTRA_USER_CLOUD_INFO);
			builderPostEntityByUpdateType( mUserCloudInfo);
		}

		// Prefers the explicit service type and falls back to the one in the cloud info. For type
		// 1 neither is set, so service_type keeps its default.
		if (mQueryOrderPostEntity != null) {
			if (mServiceType != null) {
				mQueryOrderPostEntity.service_type = mServiceType.getNum();
			}else if (mUserCloudInfo != null) {
				mQueryOrderPostEntity.service_type = mUserCloudInfo.getServiceType().getNum();
			}
		}

		mNewPostEntity = new NewPostEntity();
		mNewPostEntity.activity = mIsActivity;
		mNewPostEntity.activity_id = mActivityId;

		// Copied here, which is why selectPayMethod has to run first.
		mNewPostEntity.view_str = mWebViewVer;
	}

	/**
	 * Opens order history with the device and order ids already in the pay entity. The language is
	 * fixed to "EN", unlike the locale-based language in the other requests.
	 */
	private void gotoOrderList()
	{
		HistoryOrdersRequest requestData = new HistoryOrdersRequest();
		requestData.token = UserCache.getCache().getUser().getToken();
		requestData.language = "EN";
		requestData.device_id = mRequestPayWebPagePostEntity.device_id;
		requestData.device_name = mRequestPayWebPagePostEntity.device_name;
		requestData.p_order_id = mRequestPayWebPagePostEntity.p_order_id;
		HistoryOrdersActivity.startActivity(this, requestData,mPayWebServer+PATH_ORDER_LIST);

	}

	/**
	 * Checked because the client-token callback can arrive after the activity has started
	 * finishing.
	 */
	private void requestPayWebServer() {
		if (isFinishing()){
			return;
		}

		loading();

		Velravik.get().getCloudService()
				.getPayWebServers(1,1,2)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Action1<GetPayWebServersResult>() {
							@Override
							public void call(GetPayWebServersResult getPayWebServersResult) {
								cancelLoading();
								List<PayWebServer> payServerlist = getPayWebServersResult.getPayWebServersList();
                                // With a null or empty list, loading is cancelled and nothing is
                                // posted, so the WebView stays blank.
                                if (payServerlist != null && payServerlist.size() > 0) {
                                    PayWebServer payWebServer = payServerlist.get(0);
									mPayWebServer= payWebServer.getUrlStringWithPath("");
									mCloudOrderPath = payWebServer.getPath();
									// Set before old2NewPostJson runs, because the version picks
									// the payload shape.
									mCurVer = payWebServer.getVersion();

									// Posts the wrapped entity as UTF-8 JSON bytes to the server
									// base plus its path. The page's later navigation is then
									// handled by the WebViewClient.
									mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath,
											EncodingUtils.getBytes(old2NewPostJson(mRequestPayWebPagePostEntity),
													"utf-8"));

								}
							}

						},new Action1<Throwable>() {
							// Any failure to fetch servers closes the screen.
							@Override
							public void call(Throwable throwable) {
								cancelLoading();
								finish();
							}
						});
	}

	/* 用OkHttp提交JSON,把返回的cookie写入WebView后再显示返回的页面 */
	public void loadUrl(final String url,final String datas){

		Observable.just(null)
				.map(new Func1<Object, String>() {
					@Override
					public String call(Object o) {
						String preRef;
						// The Referer depends on the server version: 2 sends the https form, any
						// other value the bare host.
						if(mCurVer==2){
							preRef = "https://cn-pay.vendor.example";
						}else{
							preRef = "vendor.example";
						}

						OkHttpClient okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);

						MediaType JSON = MediaType.parse("application/json;charset=utf-8");
						RequestBody requestBody = RequestBody.create(JSON,datas);
						Request request = new Request.Builder()
								.post(requestBody)
								.url(url)
								.addHeader("Referer",preRef)
								.build();
						Call call = okHttpClient.newCall(request);
						try {
							Response response = call.execute();

							CookieSyncManager.createInstance(OrderDetailWebViewActivity.this); //Create a singleton CookieSyncManager within a context
							CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
							cookieManager.setAcceptCookie(true); // Enables accepting cookies for this manager session
							// Session cookies are cleared first, so only the cookie from this
							// response carries into the WebView session.
							cookieManager.removeSessionCookie();

							// Stores one Set-Cookie value from the response under the request URL,
							// so the rendered page's later requests to that host send it.
							cookieManager.setCookie(url,response.header("Set-Cookie"));
							CookieSyncManager.getInstance().sync(); // forces sync manager to sync now

							// The body can be read only once, which is why it is turned into a
							// string here after the headers are used.
							String data = response.body().string();
							return data;
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String response) {
						if (response!=null){
							// The request URL is used as the base URL so relative links and
							// scripts in the fetched HTML resolve against their original host.
							mOrderWebView.loadDataWithBaseURL(url,response,
									"text/html","utf-8",null);
						}
					}
				});

	}
	/**
	 * GET form of the method above. It sends the same version-based Referer but copies no cookies
	 * into the WebView.
	 */
	public void loadUrl(final String url){

		Observable.just(null)
				.map(new Func1<Object, String>() {
					@Override
					public String call(Object o) {


						String preRef;
						if(mCurVer==2){
							preRef="https://cn-pay.vendor.example";
						}else{
							preRef = "vendor.example";
						}
						Request request;

						OkHttpClient  okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
						request = new Request.Builder()
								.url(url)
								.addHeader("Referer",preRef)
								.build();

						Call call = okHttpClient.newCall(request);
						try {
							Response response = call.execute();

							String data = response.body().string();
							return data;
						} catch (IOException e) {
							e.printStackTrace();
						}
						return null;
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String response) {
						if (response!=null){
							mOrderWebView.loadDataWithBaseURL(url,response,
									"text/html","utf-8",null);
						}
					}
				});

	}

	private String old2NewPostJson(BasePayWebPagePostEntity oldEntity) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		if (mCurVer == 2){
			mNewPostEntity.params_obj =oldEntity;
		}else{
			mNewPostEntity.params = gson.toJson(oldEntity);
		}
		String json = gson.toJson(mNewPostEntity);
		return json;

	}

	// 获取版本号
	public String getVersion()
	{
		try
		{
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			return getPackageName() + "_" + pi.versionName + "_"
					+ pi.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return "";
		}
	}



	/**
	 * Fills the renewal fields from existing cloud info. The expiry is sent in whole seconds, for
	 * example 1500999 ms becomes "1500".
	 */
	private void builderPostEntityByUpdateType(UserCloudInfo userCloudInfo)
	{
		mRequestPayWebPagePostEntity.country = "";
		mRequestPayWebPagePostEntity.device_id = userCloudInfo.getDeviceId();
		mRequestPayWebPagePostEntity.cloud_info_id = userCloudInfo.getId();
		mRequestPayWebPagePostEntity.p_order_id = userCloudInfo.getOrderId();
		mRequestPayWebPagePostEntity.service_type = userCloudInfo
				.getServiceType().getNum();
		mRequestPayWebPagePostEntity.expire_time = String.valueOf(userCloudInfo
                .getExpireTime() / 1000);
	}

	/**
	 * Fills a new-service order for a given device. The empty ids and expire_time "-1" mark that
	 * no earlier order or expiry exists.
	 */
	private void builderPostEntityByAddType(String deviceId,
			ServiceType serviceType)
	{
		mRequestPayWebPagePostEntity.country = "";
		mRequestPayWebPagePostEntity.device_id = deviceId;
		mRequestPayWebPagePostEntity.cloud_info_id = "";
		mRequestPayWebPagePostEntity.p_order_id = "";
		mRequestPayWebPagePostEntity.service_type = serviceType.getNum();
		mRequestPayWebPagePostEntity.expire_time = "-1";

	}

	/**
	 * Same as the overload above but with no device. The device id is left empty.
	 */
	private void builderPostEntityByAddType(ServiceType serviceType)
	{
		mRequestPayWebPagePostEntity.country = "";
		mRequestPayWebPagePostEntity.device_id = "";
		mRequestPayWebPagePostEntity.cloud_info_id = "";
		mRequestPayWebPagePostEntity.p_order_id = "";
		if (serviceType == null)
		{
			serviceType = ServiceType.IPCAM;//未传类型时默认IPCAM
		}
		mRequestPayWebPagePostEntity.service_type = serviceType.getNum();
		mRequestPayWebPagePostEntity.expire_time = "-1";
	}

	/**
	 * Maps the system locale's language to the server's code and ignores the country except for
	 * Chinese. zh with country CN gives "ZH-CN", any other zh locale such as zh_HK gives "ZH-TW",
	 * and cs gives "CS-CS".
	 */
	public String getSystemLanguage()
	{
		Locale locale = this.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if (language.equalsIgnoreCase("ja"))
		{
			return "JA-JP";
		}
		if (language.equalsIgnoreCase("en"))
		{
			return "EN-US";
		}
		if (language.equalsIgnoreCase("ko"))
		{
			return "KO-KR";
		}
		if (language.equalsIgnoreCase("fr"))
		{
			return "FR-FR";
		}
		if (language.equalsIgnoreCase("es"))
		{
			return "ES-ES";
		}
		if (language.equalsIgnoreCase("it"))
		{
			return "IT-IT";
		}
		if (language.equalsIgnoreCase("ru"))
		{
			return "RU-RU";
		}
		if (language.equalsIgnoreCase("pl"))
		{
			return "PL-PL";
		}
		if (language.equalsIgnoreCase("de"))
		{
			return "DE-DE";
		}
		if (language.equalsIgnoreCase("cs"))
		{
			return "CS-CS";
		}
		if (language.equalsIgnoreCase("zh"))
		{
			if (country.equalsIgnoreCase("CN"))
			{
				return "ZH-CN";
			}
			else
			{
				return "ZH-TW";
			}
		}
		else
		{
			// 不支持或不知道的，返回英文
			return "EN-US";
		}
	}



	private void initWebviewSettings() {
		WebSettings settings = mOrderWebView.getSettings();
		// JavaScript is needed by the pay page. LOAD_NO_CACHE makes each post fetch a fresh order
		// page instead of a cached one.
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, http resources inside https pages may load under the
			// compatibility rules.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// 安全隐患一
		settings.setAllowFileAccess(false);
		// Removes these built-in JavaScript bridge names so page scripts cannot reach them.
		mOrderWebView.removeJavascriptInterface("accessibility");
		mOrderWebView.removeJavascriptInterface("accessibilityTraversal");
		// 安全隐患二
		mOrderWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		mOrderWebView.setWebViewClient(new WebViewClient()
		{

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// This custom scheme re-posts the original order form, which restarts checkout
				// from its first page.
				if (url.startsWith("danales://")) {
					mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, EncodingUtils.getBytes(old2NewPostJson(
							mRequestPayWebPagePostEntity), "utf-8"));
					return true;
				} else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
					handleAlipay(url);
					return true;
				} else if (url.contains(ACTION_INFO))
				{
					analyticPayAction(url);
					WebAction action = parseWebAction(url);
					if (action == WebAction.NORMAL)
					{
						mAction = action;
					}
					else if (action == WebAction.RETURN_APP_IMMEDIATELY)
					{
						// Closes immediately unless the URL names either of the two pay methods
						// checked here. For those, the page stays so the result can be shown after
						// returning from the payment.
						if (!url.contains("pay_method=wxpay") && !url.contains("pay_method=paypal")) // 微信和PayPal支付不直接关闭页面
						{
							if (mOrderType == ORDER_TYPE_ADD_SERVICE || mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO)
							{
								goToMainActivity();
							}
							else
							{
								finish();
							}
						}
					}
					else if (action == WebAction.MODIFY_BACK_BUTTON_TO_BACK_APP)
					{
						mIsPaymentOver = true;
						mAction = action;
					}
					else if (action == WebAction.NO_ACTION)
					{
						mAction = action;

					}
					else if (action == WebAction.MODIFY_BACK_BUTTON_TO_RELOAD) {
						mAction = action;
					}
					// 其他action 这里暂不处理
				}
				else if (url.startsWith("weixin://"))
				{
					handleWeixin(url);
					return true;
				}
				else if(url.contains(".tenpay.com"))
				{
					loadUrl(url);
					return true;
				}
				else if (url.contains(".weixin.qq.com")) {
					loadUrl(url);
					return true;
				}
				else {
					// Any other URL is loaded in the same WebView. Returning true stops the system
					// from also handling it.
					mOrderWebView.loadUrl(url);
					hasIntoWxPay = false;
				}


				return true;

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				if (mProgress.getVisibility() == View.GONE)
				{
					mProgress.setVisibility(View.VISIBLE);
				}

			}



			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Sends the type-2 analytics broadcast once, on the first finished page only.
				if (!mIsFirstLoaded)
				{
					//第一次加载到了之后,向分析类传递:
					loadedWebOkToAnalytics();
					mIsFirstLoaded = true;
				}
				if (mProgress.getVisibility() == View.VISIBLE)
				{
					mProgress.setVisibility(View.GONE);
				}
			}

			// Any SSL error cancels loading of that resource instead of proceeding.
			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error)
			{
				/** Notify the host application that an SSL error occurred while loading a resource. */
				handler.cancel();
			}

		}

		);
		mOrderWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// newProgress runs from 0 to 100 and drives the bar that onPageStarted shows and
				// onPageFinished hides.
				mProgress.setProgress(newProgress);
			}

		}

		);
	}


	/**
	 * Opens the URL with ACTION_VIEW. If no app handles it, startActivity throws, and a dialog
	 * offers to open the app's download page in a browser.
	 */
	private void handleAlipay(String url)
	{
		try
		{
			Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(url));
			startActivity(intent);
		}
		catch (Exception e)// 应该catch没有找到此协议的包名的异常
		{
			new AlertDialog.Builder(this)
					.setMessage("未检测到支付宝客户端,请安装后重试.")
					.setPositiveButton("立即安装",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialogInterface, int i)
								{
									Uri alipayUrl = Uri
											.parse("https://d.alipay.com");
									startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
								}
							}

					).setNegativeButton("取消", null).show();


		}
	}

	/**
	 * Same external launch as handleAlipay, but a failure is ignored and the WebView simply does
	 * not navigate.
	 */
	private void handleWeixin(String url)
	{
		try
		{
			Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));
			startActivity(intent);
		}
		catch (Exception e)
		{
			//do nothing
		}
	}

	/**
	 * Splits on '&' and then on '='. A pair with no '=' or with several '=' maps to "". For
	 * example "a=1&b&c=x=y" gives {a:"1", b:"", c:""}. Whatever precedes the first '&', including
	 * any scheme and path, becomes part of the first key.
	 */
	private Map<String, String> parseEncryptedUrl(String url)
	{
		Map<String, String> map = new HashMap<String, String>();
		String[] keyValues = url.split("&");
		for (String keyValue : keyValues)
		{
			String[] pair = keyValue.split("=");
			if (pair.length == 2)
			{
				map.put(pair[0], urlDecode(pair[1]));
			}
			else
			{
				map.put(pair[0], "");
			}

		}
		return map;

	}

	/**
	 * Returns "" only when UTF-8 is unsupported. A malformed percent sequence makes URLDecoder
	 * throw IllegalArgumentException, which this method does not catch.
	 */
	private String urlDecode(String paramString)
	{
		try
		{
			String str = URLDecoder.decode(paramString, "UTF-8");
			return str;
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Serializes the query entity from selectPayMethod and initData for the order-status POST.
	 */
	private String buildWXPayQueryOrderPostData()
	{
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.toJson(mQueryOrderPostEntity);
	}

	@Override
	public void onBackPressed()
	{

		// Back behavior follows the last action the page reported. RETURN_APP_IMMEDIATELY and
		// NO_ACTION swallow the press, so the user must leave through the page.
		switch (mAction)
		{
			case NORMAL:

				if (mOrderWebView.canGoBack())
				{
					mOrderWebView.goBack();
				}
				else
				{
					super.onBackPressed();

				}
				break;
			// Same exit choice as an immediate-return action: types 1 and 2 go through
			// goToMainActivity, the rest finish.
			case MODIFY_BACK_BUTTON_TO_BACK_APP:
				if (mOrderType == ORDER_TYPE_ADD_SERVICE || mOrderType == ORDER_TYPE_UPDATE_SERVICE_BY_BIND_INFO){
					goToMainActivity();
				}else {
					finish();
				}
				break;
			case MODIFY_BACK_BUTTON_TO_RELOAD:
				// Reloads through the WebView's current URL. A page shown with loadDataWithBaseURL
				// reports its base URL, so reloading fetches it as a plain GET.
				String url = mOrderWebView.getUrl();
				if (!TextUtils.isEmpty(url)) {
					mOrderWebView.loadUrl(url);
				}
				break;
			case RETURN_APP_IMMEDIATELY:
				break;
			case NO_ACTION:
				break;
			default:
				super.onBackPressed();

		}

	}


	@Override
	public void onTitleBarClick(VelravikCloudTitleBar.TitleBarView view)
	{
		if (view == VelravikCloudTitleBar.TitleBarView.LEFT_IMAGE_VIEW)
		{
			onBackPressed();
		}
		else if (view == VelravikCloudTitleBar.TitleBarView.RIGHT_TEXT_VIEW)
		{
			// The right title text acts only when it reads the "orders" string, so other labels on
			// that view do nothing here.
			if (TextUtils.equals(getResources().getString(R.string.orders), mTitleBar.getRightText()))
			{
				gotoOrderList();
			}
		}
	}

	/**
	 * Currently only closes this screen.
	 */
	public void goToMainActivity()
	{
		finish();
	}

	/**
	 * Extracts the action name after ACTION_INFO, up to '&' if one follows. For example
	 * "…?action_status=X&trade_status=1" passes "X" to WebAction.getWebAction. A null URL or a URL
	 * without the prefix gives NORMAL.
	 */
	private WebAction parseWebAction(String webUrl)
	{
		if (webUrl == null)
		{
			return WebAction.NORMAL;
		}
		WebAction action = WebAction.NORMAL;
		if (webUrl.contains(ACTION_INFO))
		{
			int index = webUrl.indexOf(ACTION_INFO);
			if (index > -1)
			{
				String actionString = webUrl.substring(index
						+ ACTION_INFO.length());
				int moreParamIndex = actionString.indexOf("&");
				if (moreParamIndex > -1)
				{
					action = WebAction.getWebAction(actionString.substring(0,
							moreParamIndex));
				}
				else
				{
					action = WebAction.getWebAction(actionString);
				}
			}
		}
		return action;
	}

	/**
	 * Reads only the single character after "trade_status=", so "trade_status=12" yields 1 and
	 * "trade_status=a" yields -1. A missing key also yields -1.
	 */
	private int parseTradeStatus(String webUrl)
	{
		if (webUrl == null)
		{
			return -1;
		}
		int tradeStatus = -1;
		if (webUrl.contains("trade_status="))
		{
			int index = webUrl.indexOf("trade_status=");
			if (index > -1)
			{
				char result = webUrl.charAt(index + "trade_status=".length());
				try
				{
					tradeStatus = Integer.parseInt(String.valueOf(result));
				}
				catch (NumberFormatException e)
				{
					tradeStatus = -1;
				}
			}
		}
		return tradeStatus;
	}

	/**
	 * Returns the value after "pay_method=" up to the next '&' or the end of the URL, or null when
	 * the key is absent.
	 */
	private String parsePayMethod(String webUrl)
	{
		if (webUrl == null)
		{
			return null;
		}
		String payMethod = null;
		if (webUrl.contains("pay_method="))
		{
			int index = webUrl.indexOf("pay_method=");
			if (index > -1)
			{
				String result = webUrl.substring(index
						+ "pay_method=".length());
				int moreParamIndex = result.indexOf("&");
				if (moreParamIndex > -1)
				{
					payMethod = result.substring(0, moreParamIndex);
				}
				else
				{
					payMethod = result;
				}
			}
		}
		return payMethod;
	}

	/**
	 * Only trade status 1 produces a broadcast. Every other status, including -1 for unparsable
	 * input, is ignored.
	 */
	private void analyticPayAction(String webUrl)
	{
		int tradeStatus = parseTradeStatus(webUrl);
		String payMethod = parsePayMethod(webUrl);
		switch (tradeStatus)
		{
			case 1:
				payOverAndSendToAnalytics(payMethod, tradeStatus);
				break;
		}
	}

	/**
	 * Local broadcast of type 1, carrying the pay method (possibly null) and the trade status.
	 */
	private void payOverAndSendToAnalytics(String status, int tradeStatus)
	{
		Intent localIntent = new Intent("Cloud_Service_Analytics");
		localIntent.putExtra("type", 1);
		localIntent.putExtra("payMethod", status);
		localIntent.putExtra("tradeStatus", tradeStatus);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(localIntent);
	}

	/**
	 * Local broadcast of type 0, sent once from onCreate when the screen opens.
	 */
	private void comeInAndSendToAnalytics()
	{
		Intent localIntent = new Intent("Cloud_Service_Analytics");
		localIntent.putExtra("type", 0);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(localIntent);
	}

	/**
	 * Local broadcast of type 2, sent on the first finished page load.
	 */
	private void loadedWebOkToAnalytics()
	{
		Intent localIntent = new Intent("Cloud_Service_Analytics");
		localIntent.putExtra("type", 2);
		LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(localIntent);
	}

	/**
	 * When true, onResume posts an order-status query. The receiver resets it to false.
	 */
	private boolean	mGotoWeiXin	= false;

	class WXPayRespReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Cleared first so the next onResume does not send a second query for the same
			// payment.
			mGotoWeiXin = false;
			int errCode = intent.getIntExtra("WXPayonRespErrCode", 0);
			// -2 means the payment was cancelled, so the order form is shown again. Any other
			// code, including the default 0 when the extra is missing, queries the order status.
			if (errCode == -2) //cancel
			{
				mOrderWebView.postUrl(mPayWebServer + mCloudOrderPath, EncodingUtils.getBytes(old2NewPostJson(
						mRequestPayWebPagePostEntity), "utf-8"));
			}
			else
			{
				mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, EncodingUtils.getBytes(
						buildWXPayQueryOrderPostData(), "utf-8"));
			}
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Queries the order status when returning from the external payment app, in case no result
		// broadcast arrived.
		if (mGotoWeiXin)
		{
			mOrderWebView.postUrl(mPayWebServer + PATH_QUERY_ORDER, EncodingUtils.getBytes(
					buildWXPayQueryOrderPostData(), "utf-8"));

		}
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
