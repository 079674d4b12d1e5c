/*
 * Turns each feature-response body entry into a DeviceFeatureInfo holding its device id and the
 * Feature list parsed from its device_feature string. infos is recreated on each createBy, is
 * empty for a null body, and is returned by getDeviceFeatureInfoList.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import android.text.TextUtils;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceFeatureInfo;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;

import java.util.ArrayList;
import java.util.List;

public class DeviceFeatureResultV3 extends PlatformApiResult<DeviceFeatureResponseV3> {

    private List<DeviceFeatureInfo> infos;

    public DeviceFeatureResultV3(DeviceFeatureResponseV3 deviceFeatureResponseV3) {
        super(deviceFeatureResponseV3);
    }

    @Override
    public void createBy(DeviceFeatureResponseV3 deviceFeatureResponseV3) {
        infos = new ArrayList<>();
        List<DeviceFeatureResponseV3.Body> body = deviceFeatureResponseV3.body;
        if (body != null) {
            for (DeviceFeatureResponseV3.Body bodyInfo : body) {
                DeviceFeatureInfo info = new DeviceFeatureInfo();
                info.setDeviceId(bodyInfo.device_id);
                info.setFeatures(getFeatures(bodyInfo.device_feature));
                infos.add(info);
            }
        }
    }

    // Parses a comma-separated list of feature codes
    private List<Feature> getFeatures(String deviceFeature) {
        List<Feature> features = new ArrayList<>();
        // Null or empty input gives an empty list through TextUtils.isEmpty.
        if (!TextUtils.isEmpty(deviceFeature)) {
            // Example: "1,3" splits into "1" and "3", giving two Feature lookups in that order,
            // with duplicates kept. Pieces are not trimmed, so a piece such as " 3" or an empty
            // one makes Integer.parseInt throw NumberFormatException, which propagates out of
            // createBy.
            String[] strings = deviceFeature.split(",");
            for (String featureStr : strings) {
                int code = Integer.parseInt(featureStr);
                Feature feature = Feature.getFeature(code);
                features.add(feature);
            }
        }
        return features;
    }

    public List<DeviceFeatureInfo> getDeviceFeatureInfoList() {
        return infos;
    }
}
