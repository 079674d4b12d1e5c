/*
 * Maps each base-info body entry to a DeviceBaseInfo, copying photo, product and factory fields
 * and converting the class code, supported network settings and media flag into SDK types. infos
 * is recreated on each createBy, is empty for a null body, and is returned by
 * getDeviceBaseInfoList.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceBaseInfoResponseV3;

import java.util.ArrayList;
import java.util.List;

public class DeviceBaseInfoResultV3 extends PlatformApiResult<DeviceBaseInfoResponseV3> {

    private List<DeviceBaseInfo> infos;

    public DeviceBaseInfoResultV3(DeviceBaseInfoResponseV3 deviceBaseInfoResponseV3) {
        super(deviceBaseInfoResponseV3);
    }

    @Override
    public void createBy(DeviceBaseInfoResponseV3 deviceBaseInfoResponseV3) {
        infos = new ArrayList<>();
        List<DeviceBaseInfoResponseV3.Body> body = deviceBaseInfoResponseV3.body;
        if (body != null) {
            for (DeviceBaseInfoResponseV3.Body bodyInfo : body) {
                DeviceBaseInfo info = new DeviceBaseInfo();
                info.setDeviceId(bodyInfo.device_id);
                info.setPhotoPath(bodyInfo.photo_path);
                // product_code is stored through setProductMode.
                info.setProductMode(bodyInfo.product_code);
                info.setFactoryName(bodyInfo.fac_name);
                info.setFactoryWebsite(bodyInfo.fac_website);
                info.setFactoryMallSite(bodyInfo.fac_mallsite);
                info.setFactoryLogoPath(bodyInfo.fac_logopath);

                // The entity takes a list of product types, but each entry gets exactly one,
                // looked up from class_code.
                ArrayList<ProductType> productTypes = new ArrayList<>();
                ProductType productType = ProductType.getProductType(bodyInfo.class_code);
                productTypes.add(productType);
                info.setProductTypes(productTypes);

                // sup_netset is handed to handleDeviceNetworkConfigure as a whole, whereas the
                // detail result looks up each code on its own.
                List<NetworkConfigureMethod> networkConfigureMethods = NetworkConfigureMethod.handleDeviceNetworkConfigure(bodyInfo.sup_netset);
                info.setSupportedNetSet(networkConfigureMethods);
                // An is_media of 0 sets media to true; any other value sets it to false.
                info.setMedia(bodyInfo.is_media == 0);

                infos.add(info);
            }
        }
    }

    public List<DeviceBaseInfo> getDeviceBaseInfoList() {
        return infos;
    }
}
