/*
 * Installs and tears down the SDK's single process-wide instance and hands out its service
 * objects. install first gives the builder's Android context to SdkManager and ContextUtil, then
 * records the Wi-Fi BSSID and a cookie, opens the device SDK, starts DNS resolution and config
 * parsing, passes the resolved server IPs to SdkManager and subscribes to network changes; only
 * after all of that is the instance marked installed. destroy closes the SDK and clears the flag
 * so that install can be called again. Four getters call checkInstalled and throw
 * UnInstalledException when not installed; the rest return their service in any state.
 */
package com.velravik.sdk;

import android.net.wifi.WifiManager;
import android.os.Environment;

import com.velravik.sdk.config.ConfigParseHelper;
import com.velravik.sdk.config.DanaConfigVerifyError;
import com.velravik.sdk.database.xutils.util.SecurityHelper;
import com.velravik.sdk.device.OnDebugListener;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.helper.P2pDetectHelper;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.netstate.util.NetChangeManager;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.FamilyService;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.sdk.platform.service.IotDeviceService;
import com.velravik.sdk.platform.service.LocationService;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.platform.service.PlatformDeviceInfoService;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.platform.service.RomUpdateService;
import com.velravik.sdk.platform.service.SuspendService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.romcheck.RomUpgradeCheckService;
import com.velravik.sdk.romupgrade.iot.IoTRomUpgradeService;
import com.velravik.sdk.romupgrade.ipc.IpcRomUpgradeService;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;

import java.io.File;
import java.util.Map;
import java.util.Objects;

/**
 * Singleton implementation; the fields below are shared by every caller of getInstance.
 */
class VelravikImpl extends Velravik {

    /**
     * Builder from the last install; null before the first one, and not cleared by destroy, so
     * getBuilder still returns it afterwards.
     */
    private SdkBuilder sdkBuilder;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Volatile so that a change made by install or destroy on one thread is seen by checkInstalled
     * on other threads.
     */
    private volatile boolean installed = false;

