/*
 * Describes a device's identity and product: its ids, a photo, the maker's name and web links, the
 * product types, and the network-setup methods the device supports. A flag marks media devices.
 * Every member is a plain getter or setter. The two list fields keep the references they are
 * given, and nothing checks or copies them.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

/**
 * 设备基本信息: product, maker and the ways it can be put on a network.
 */
public class DeviceBaseInfo {
    private String deviceId;
    /**
     * Serial number and MAC address are kept next to deviceId as separate strings; this class
     * never derives one from another.
     */
    private String sn;
    private String mac;
    private String photoPath;
    private String productMode;
    private String factoryName;
    private String factoryWebsite;
    private String factoryMallSite;
    private String factoryLogoPath;
    /**
     * A device may report more than one product type, so this is a list rather than a single
     * value.
     */
    private List<ProductType> productTypes;
    /**
     * The ways the device can be put on a network. When this is null or empty, no setup method is
     * known for the device.
     */
    private List<NetworkConfigureMethod> supportedNetSet;
    /**
     * A primitive boolean, so it reads false when it was never set.
     */
    private boolean media;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryWebsite() {
        return factoryWebsite;
    }

    public void setFactoryWebsite(String factoryWebsite) {
        this.factoryWebsite = factoryWebsite;
    }

    public String getFactoryMallSite() {
        return factoryMallSite;
    }

    public void setFactoryMallSite(String factoryMallSite) {
        this.factoryMallSite = factoryMallSite;
    }

    public String getFactoryLogoPath() {
        return factoryLogoPath;
    }

    public void setFactoryLogoPath(String factoryLogoPath) {
        this.factoryLogoPath = factoryLogoPath;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public List<NetworkConfigureMethod> getSupportedNetSet() {
        return supportedNetSet;
    }

    public void setSupportedNetSet(List<NetworkConfigureMethod> supportedNetSet) {
        this.supportedNetSet = supportedNetSet;
    }

    public boolean isMedia() {
        return media;
    }

    public void setMedia(boolean media) {
        this.media = media;
    }
}
