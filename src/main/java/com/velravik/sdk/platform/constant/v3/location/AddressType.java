/*
 * Maps region code strings "CN" and "EN" to constants.
 */
package com.velravik.sdk.platform.constant.v3.location;

public enum AddressType {
    CHINA("CN"),USA("EN");
    private String address;
    AddressType(String address){
        this.address=address;
    }

    public String getAddress() {
        return address;
    }

    public static AddressType getAddressType(String address){
        // equals is called on the constant's string, so a null argument does not throw and returns
        // null. Matching is case sensitive, so "cn" also gives null.
        if(CHINA.address.equals(address)){
            return CHINA;
        }
        if(USA.address.equals(address)){
            return USA;
        }
        return null;

    }
}
