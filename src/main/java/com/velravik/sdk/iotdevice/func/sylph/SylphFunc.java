/*
 * Fetches sensor readings for a device of the SYLPH product type through the IoT device service
 * and turns each raw report into a typed result. Each of the three obtain methods checks
 * isInstalled, requests report data for one command using the id of mDevice, and maps the reply
 * into a result whose handle step runs before it is emitted. Only the air-quality path also copies
 * all eleven parsed values into the cached Device's extend data, so a later read of that cache
 * reflects the latest air-quality report. When isInstalled is false, a method returns an
 * Observable that fails with NotInstalledDeviceException and sends no request.
 */
package com.velravik.sdk.iotdevice.func.sylph;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainAirQualityResult;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainHumidityResult;
import com.velravik.sdk.iotdevice.func.sylph.result.ObtainTemperatureResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SylphExtentData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * 控灵相关功能类
 * @see {@link #obtainTemperature}
 * @see {@link #obtainHumidity}
 * @see {@link #obtainAirQuality}
 *
 */

public class SylphFunc extends BaseFunc {
    /**
     * Ties this function set to ProductType.SYLPH through the base class, which also supplies
     * isInstalled and mDevice.
     */
    public SylphFunc() {
        super(ProductType.SYLPH);
    }

    /**
     * 获取空气质量数据
     * @see SylphFunc#updateExtendData
     */
    public Observable<ObtainAirQualityResult> obtainAirQuality(int requestId) {
        // The installed check and mDevice.getDeviceId() run when obtainAirQuality is called, not
        // when the Observable is subscribed, so the request target is fixed at call time.
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_SENSER_AIR_QUALITY.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainAirQualityResult>() {
                        @Override
                        public ObtainAirQualityResult call(GetDeviceReportDataResult deviceReportDataResult) {
                            ObtainAirQualityResult result =
                                    new ObtainAirQualityResult(deviceReportDataResult);
                            // The result is handled before updateExtendData reads its getters, so
                            // the cache receives the values for this report.
                            result.handle();
                            // The cache write is a side effect inside map and happens once for
                            // each emitted report, on whatever thread delivers it.
                            updateExtendData(mDevice.getDeviceId(), result);
                            return result;
                        }
                    });
        }
        // Failing through the Observable rather than throwing lets callers handle the missing
        // device in the same onError path as request failures.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取湿度数据
     */
    public Observable<ObtainHumidityResult> obtainHumidity(int requestId) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_SENSER_HUMIDITY.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainHumidityResult>() {
                        @Override
                        public ObtainHumidityResult call(GetDeviceReportDataResult deviceReportDataResult) {
                            ObtainHumidityResult result =
                                    new ObtainHumidityResult(deviceReportDataResult);
                            // Unlike the air-quality path, humidity results are not written into
                            // the device cache.
                            result.handle();
                            return result;
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 获取温度数据
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int requestId) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService()
                    .getDeviceReportData(requestId, mDevice.getDeviceId(),
                            SupportControlCmd.OBTAIN_SENSER_TEMPERATURE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                        @Override
                        public ObtainTemperatureResult call(GetDeviceReportDataResult deviceReportDataResult) {
                            ObtainTemperatureResult result =
                                    new ObtainTemperatureResult(deviceReportDataResult);
                            result.handle();
                            // Temperature results are likewise returned without touching the
                            // device cache.
                            return result;
                        }
                    });
        }
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * Looks the device up in DeviceCache by id and does nothing if it is absent, so no Device is
     * ever created here.
     */
    private void updateExtendData(String deviceId, ObtainAirQualityResult result) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            DeviceExtendData extendData = device.getExtendData();
            // A null extend data also fails instanceof, so in both cases a fresh SylphExtentData
            // replaces it on the device and the cast below cannot fail.
            if (extendData == null
                    || !(extendData instanceof SylphExtentData)) {
                extendData = new SylphExtentData();
                device.setExtendData(extendData);
            }
            SylphExtentData sylphdata = (SylphExtentData) extendData;
            // The getters return boxed values of primitive fields, so each setter receives a
            // number, 0 when the report left it unset.
            sylphdata.setTemperature(result.getTemperature());
            sylphdata.setHumidity(result.getHumidity());
            sylphdata.setAirQuality(result.getAirQuality());
            sylphdata.setCO(result.getCO());
            sylphdata.setCO2(result.getCO2());
            sylphdata.setHCHO(result.getHCHO());
            sylphdata.setNO2(result.getNO2());
            sylphdata.setO3(result.getO3());
            sylphdata.setPM10(result.getPM10());
            sylphdata.setPM25(result.getPM25());
            sylphdata.setSO2(result.getSO2());
        }
    }
}
