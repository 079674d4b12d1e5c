/*
 * Collects details about the device's current network and keeps Wi-Fi records per SSID, all
 * through static methods. Wi-Fi details come from WifiManager's connection and DHCP info, and
 * mobile details from NetStateBaseUtil's NetworkInfo. Passwords, network ids and linked SSIDs go
 * through a new WifiInfoDBHelper per call, keyed by SSID. Previous and current network info are
 * shared state held in the NetChangeManager singleton. Reachability is checked with an
 * asynchronous OkHttp request whose result reaches the caller's callback on a new thread.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.velravik.sdk.netstate.bean.WifiBean;
import com.velravik.sdk.netstate.bean.WifiInfoDBHelper;
import com.velravik.sdk.netstate.callback.NetCheckLinkedCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;
import com.velravik.sdk.netstate.entity.MobileNetInfo;
import com.velravik.sdk.netstate.entity.WifiNetInfo;
import com.velravik.sdk.utils.ContextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 数据层
 */
public class NetStateDetailUtil {

    /**
     * Every method gets its Context here, so ContextUtil must hold one before any of them is
     * called.
     */
    private static Context getContext() {
        return ContextUtil.get().getContext();
    }

    /**
     * 获取当前wifi详细信息
     */
    public static WifiNetInfo getCurrentWifiInfo() {
        // Quality comes from a second getConnectionInfo call, and the password is looked up by the
        // SSID exactly as WifiInfo reports it, so stored keys must use that same form to match.
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return new WifiNetInfo.Builder().setDhcpInfo(wifiManager.getDhcpInfo())
                .setSSid(wifiInfo.getSSID())
                .setLinkSpeed(wifiInfo.getLinkSpeed())
                .setQuality(getWifiNetQuality())
                .setPassword(getWifiPwdBy(wifiInfo.getSSID()))
                .setBssid(wifiInfo.getBSSID())
                .build();
    }

    /**
     * 初始化网络信息,只初始化wifi连接信息
     */
    public static void initBaseNetInfo() {
        // Runs only while no current info is held, so once it is set later calls do nothing; the
        // stored object is tagged as Wi-Fi.
        if (getCurrentNetInfo() == null) {
            WifiNetInfo wifiInfo = getCurrentWifiInfo();
            wifiInfo.setType(NetType.WIFI);
            saveCurrentNetInfo(wifiInfo);
        }
    }

    public static MobileNetInfo getCurrentMobileInfo() {
        NetworkInfo networkInfo = NetStateBaseUtil.getNetWorkInfo();
        MobileNetInfo.Builder builder = new MobileNetInfo.Builder();
        // Returns null when there is no active NetworkInfo.
        if (networkInfo == null) {
            return null;
        }
        // The SSID field is the numeric network type followed by the detail type's string, e.g.
        // type 0 gives "0" then NetDetailType.getString of the detail type; getCurrentNetId builds
        // the same value.
        return builder.setCarrier(networkInfo.getExtraInfo())
                .setNetType(NetStateBaseUtil.getNetType())
                .setSSid(String.valueOf(networkInfo.getType())+NetDetailType.getString(NetStateBaseUtil.getNetDetailType()))
                .builder();
    }

    /**
     * 获取当前wifi速率
     */
    public static int getWIfiSpeed() {
        // Any detail type other than Wi-Fi gives 0 instead of a link speed.
        if (NetStateBaseUtil.getNetDetailType() == NetDetailType.WIFI) {
            WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getLinkSpeed(); //单位Mbps
        }
        return 0;
    }
    public static int getWifiNetQuality() {
        // Returns 0 when there is no connection info.
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {//获取信号强度，取值范围一般都是负数，但是绝对值越大表示信号越差
            return wifiInfo.getRssi();
        }
        return 0;
    }



    public static String getCurrentWifiSSid() {
        // Builds the whole WifiNetInfo, password lookup included, only to read the SSID.
        return getCurrentWifiInfo().getSsid();
    }

