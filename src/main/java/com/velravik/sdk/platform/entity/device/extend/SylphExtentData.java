/*
 * Holds the readings of an air monitor as boxed Integer and Double values, so a reading the device
 * did not send stays null rather than reading as 0. airQuality is the only whole-number field; the
 * rest are decimals. Every member is a plain getter or setter with no range checks, and nothing is
 * computed from the readings here.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * 空气检测仪: its readings.
 */
public class SylphExtentData extends DeviceExtendData {
    /**
     * Unboxing this or any reading below into a primitive throws a NullPointerException when the
     * reading is absent, so check for null first.
     */
    private Integer airQuality;
    private Double temperature;
    private Double humidity;
    /**
     * Field names such as PM25 and CO2 are capitalised, and their getters and setters follow the
     * same spelling.
     */
    private Double PM25;
    private Double PM10;
    private Double CO;
    private Double CO2;
    private Double HCHO;
    private Double NO2;
    private Double O3;
    private Double SO2;

    public Integer getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(Integer airQuality) {
        this.airQuality = airQuality;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public Double getHumidity() {
        return humidity;
    }

    public void setHumidity(Double humidity) {
        this.humidity = humidity;
    }

    public Double getPM25() {
        return PM25;
    }

    public void setPM25(Double PM25) {
        this.PM25 = PM25;
    }

    public Double getPM10() {
        return PM10;
    }

    public void setPM10(Double PM10) {
        this.PM10 = PM10;
    }

    public Double getCO() {
        return CO;
    }

    public void setCO(Double CO) {
        this.CO = CO;
    }

    public Double getCO2() {
        return CO2;
    }

    public void setCO2(Double CO2) {
        this.CO2 = CO2;
    }

    public Double getHCHO() {
        return HCHO;
    }

    public void setHCHO(Double HCHO) {
        this.HCHO = HCHO;
    }

    public Double getNO2() {
        return NO2;
    }

    public void setNO2(Double NO2) {
        this.NO2 = NO2;
    }

    public Double getO3() {
        return O3;
    }

    public void setO3(Double O3) {
        this.O3 = O3;
    }

    public Double getSO2() {
        return SO2;
    }

    public void setSO2(Double SO2) {
        this.SO2 = SO2;
    }
}
