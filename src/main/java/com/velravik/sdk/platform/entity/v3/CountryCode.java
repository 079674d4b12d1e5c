/*
 * Holds one supported country with its calling code. There are no setters, so every value is fixed
 * by the constructor.
 */
package com.velravik.sdk.platform.entity.v3;

/**
 * A country the service supports, with its calling code.
 */
public class CountryCode {
    private String countryCode;
    private String phoneCode;
    private String phoneCodeLan;
    /**
     * Marks this entry as the selected one. Any list of entries that needs a single default
     * depends on this flag.
     */
    private boolean isChecked;

    public CountryCode(String countryCode, String phoneCode, String phoneCodeLan, boolean isChecked) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
        this.phoneCodeLan = phoneCodeLan;
        this.isChecked = isChecked;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneCodeLan() {
        return phoneCodeLan;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
