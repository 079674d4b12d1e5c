package com.velravik.sdk;

import com.velravik.sdk.device.SdkManager;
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

/**
 * Entry of the SDK: install it once with a {@link SdkBuilder}, then take its services.
 */
public abstract class Velravik {

    public static Velravik get() {
        return VelravikImpl.getInstance();
    }

    /**
     * Takes the settings from the builder and returns a Velravik, so a service getter can follow
     * in the same expression.
     */
    public abstract Velravik install(SdkBuilder builder);

    public abstract void adbLog();

    public abstract SdkBuilder getBuilder();

    public abstract void destroy();

    /**
     * Each getter below returns one platform service; the concrete subclass supplies them.
     */
    public abstract FamilyService getFamilyService();

    public abstract PlatformDeviceService getPlatformDeviceService();

    public abstract PlatformDeviceInfoService getPlatformDeviceInfoService();

    public abstract SdkManager getDeviceSdk();

    public abstract IotDeviceService getIotDeviceService();

    public abstract IotBlobDeviceService getIotBlobDeviceService();

    public abstract LocationService getLocaitonService();

    public abstract RomUpdateService getRomUpdateService();

    public abstract CloudService getCloudService();

    public abstract MessageService getMessageService();

    public abstract IoTRomUpgradeService getIotRomUpgradeService();

    public abstract IpcRomUpgradeService getIpcRomUpgradeService();

    public abstract RomUpgradeCheckService getRomUpgradeCheckService();

    public abstract AppService getAppService();

    public abstract SuspendService getSuspendService();

    public abstract PushStatusService getPushStatusService();

    /**
     * Accounts through the v5 services, as are the two getters after it.
     */
    public abstract AccountService getAccountServiceV5();

    public abstract DeviceInfoService getDeviceInfoService();

    public abstract AirlinkService getAirlinkService();
}