    public static String getCurrentNetId() {
        // Wi-Fi gives the SSID, mobile gives the type-plus-detail string, and any other type gives
        // "no-link".
        if (NetStateBaseUtil.getNetType() == NetType.WIFI) {
            return getCurrentWifiSSid();
        }else if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
            return String.valueOf(NetStateBaseUtil.getNetWorkInfo().getType())+NetDetailType.getString(NetStateBaseUtil.getNetDetailType());
        }
        return "no-link";
    }


    /**
     * 保存用户输入的wifi密码,
     */
    public static void saveWifiPWD(final String ssid, final String password) {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        // Updates an existing SSID, or else adds a row whose net id is -1.
        if (wifiInfoDBHelper.isExist(ssid)) {
            wifiInfoDBHelper.update(ssid, password);
        }else {
            wifiInfoDBHelper.add(ssid, password ,-1);
        }

    }

    /**
     * 根据SSID获取对应密码
     */
    public static String getWifiPwdBy(final String ssid) {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        // Returns null for an unknown SSID; rows added by saveNetId or saveLinkedSsid were given a
        // null password.
        if (wifiInfoDBHelper.isExist(ssid)) {
            WifiBean bean = wifiInfoDBHelper.check(ssid);
            return bean.getPassword();
        }
        return null;
    }

    /**
     * 根据SSID删除对应密码
     */
    public static void removeWifiPwdBy(final String ssid) {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        // Writes an empty password rather than removing the row, so its net id and its place in
        // getLinkedSsid remain; an unknown SSID is ignored.
        if (wifiInfoDBHelper.isExist(ssid)) {
            wifiInfoDBHelper.update(ssid, "");
        }
    }


    /**
     * 保存旧的网络信息
     */
    public static void savePreNetInfo(BaseNetInfo netInfo) {
        // Previous and current info live in the NetChangeManager singleton, so every caller sees
        // the same values.
        NetChangeManager.getSingleInstance().setPreNetInfo(netInfo);
    }

    public static BaseNetInfo getPreNetInfo() {
        return NetChangeManager.getSingleInstance().getPreNetInfo();
    }

    /**
     * 保存当前网络信息
     */
    public static void saveCurrentNetInfo(BaseNetInfo netInfo) {
        NetChangeManager.getSingleInstance().setCurrNetInfo(netInfo);
    }

    public static BaseNetInfo getCurrentNetInfo() {
        return NetChangeManager.getSingleInstance().getCurrNetInfo();
    }



    public static void saveNetId(String ssid, int netId) {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        // Updates an existing SSID, or else adds a row with a null password and this net id.
        if (wifiInfoDBHelper.isExist(ssid)) {
            wifiInfoDBHelper.update(ssid, netId);
        }else {
            wifiInfoDBHelper.add(ssid, null ,netId);
        }
    }

    public static int getNetId(String ssid) {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        if (wifiInfoDBHelper.isExist(ssid)) {
            WifiBean bean = wifiInfoDBHelper.check(ssid);
            return bean.getNetId();
        }
        // -1 for an unknown SSID, the same value that saveWifiPWD and saveLinkedSsid store for a
        // new row.
        return -1;
    }


    public static void saveLinkedSsid(String ssid) {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        // Existing rows are left as they are, so a saved password or net id is kept.
        if (!wifiInfoDBHelper.isExist(ssid)) {
            wifiInfoDBHelper.add(ssid, null ,-1);
        }
    }

    public static List<String> getLinkedSsid() {
        WifiInfoDBHelper wifiInfoDBHelper = new WifiInfoDBHelper(getContext());
        List<WifiBean> wifibeans = wifiInfoDBHelper.getWifiInfoList();
        // An empty store gives null rather than an empty list.
        if (wifibeans == null || wifibeans.isEmpty()) {
            return null;
        }
        List<String> linkedSsid = new ArrayList<String>();
        Iterator iter = wifibeans.iterator();
        while(iter.hasNext()) {
            WifiBean bean = (WifiBean) iter.next();
            linkedSsid.add(bean.getSsid());
        }
        return linkedSsid;
    }

    /**
     * 检测网络是否连通
     * @param requestUrl
     */
    public static void checkNetIsConnected(String requestUrl, final NetCheckLinkedCallback callback) {
        // Each check creates a new OkHttpClient and returns at once; the result arrives later
        // through the callback.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failure, for example no route to the host, reports false on a new thread.
                Observable.just("false").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        callback.checkNetLinked(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closes the response to release it; any response, whatever its HTTP status,
                // counts as connected.
                response.close();
                Observable.just("true").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        callback.checkNetLinked(true);
                    }
                });
            }
        });
    }



}
