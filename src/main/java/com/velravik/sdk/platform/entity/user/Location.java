/*
 * Holds a coordinate pair. toString gives "longitude,latitude", with longitude first; for example,
 * new Location(120.5, 30.25) gives "120.5,30.25".
 */
package com.velravik.sdk.platform.entity.user;

/**
 * The phone's position; sent as "longitude,latitude".
 */
public class Location {
    private double longitude;
    private double latitude;

    public Location(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return longitude + "," + latitude;
    }
}
