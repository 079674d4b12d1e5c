/*
 * Mutable holder for one searched device. It combines the device's added and online status with
 * base info such as model, serial and photo URL. The copy constructor, update and toString each
 * list every field one by one, so a new field has to be added to all three. Fields start null and
 * stay null until set, and SearchDevAdapter falls back to other values when the serial or model is
 * null.
 */
package com.hw.velravik.camera.adddevice.entity;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;

/**
 * 搜索到的设备信息
 */

public class DeviceInfoEntity {
    private String deviceId;
    private String model;
    private String company;
    private String ownerAccount;
    private String ownerAlias;
    private AddedState addedState;
    private OnlineType onlineType;
    private ProductType productType;
    private String photoUrl;
    private String sn;

    public DeviceInfoEntity() {
    }

    /**
     * Copies each field reference from other, giving a separate entity whose later setters do not
     * change other; a null argument throws NullPointerException.
     */
    public DeviceInfoEntity(DeviceInfoEntity other) {
        this.deviceId = other.getDeviceId();
        this.model = other.getModel();
        this.company = other.getCompany();
        this.ownerAccount = other.getOwnerAccount();
        this.ownerAlias = other.getOwnerAlias();
        this.addedState = other.getAddedState();
        this.onlineType = other.getOnlineType();
        this.productType = other.getProductType();
        this.photoUrl = other.getPhotoUrl();
        this.sn = other.getSn();
    }

    /**
     * Overwrites every field in place, deviceId included, so every holder of this same object sees
     * the new values. Fields that are null in other become null here as well, so this is not a
     * merge.
     */
    public void update(DeviceInfoEntity other) {
        this.deviceId = other.getDeviceId();
        this.model = other.getModel();
        this.company = other.getCompany();
        this.ownerAccount = other.getOwnerAccount();
        this.ownerAlias = other.getOwnerAlias();
        this.addedState = other.getAddedState();
        this.onlineType = other.getOnlineType();
        this.productType = other.getProductType();
        this.photoUrl = other.getPhotoUrl();
        this.sn = other.getSn();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public AddedState getAddedState() {
        return addedState;
    }

    public void setAddedState(AddedState addedState) {
        this.addedState = addedState;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    /**
     * Stores the online type under the onlineType field despite the parameter name.
     */
    public void setOnlineType(OnlineType onLineState) {
        this.onlineType = onLineState;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productTypes) {
        this.productType = productTypes;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    /**
     * Joins every field into one line for logging; null fields print as the text null, and the
     * owner account is printed as stored, without masking.
     */
    @Override
    public String toString() {
        return "DeviceInfoEntity{" +
                "deviceId='" + deviceId + '\'' +
                ", model='" + model + '\'' +
                ", company='" + company + '\'' +
                ", ownerAccount='" + ownerAccount + '\'' +
                ", ownerAlias='" + ownerAlias + '\'' +
                ", addedState=" + addedState +
                ", onlineType=" + onlineType +
                ", productType=" + productType +
                ", photoUrl='" + photoUrl + '\'' +
                ", sn='" + sn + '\'' +
                '}';
    }
}
