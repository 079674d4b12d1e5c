/*
 * Builds one DeviceBaseInfo per body entry of a DeviceBaseInfoResponseV4, in body order. Identity,
 * factory and photo fields are copied as they are, while the class code, network-setup value and
 * media flag are converted. Each entry is also looked up by device id in the DeviceCache singleton
 * while the loop runs.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Base info per device. The photo of each device already in DeviceCache is stored there too.
 */
public class DeviceBaseInfoResultV4 extends PlatformApiResult<DeviceBaseInfoResponseV4> {
    private List<DeviceBaseInfo> infos;

    public DeviceBaseInfoResultV4(DeviceBaseInfoResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(DeviceBaseInfoResponseV4 response) {
        // Created before the null check below, so an empty body still leaves getDeviceBaseInfoList
        // returning an empty list, not null.
        infos = new ArrayList<>();
        if (response.body == null) {
            return;
        }
        for (DeviceBaseInfoResponseV4.Body body : response.body) {
            DeviceBaseInfo info = new DeviceBaseInfo();
            info.setDeviceId(body.device_id);
            info.setSn(body.sn);
            info.setMac(body.mac);
            info.setPhotoPath(body.photo_path);
            info.setProductMode(body.product_code);
            info.setFactoryName(body.fac_name);
            info.setFactoryWebsite(body.fac_website);
            info.setFactoryMallSite(body.fac_mallsite);
            info.setFactoryLogoPath(body.fac_logopath);
            // The class code yields exactly one ProductType, wrapped in a one-element list because
            // the setter takes a list.
            List<ProductType> productTypes = new ArrayList<>();
            productTypes.add(ProductType.getProductType(body.class_code));
            info.setProductTypes(productTypes);
            // The raw sup_netset value is handed to NetworkConfigureMethod, which decides what set
            // of methods it stands for.
            info.setSupportedNetSet(NetworkConfigureMethod.handleDeviceNetworkConfigure(body.sup_netset));
            // An is_media of 0 marks the device as media; 1 or any other value marks it as not
            // media.
            info.setMedia(body.is_media == 0);
            infos.add(info);

            // Runs after the info is already in the list, so a device id with no cached Device is
            // still returned; only the cache write is skipped.
            Device device = DeviceCache.getInstance().getDevice(body.device_id);
            if (device != null) {
                device.setPhotoUrl(body.photo_path);
            }
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return infos;
    }
}
