/*
 * Holds one process-wide SDK entry point that loads the native library, wraps a single
 * DeviceManager, and passes configuration calls (cookie, user, mode, server addresses, BSSID,
 * relay) straight to its native methods. The SDK must be opened through native_init before
 * commands or callbacks are used. command() and cbDispatcher() open it lazily with the context
 * stored by setContext, and an AtomicBoolean records whether the last init or deinit succeeded.
 * The Command and CallbackDispatcher handed out share the same DeviceManager.
 */
package com.velravik.sdk.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.util.LogTool;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkManager {
    static {
        // Runs once when the class is first loaded, so the native methods on DeviceManager are
        // bound before the singleton is built.
        System.loadLibrary("velravik_sdk_device");
    }
    private static final String CACHE_DIR = "SDK_CACHE";
    public static final String MOBILE_DEAULT_BSSID = "00:00:00:00:00:00";

    /**
     * Only the Java-side LogTool flags follow the arguments; the native debug switch is passed
     * false on every call.
     */
    public static void debug(boolean debugCmd, boolean debugData) {
        LogTool.setDebugCmd(debugCmd);
        LogTool.setDebugData(debugData);
        DeviceManager.nativeDebug(false);
    }

    public static void registerDebugCallback(OnDebugListener onDebugListener) {
        DeviceManager.nativeRegisterDebugListener(onDebugListener);
    }

    private final DeviceManager mDeviceManager;
    private SdkUser mSdkUser;
    private final CallbackDispatcher mCallbackDispatcher;
    private Command command;
    private Context context;
    /**
     * sdk是否已经打开
     */
    private AtomicBoolean isSdkOpened;

    private SdkManager() {
        mDeviceManager = new DeviceManager();
        mCallbackDispatcher = new CallbackDispatcher(mDeviceManager);
        command = new CommandImpl(mDeviceManager);
        isSdkOpened = new AtomicBoolean(false);
    }

    public static SdkManager get() {
        return INNER.INSTANCE;
    }

    /**
     * When the SDK is not open yet, this calls openSdk with the stored context first. If
     * setContext was never called, that context is null and getCacheDir throws
     * NullPointerException. A failed open is not reported here, and the next call tries again.
     */
    public Command command() {
        //在取command前执行openSdk
        if (!isSdkOpened.get()) {
            Log.e(SdRepairHelper.TAG, "command: " + System.currentTimeMillis());
            openSdk(getContext());
        }

        return command;
    }

    public CallbackDispatcher cbDispatcher() {

        if (!isSdkOpened.get()) {
            openSdk(getContext());
        }
        return mCallbackDispatcher;
    }

    /**
     * 开启sdk，缓存目录位于应用 cache 目录下
     *
     * @param context 用于获取缓存目录
     * @return native_init 的结果，0 表示成功
     */
    public int openSdk(Context context) {
        // The native layer is given <cacheDir>/SDK_CACHE. The result of mkdir is not checked, so a
        // directory that could not be created still reaches native_init as a path.
        File cache = context.getCacheDir();
        File dir = new File(cache, CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        int result = mDeviceManager.native_init(dir.getPath());
        // The flag is true only for a result of 0, so a failed init leaves it false and lets
        // command() and cbDispatcher() retry.
        isSdkOpened.set(result == 0);
        return result;
    }

    public int setCookie(String cookie) {
        return mDeviceManager.native_setCookie(cookie);
    }

    public void setEnStatus(boolean isEnStatus) {
        mDeviceManager.native_setEnStatus(isEnStatus);
    }

    private static File getSaveDirPath(Context context) {
        if (context != null) {
            String mStrDir;
            // External storage is used when it is mounted or not removable; otherwise the path
            // falls back to the app's files directory. Both paths get the package name and
            // SDK_CACHE appended, and a null context returns null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable()) {
                mStrDir = Environment.getExternalStorageDirectory()
                        .getAbsoluteFile()
                        + File.separator
                        + context.getPackageName()
                        + File.separator + CACHE_DIR;
            } else {
                mStrDir = context.getFilesDir().getAbsolutePath()
                        + File.separator + context.getPackageName()
                        + File.separator + CACHE_DIR;
            }
            File dir = new File(mStrDir);
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            return dir;
        }
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    public int closeSdk() {
        int result = mDeviceManager.native_deinit();
        // The open flag is cleared only when native_deinit returns 0.
        if (result == 0) {
            isSdkOpened.set(false);
        }
        return result;
    }

    public String sdkVersion() {
        return mDeviceManager.native_libVersion();
    }

    public int setMode(RunningMode mode) {
        return mDeviceManager.native_setMode(mode.val);
    }

    /**
     * The native calls run in this order: keys, then DDP suite, then user info, and only the last
     * result is returned. ddp must be a decimal integer string; otherwise Integer.valueOf throws
     * NumberFormatException after the keys are already set.
     */
    public int setUser(String userId, String userName, String userToken, AuthType authType, String ak, String sk, String ddp) {
        //记录sdk user 信息
        mSdkUser = new SdkUser(userId, userName);
        //先设置ak sk
        mDeviceManager.native_setSakSsk(ak, sk);
        //设置选用的ddp版本
        mDeviceManager.native_setDdpSuite(Integer.valueOf(ddp));
        //设置用户信息
        int nativeSetUserResult = mDeviceManager.native_setUserInfo(userId, userName, userToken, authType.getValue());
        return nativeSetUserResult;
    }

    public int setWifiBSSID(String WifiBSSID) {
        return mDeviceManager.native_setWifiBssid(cast(WifiBSSID));
    }

    public boolean setRelayInfo(String relayIp, int relayPort) {
        return mDeviceManager.native_setRelayInfo(relayIp, relayPort);
    }

    /**
     * Turns a colon-separated MAC such as "a4:5e:60:01:02:03" into six bytes by parsing each field
     * as hex, so "a4" becomes 0xa4, which is stored as -92. A null or empty string gives six zero
     * bytes. Fewer than six fields throws ArrayIndexOutOfBoundsException, and a non-hex field
     * throws NumberFormatException.
     */
    private byte[] cast(String bssid) {
        byte[] b = new byte[6];
        if (TextUtils.isEmpty(bssid))
            return b;
        String[] bssidFields = bssid.split(":");
        for (int i = 0; i < 6; i++) {
            b[i] = (byte) (0xff & Integer.decode("0x" + bssidFields[i]));
        }
        return b;
    }

    public int setServerIP(String conn_policy_ip, String video_policy_ip) {
        // Both addresses are required; if either is null or empty, -1 is returned without reaching
        // the native layer.
        if (TextUtils.isEmpty(conn_policy_ip) || TextUtils.isEmpty(video_policy_ip)) {
            return -1;
        }
        return mDeviceManager.native_setServerIp(conn_policy_ip, video_policy_ip);
    }

    public void tryToUpdateConnInfo() {
        mDeviceManager.native_trigupDateConn(0);
    }

    public enum RunningMode {
        ONLINE(0), LOCAL(1);
        private final int val;

        RunningMode(int val) {
            this.val = val;
        }
    }

    static class SdkUser {
        /**
         * 通行证ID（用户名）
         */
        String userId;
        /**
         * 用户昵称
         */
        String userName;

        public SdkUser(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    /**
     * Holder class: INSTANCE is created on the first get(), and class initialization makes sure
     * that happens once across threads.
     */
    private static class INNER {
        static SdkManager INSTANCE = new SdkManager();
    }
}
