package com.velravik.cloud.activity;

import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

import android.content.Intent;
import android.webkit.WebView;

import com.hw.velravik.camera.account.Screens;
import com.velravik.cloud.R;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import base.module.BaseApplication;
import bridetia.CloudSDRecordFragment;
import bridetia.CloudSdRecordActivity;
import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import video.CameraSession;
import video.model.DeviceListModel;

/**
 * Every WebView in this test uses PostingWebView as its shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderPageTest.PostingWebView.class)
public class OrderPageTest {
    private static final String CAM = "cam-order-1";

    /** Robolectric's WebView loads nothing: this one keeps what a page posts, and the test loads it as a WebView would. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Null until a page calls postUrl; each later call overwrites both fields.
         */
        String url;
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = postData;
        }

        String load() throws Exception {
            Request post = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data)).build();
            return OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT).newCall(post).execute().body().string();
        }
    }

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Cloud storage's "more" opens the order page with the camera's plans, unpaid; its order history lists the account's orders. */
    @Test
    public void moreOpensOrderPageWithPlansUnpaid() throws Exception {
        CameraSession.signInWithCamera(CAM, "Porch");
        // Blocks until the device list is fetched so the camera is known before its screen opens.
        new DeviceListModel().getDeviceList().toBlocking().first();
        CloudSdRecordActivity cloud = Screens.start(CloudSdRecordActivity.class,
                new Intent(BaseApplication.get(), CloudSdRecordActivity.class).putExtra("device_id", CAM));
        // the screen ignores "more" while its cloud tab loads
        CloudSDRecordFragment tab = (CloudSDRecordFragment) cloud.getSupportFragmentManager().findFragmentById(com.huawei.ipc_honor.R.id.fragment_wrapper);
        // The fragment is found by its wrapper id; while it shows loading, a tap on "more" would
        // do nothing.
        assertTrue("the cloud tab loads", waitFor(() -> !tab.isShowLoading()));
        Screens.tap(cloud, com.huawei.ipc_honor.R.id.more);

        OrderDetailWebViewActivity order = Screens.next(cloud, OrderDetailWebViewActivity.class);
        // Shadow.extract returns the PostingWebView behind the activity's WebView.
        PostingWebView page = Shadow.extract(order.findViewById(R.id.velravik_cloud_order_detail_webview));
        assertTrue("the order page is asked for", waitFor(() -> page.url != null));
        String html = page.load();
        CloudState state = CloudStandIn.start().state();
        for (CloudState.Plan plan : state.device(CAM).plans) {
            assertTrue(plan.name + " offered", html.contains(plan.name) && html.contains(plan.price));
        }
        assertTrue("nothing paid", html.contains("No plan paid") && !html.contains("Paid until"));

        // Taps by text; the orders entry is looked up through its string resource.
        Screens.tap(order, order.getString(R.string.orders));
        HistoryOrdersActivity history = Screens.next(order, HistoryOrdersActivity.class);
        PostingWebView orders = Shadow.extract(history.findViewById(R.id.webview));
        // Loaded before any order exists, so the history is empty.
        assertTrue(orders.load().contains("No orders yet."));
        CloudState.Order placed = state.addOrder(CameraSession.USER, CAM, state.device(CAM).plans.get(0).name);
        String listed = orders.load();
        assertTrue("the order is listed, unpaid", listed.contains(placed.id + "</td>") && listed.contains("Unpaid"));
    }
}
