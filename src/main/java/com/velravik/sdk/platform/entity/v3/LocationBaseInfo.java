package com.velravik.sdk.platform.entity.v3;

import java.io.Serializable;

/**
 * A place given by its coordinates ("longitude,latitude") and/or an IPv4 address, with the
 * address text the platform resolved for it.
 */
public class LocationBaseInfo implements Serializable {
    private String location;
    private String ipAddress;
    /**
     * Only the three-argument constructor sets address, and it has no setter. Built any other way,
     * address stays null.
     */
    private String address;

    public LocationBaseInfo() {
    }

    public LocationBaseInfo(String location, String ipAddress) {
        this.location = location;
        this.ipAddress = ipAddress;
    }

    public LocationBaseInfo(String location, String ipAddress, String address) {
        // Delegates, so location and ipAddress are set the same way by both constructors.
        this(location, ipAddress);
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getAddress() {
        return address;
    }
}
