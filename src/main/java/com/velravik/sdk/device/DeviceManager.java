/*
 * Declares the Java side of the native device library. Every method except the two upgrade
 * listener wrappers is native, covering start-up and shutdown, account and server settings, local
 * search, registration of one callback object per data stream, and the firmware upgrade steps.
 * AudioDispatcher, ConnectionDispatcher and ExtendDispatcher each pass one callback of their own
 * to the matching register method in their constructors, then fan its events out per device id.
 */
package com.velravik.sdk.device;

import androidx.collection.ArrayMap;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.OnProgressListener;
import com.velravik.sdk.device.upgrade.OnUpgradeFailedListener;
import com.velravik.sdk.device.upgrade.Upgrade;

public class DeviceManager {

    public DeviceManager() {
    }

    public native int native_init(String pwd);

    public native String native_libVersion();

    public native int native_deinit();

    public native int native_setMode(int sdkmode);

    public native int native_setUserInfo(String userId, String userName, String userToken, int authType);

    public native int native_setServerIp(String connPolicyIp, String videoPolicyIp);

    public native int native_setDdpSuite(int ddpSuite);

    public native void native_registerLocalSearchCallback(OnLocalSearchCallback localSearchCb);

    /**
     * ConnectionDispatcher calls this from its constructor; its callback returns the per-device
     * listener's int, or -1 when none is registered.
     */
    public native void native_registerConnCallback(OnConnectionStatusCallback connStatusCb);

    /**
     * AudioDispatcher calls this from its constructor with a callback that buffers and decodes
     * frames before handing them to per-device listeners.
     */
    public native void native_registerAudioDataCallback(OnAudioDataCallback audioDataCb);

    public native void native_registerVideoDataCallback(OnVideoDataCallback videoDataCb);

    /**
     * ExtendDispatcher calls this from its constructor with a callback that passes the raw bytes
     * straight to per-device listeners.
     */
    public native void native_registerExtendDataCallback(OnExtendDataCallback extendDataCb);

    public native void native_setEnStatus(boolean enStatus);

    public native int native_setWifiBssid(byte[] bssid);

    public native int native_setSakSsk(String sak,String ssk);

    public native int native_setCookie(String cookie);

    public native boolean native_setRelayInfo(String relayIp, int relayPort);

    public native int native_startLocalSearch();

    public native int native_stopLocalSearch();

    public native void native_trigupDateConn(int sdkmode);

    /**
     * Static, so the debug listener and the debug switch below apply without any DeviceManager
     * instance.
     */
    public static native void nativeRegisterDebugListener(OnDebugListener onDebugListener);

    /**
     * @param bDebug 是否为调试模式
     */
    public static native void nativeDebug(boolean bDebug);

    /**
     * Takes the device, the location of the root file, the upgrade type and the file's MD5; the
     * Upgrade it returns is also what native_confirmUpgrade takes as its second argument.
     */
    public native Upgrade native_upgradeCreate(String deviceId, String rootFileUrl, UpgradeType upgradeType, String rootFileMd5);

    /**
     * This call and the four after it take a long upgrade id; all of them except destroy return an
     * int status.
     */
    public native void native_destroyUpgrade(long upgradeId);

    public native int native_startUpgrade(long upgradeId);

    public native int native_pauseUpgrade(long upgradeId);

    public native int native_restoreUpgrade(long upgradeId);

    public native int native_cancelUpgrade(long upgradeId);

    public native int native_confirmUpgrade(long upgradeId, Upgrade hMsg);

    /**
     * Public wrappers that forward to the package-private native registrations, so code outside
     * this package can register upgrade listeners.
     */
    public void registerUpgradeProgressListener(OnProgressListener onProgressListener){
        native_registerUpgradeProgressCallback(onProgressListener);
    }

    public void registerUpgradeFailedListener(OnUpgradeFailedListener onUpgradeFailedListener){
        native_registerUpgradeStatusCallback(onUpgradeFailedListener);
    }


    native void native_registerUpgradeProgressCallback(OnProgressListener onProgressListener);
    native void native_registerUpgradeStatusCallback(OnUpgradeFailedListener onUpgradeFailedListener);


    private ArrayMap<Long, OnProgressListener> mUpgradeProgressCache;
    private ArrayMap<Long, OnUpgradeFailedListener> mUpgradeFailedCache;

    private NativeOnUpgradeProgressCallback mUpgradeProgressCallback;
    private NativeOnUpgradeStatusCallback mUpgradeStatusCallback;
    private NativeOnUpgradeStatusCallback mUpgradeFailedCallback;

}
