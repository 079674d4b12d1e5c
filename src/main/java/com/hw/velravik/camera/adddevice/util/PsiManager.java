/*
 * Sends a device's serial number and the phone's IP address as one "PSI" analytics event. A lazily
 * created singleton builds the analytics configuration once, with SDK logging turned on and a
 * fixed collection server. Each reportPSI call looks the device up in DevInfoEntityCache, sets its
 * serial on the shared builder, then records and uploads the event.
 */
package com.hw.velravik.camera.adddevice.util;

import base.module.BaseApplication;

import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.huawei.hianalytics.util.HiAnalyticTools;
import com.huawei.hianalytics.v2.HiAnalytics;
import com.huawei.hianalytics.v2.HiAnalyticsConf;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;

import java.util.LinkedHashMap;

public class PsiManager {

    private static final String PSI_SERVER = "https://metrics1.data.hicloud.com:6447";

    private static PsiManager instance = null;

    /**
     * Kept after construction so that each report can change the serial on the same configuration.
     */
    private HiAnalyticsConf.Builder builder = null;

    public static PsiManager getInstance() {
        if (null == instance) {
            synchronized (PsiManager.class) {
                if (null == instance) {
                    instance = new PsiManager();
                }
            }
        }
        return instance;
    }

    private PsiManager() {
        //SDK日志
        HiAnalyticTools.enableLog(BaseApplication.get());
        builder = new HiAnalyticsConf.Builder(BaseApplication.get());
        // collectURL为上报服务器地址。
        builder.setCollectURL(0, PSI_SERVER);
        builder.create();
    }

    /**
     * 上报psi信息
     */
    public void reportPSI(String deviceId) {
        com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity deviceInfoEntity = DevInfoEntityCache.getInstance().getDeviceInfoEntity(deviceId);
        // Unknown device ids are dropped silently, and nothing is sent.
        if (deviceInfoEntity == null) return;

        // The builder is shared, so this serial replaces whatever serial an earlier report set
        // before the configuration is refreshed.
        builder.setSN(deviceInfoEntity.getSn());
        builder.refresh(true);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("device_sn", deviceInfoEntity.getSn());
        map.put("phone_ip", NetStateBaseUtil.getDeviceIp());
        HiAnalytics.onEvent("PSI", map);
        // onEvent only records the event, and onReport then triggers the upload of recorded
        // events.
        HiAnalytics.onReport();
        HiAnalytics.getInitFlag();
    }
}