    /**
     * The JVM initialises InstanceHolder once, on the first call here, so exactly one instance is
     * created without explicit locking.
     */
    static VelravikImpl getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static final VelravikImpl instance = new VelravikImpl();
    }

    /**
     * Throws NullPointerException for a null builder and RuntimeException while already installed;
     * the context is handed out before any other setup step runs.
     */
    @Override
    public Velravik install(SdkBuilder builder) {
        LogUtil.d("VelravikImpl", "install sdk");
        Objects.requireNonNull(builder, "builder is null ");
        if (installed) {
            throw new RuntimeException("Velravik has been installed!");
        }
        this.sdkBuilder = builder;
        SdkManager.get().setContext(builder.getContext());
        ContextUtil.get().setContext(builder.getContext());

        // The BSSID is stored only when both the Wi-Fi info and its BSSID are non-null; otherwise
        // SdkManager keeps whatever it held before.
        if (NetStateDetailUtil.getCurrentWifiInfo() != null && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
            SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
        }
        LogUtil.d("VelravikImpl", "set sdkbuilder");
        // If SecurityHelper.obtain throws, the exception is only printed and the empty default is
        // passed to setCookie, so install goes on.
        String cookie = "";
        try {
            cookie = SecurityHelper.getInstance(builder.getContext()).obtain();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkManager.get().setCookie(cookie);
        SdkManager.get().openSdk(builder.getContext());
        SdkManager.get().setEnStatus(true);
        DnsManager.getInstance().parse();
        try {
            // A DanaConfigVerifyError is only printed; install still completes and sets installed
            // to true.
            ConfigParseHelper.getInstance().init(builder.getContext());
        } catch (DanaConfigVerifyError danaConfigVerifyError) {
            danaConfigVerifyError.printStackTrace();
        }
        // When parse has not produced a result yet, setServerIP runs later from the callback;
        // otherwise it runs now. Both paths read the same two host keys, and a missing key gives
        // null for that IP.
        if (DnsManager.getInstance().getDnsResult() == null) {
            DnsManager.getInstance().addDnsResultCallback(new DnsManager.DnsResultCallback() {
                @Override
                public void onResult(Map<String, String> IP_MAP) {

                    String connIp = IP_MAP.get("app-conn-policy.ictun.com");
                    String serIp = IP_MAP.get("video-policy.ictun.com");
                    SdkManager.get().setServerIP(connIp, serIp);
                }
            });
        } else {
            String connIp = DnsManager.getInstance().getDnsResult().get("app-conn-policy.ictun.com");
            String serIp = DnsManager.getInstance().getDnsResult().get("video-policy.ictun.com");
            SdkManager.get().setServerIP(connIp, serIp);
        }

        NetChangeManager.getSingleInstance().subscribeObserver(new NetChangeCallback() {
            @Override
            public void netChangeCall(NetDetailType type) {
                LogUtil.d("SEARCH", "TYPE = " + type);
                if (type != NetDetailType.NONE) {
                    DnsManager.getInstance().parse();
                }
                if (NetStateDetailUtil.getCurrentWifiInfo() != null
                        && NetStateDetailUtil.getCurrentWifiInfo().getBssid() != null) {
                    SdkManager.get().setWifiBSSID(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                    P2pDetectHelper.getInstance().detect(2500 * 2, 0);
                } else {
                    if (NetStateBaseUtil.getNetType() == NetType.MOBILE) {
                        SdkManager.get().setWifiBSSID(SdkManager.MOBILE_DEAULT_BSSID);
                    }
                }
            }

            @Override
            public boolean isNoNetNotify() {
                return false;
            }

        });

        // Set only after every step above; if one of them throws, installed stays false and
        // install can be called again.
        installed = true;
        // Debug reporting follows the builder's isReportLog setting, with saving of data turned
        // off.
        debugSdk(builder.isReportLog(), false);
        return this;
    }

    @Override
    public void adbLog() {
    }

    /**
     * SdkManager.debug always gets the flags; only when reporting is enabled is a listener
     * registered, and its onDebug ignores the message.
     */
    private void debugSdk(boolean sdkBuilder, final boolean isSaveData) {
        SdkManager.debug(sdkBuilder, isSaveData);
        if (!sdkBuilder) {
            return;
        }
        SdkManager.debug(sdkBuilder, isSaveData);
        if (!sdkBuilder) {
            return;
        }
        SdkManager.registerDebugCallback(new OnDebugListener() {
            @Override
            public void onDebug(String s) {
            }
        });
    }

    private File getDebugFile() {
        File path;
        if (Environment.isExternalStorageEmulated() && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            path = Environment.getExternalStorageDirectory();
        } else {
            path = Environment.getDownloadCacheDirectory();
        }
        return path;
    }


    @Override
    public SdkBuilder getBuilder() {
        return sdkBuilder;
    }

    /**
     * Throws UnInstalledException when not installed, so a second destroy without a new install
     * fails; the builder is kept.
     */
    @Override
    public void destroy() {
        checkInstalled();
        SdkManager.get().closeSdk();
        // the multicast lock is never acquired during install
        if (multicastLock != null) {
            multicastLock.release();
        }
        installed = false;
    }

    private void checkInstalled() {
        if (!installed) {
            throw new UnInstalledException();
        }
    }

    /**
     * Together with getPlatformDeviceService, getPlatformDeviceInfoService and getDeviceSdk, this
     * getter is guarded by checkInstalled.
     */
    @Override
    public FamilyService getFamilyService() {
        checkInstalled();
        return FamilyService.getInstance();
    }

    @Override
    public PlatformDeviceService getPlatformDeviceService() {
        checkInstalled();
        return PlatformDeviceService.getInstance();
    }

    @Override
    public PlatformDeviceInfoService getPlatformDeviceInfoService() {
        checkInstalled();
        return PlatformDeviceInfoService.getInstance();
    }

    @Override
    public SdkManager getDeviceSdk() {
        checkInstalled();
        return SdkManager.get();
    }

    /**
     * This getter and all the ones below skip checkInstalled, so they return their service even
     * before install or after destroy.
     */
    @Override
    public IotDeviceService getIotDeviceService() {
        return IotDeviceService.getService();
    }

    @Override
    public IotBlobDeviceService getIotBlobDeviceService() {
        return IotBlobDeviceService.getService();
    }


    @Override
    public LocationService getLocaitonService() {
        return LocationService.getService();
    }

    @Override
    public RomUpdateService getRomUpdateService() {
        return RomUpdateService.getService();
    }


    @Override
    public CloudService getCloudService() {
        return CloudService.getService();
    }

    @Override
    public MessageService getMessageService() {
        return MessageService.getService();
    }

    @Override
    public IoTRomUpgradeService getIotRomUpgradeService() {
        return IoTRomUpgradeService.getInstance();
    }

    @Override
    public IpcRomUpgradeService getIpcRomUpgradeService() {
        return IpcRomUpgradeService.getInstance();
    }


    @Override
    public RomUpgradeCheckService getRomUpgradeCheckService() {

        return RomUpgradeCheckService.getInstance();
    }

    @Override
    public AppService getAppService() {
        return AppService.getService();
    }

    @Override
    public SuspendService getSuspendService() {
        return SuspendService.getInstance();
    }


    @Override
    public PushStatusService getPushStatusService() {
        return PushStatusService.getInstance();

    }

    @Override
    public AccountService getAccountServiceV5() {
        return AccountService.getService();
    }

    @Override
    public DeviceInfoService getDeviceInfoService() {
        return DeviceInfoService.getDeviceInfoService();
    }

    @Override
    public AirlinkService getAirlinkService() {
        return AirlinkService.getService();
    }

}
