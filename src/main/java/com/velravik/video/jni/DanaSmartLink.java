/*
 * Singleton wrapper over a native library that either searches for devices on the local network or
 * configures one through its access point, one job at a time. runState moves from idle to local
 * searching, or to AP configuring, only when the native start returns 0. Each start refuses while
 * the other job runs, and the stop methods return the state to idle. The native side reports
 * through searchCallback, configAPSuccess and errorCallback, which reach the currently registered
 * listener. Public mutators and callbacks synchronize on the instance, so state changes and
 * notifications do not interleave.
 */
package com.velravik.video.jni;

import android.text.TextUtils;

public class DanaSmartLink {

    private static final int RUN_STATE_IDEL = 0;
    private static final int RUN_STATE_LOCAL_SEARCHING = 1;
    private static final int RUN_STATE_AP_CONFIGING = 2;

    static {
        System.loadLibrary("VelravikSmartLink");
    }

    private volatile int runState;
    private String mSsid, mPwd;
    private SearchCallbackListener mSearchCallBackListener;
    private APConfigListener mAPConfigListener;

    /**
     * Volatile, so the double-checked creation in getInstance never hands out a partly constructed
     * object.
     */
    private static volatile DanaSmartLink mInstance;

    private DanaSmartLink() {
        runState = RUN_STATE_IDEL;
        mSsid = null;
        mPwd = null;
    }

    public static DanaSmartLink getInstance() {
        if (mInstance == null) {
            synchronized (DanaSmartLink.class) {
                if (mInstance == null) {
                    mInstance = new DanaSmartLink();
                }
            }
        }
        return mInstance;
    }

    public interface SearchCallbackListener {
        void onSearchCallback(String deviceID);

        void onSearchError();
    }

    public interface APConfigListener {
        void onAPConfigSuccess(String deviceID);

        void onAPConfigError();
    }

    private void setSearchCallbackListener(SearchCallbackListener onSearchCallback) {
        mSearchCallBackListener = onSearchCallback;
    }

    private void removeSearchCallbackListener() {
        mSearchCallBackListener = null;
    }

    private void setAPConfigListener(APConfigListener apConfigListener) {
        mAPConfigListener = apConfigListener;
    }

    private void removeAPConfigListener() {
        mAPConfigListener = null;
    }

    // native c++调用
    private synchronized void searchCallback(String deviceID) {
        if (mSearchCallBackListener != null) {
            mSearchCallBackListener.onSearchCallback(deviceID);
        }
    }

    // native c++调用
    private synchronized void errorCallback(int value) {
        // The error value is not consulted: the current job decides which listener hears the
        // error. runState returns to idle first, so a later start can proceed; when already idle,
        // the error is dropped.
        if (runState == RUN_STATE_AP_CONFIGING) {
            runState = RUN_STATE_IDEL;
            if (mAPConfigListener != null)
                mAPConfigListener.onAPConfigError();
        } else if (runState == RUN_STATE_LOCAL_SEARCHING) {
            runState = RUN_STATE_IDEL;
            if (mSearchCallBackListener != null)
                mSearchCallBackListener.onSearchError();
        }
    }

    // native c++调用
    private synchronized void configAPSuccess(String deviceID) {
        // runState stays AP_CONFIGING after success; stopAPConfigDevice is needed to return it to
        // idle.
        if (mAPConfigListener != null)
            mAPConfigListener.onAPConfigSuccess(deviceID);
    }

    /**
     * @param onSearchCallback
     * @return true 监听已保存，搜索已在进行或已成功开启;
     * false 无监听对象、正在进行 AP 配网或搜索开启失败.
     */
    public synchronized boolean startSearchDevices(SearchCallbackListener onSearchCallback) {
        if (onSearchCallback == null || runState == RUN_STATE_AP_CONFIGING)
            return false;

        // The listener is replaced even when a search is already running, so the latest caller
        // takes over the callbacks.
        setSearchCallbackListener(onSearchCallback);

        if (runState == RUN_STATE_LOCAL_SEARCHING)
            return true;

        int result = startSearch();
        if (result == 0)
            runState = RUN_STATE_LOCAL_SEARCHING;
        return result == 0 ? true : false;
    }

    /**
     * @return true 搜索已停止;false 正在进行 AP 配网
     */
    public synchronized boolean stopSearchDevices() {
        if (runState == RUN_STATE_AP_CONFIGING)
            return false;

        // Stops natively even when no search is running, and the native result is not checked.
        stopSearch();
        removeSearchCallbackListener();
        runState = RUN_STATE_IDEL;
        return true;
    }

    /**
     * @param ssid
     * @param pwd
     * @param onAPConfigListener
     * @return true APConfig 已在进行或已成功开启;false 参数错误、正在本地搜索或开启失败
     */
    public synchronized boolean startAPConfigDevice(String ssid, String pwd, APConfigListener onAPConfigListener) {
        // An empty ssid is rejected, but an empty password is accepted; only a null password
        // fails.
        if (TextUtils.isEmpty(ssid) || pwd == null || onAPConfigListener == null
                || runState == RUN_STATE_LOCAL_SEARCHING)
            return false;

        setAPConfigListener(onAPConfigListener);

        // When a configuration is already running, the new listener is kept but this call's ssid
        // and pwd are not sent, and true is returned.
        if (RUN_STATE_AP_CONFIGING == runState)
            return true;

        mSsid = ssid;
        mPwd = pwd;
        int result = startAPConfig(ssid, pwd);
        if (result == 0)
            runState = RUN_STATE_AP_CONFIGING;
        return result == 0 ? true : false;
    }

    public synchronized boolean stopAPConfigDevice() {
        if (runState == RUN_STATE_LOCAL_SEARCHING)
            return false;

        // The AP config listener stays set after stopping; the next startAPConfigDevice replaces
        // it.
        stopAPConfig();
        mSsid = null;
        mPwd = null;
        runState = RUN_STATE_IDEL;
        return true;
    }

    /**
     * Reads the volatile state without locking, so the answer can be outdated by the time the
     * caller acts on it.
     */
    public boolean isLocalSearching() {
        return runState == RUN_STATE_LOCAL_SEARCHING;
    }

    public boolean isAPConfiging() {
        return runState == RUN_STATE_AP_CONFIGING;
    }

    private native int startSearch();

    private native int stopSearch();

    private native int startAPConfig(String ssid, String pwd);

    private native int stopAPConfig();
}
