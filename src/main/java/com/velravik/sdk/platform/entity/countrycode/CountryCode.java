/*
 * Describes a region: its name, code, flag image url and phone code, plus an int flag that
 * isDefault reads as a boolean. Values are stored as given, with no checks.
 */
package com.velravik.sdk.platform.entity.countrycode;

import java.io.Serializable;

/**
 * 国家码: a region, its flag and its calling code; one region is the default.
 */
public class CountryCode implements Serializable {
    private String regionName;
    private String regionCode;
    private String flagUrl;
    private String phoneCode;
    private int isdefault;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * Only the raw int is set here; callers read it back through isDefault().
     */
    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * Only 1 marks the default region.
     */
    public boolean isDefault() {
        // For example, setIsdefault(1) makes this return true, while 0, 2 or -1 all give false.
        return isdefault == 1;
    }
}
