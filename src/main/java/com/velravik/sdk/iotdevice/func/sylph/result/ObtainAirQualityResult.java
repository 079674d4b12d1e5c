/*
 * Holds one air-quality report decoded from the long list of a device report. Index 0 is a base-10
 * exponent, index 1 is the air quality level, and indexes 2 to 11 hold PM10, PM2.5, NO2, SO2, O3,
 * CO, CO2, HCHO, temperature and humidity as integers scaled by that exponent. fillData converts
 * them into doubles, and the boxed getters and setters wrap primitive fields, so values never
 * filled read as 0.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainAirQualityResult extends IotReportCmdResult {
    private int mAirQuality;
    private double mPM10;
    private double mPM25;
    private double mNO2;
    private double mSO2;
    private double mO3;
    private double mCO;
    private double mCO2;
    private double mHCHO;
    private double mTemperature;
    private double mHumidity;

    public ObtainAirQualityResult(GetDeviceReportDataResult data) {
        super(data);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult data) {
        // With no data or no list every field keeps its default of 0; otherwise the list must hold
        // at least twelve entries for the reads below.
        if (data == null || data.getLongDatas() == null) {
            return;
        }
        List<Long> list = data.getLongDatas();

        long exponent = list.get(0);
        // The value at index 1 is the air quality level, taken as is without scaling.
        setAirQuality((int) list.get(1).longValue());
        // A non-negative exponent multiplies: exponent 2 and a raw PM10 of 3 give 3 * 100 = 300.0.
        if (exponent >= 0) {
            double factor = Math.pow(10, exponent);
            setPM10(list.get(2) * factor);
            setPM25(list.get(3) * factor);
            setNO2(list.get(4) * factor);
            setSO2(list.get(5) * factor);
            setO3(list.get(6) * factor);
            setCO(list.get(7) * factor);
            setCO2(list.get(8) * factor);
            setHCHO(list.get(9) * factor);
            setTemperature(list.get(10) * factor);
            setHumidity(list.get(11) * factor);
        } else {

            // A negative exponent divides by 10 to its absolute value: exponent -1 and a raw PM2.5
            // of 253 give 253 / 10 = 25.3, using double division since factor is a double.
            double factor = Math.pow(10, Math.abs(exponent));
            setPM10(list.get(2) / factor);
            setPM25(list.get(3) / factor);
            setNO2(list.get(4) / factor);
            setSO2(list.get(5) / factor);
            setO3(list.get(6) / factor);
            setCO(list.get(7) / factor);
            setCO2(list.get(8) / factor);
            setHCHO(list.get(9) / factor);
            setTemperature(list.get(10) / factor);
            setHumidity(list.get(11) / factor);
        }
    }

    public Integer getAirQuality() {
        return mAirQuality;
    }

    /**
     * Unboxing a null argument would throw NullPointerException.
     */
    public void setAirQuality(Integer airQuality) {
        mAirQuality = airQuality;
    }

    public Double getPM10() {
        return mPM10;
    }

    public void setPM10(Double PM10) {
        mPM10 = PM10;
    }

    public Double getPM25() {
        return mPM25;
    }

    public void setPM25(Double PM25) {
        mPM25 = PM25;
    }

    public Double getNO2() {
        return mNO2;
    }

    public void setNO2(Double NO2) {
        mNO2 = NO2;
    }

    public Double getSO2() {
        return mSO2;
    }

    public void setSO2(Double SO2) {
        mSO2 = SO2;
    }

    public Double getO3() {
        return mO3;
    }

    public void setO3(Double O3) {
        mO3 = O3;
    }

    public Double getCO() {
        return mCO;
    }

    public void setCO(Double CO) {
        mCO = CO;
    }

    public Double getCO2() {
        return mCO2;
    }

    public void setCO2(Double CO2) {
        mCO2 = CO2;
    }

    public Double getHCHO() {
        return mHCHO;
    }

    public void setHCHO(Double HCHO) {
        mHCHO = HCHO;
    }

    public Double getTemperature() {
        return mTemperature;
    }

    public void setTemperature(Double temperature) {
        mTemperature = temperature;
    }

    public Double getHumidity() {
        return mHumidity;
    }

    public void setHumidity(Double humidity) {
        mHumidity = humidity;
    }
}
