/*
 * Presenter for a device settings screen: each public method reads the device from DeviceCache or
 * asks the model or SDK, moves the result onto the Android main thread, and reports it back
 * through DevSettingView callbacks. Deletion picks one of three server calls by ownership and hub
 * membership. Toggling the alarm edits a comma-joined id list kept in GlobalPrefs. The security
 * state is derived from the alarm levels the device reports. getCurrentCountryCode sets
 * BaseApplication.currentCountryCode before it calls obtainVoiceAbility, because the voice ability
 * filter reads that field.
 */
package com.hw.velravik.camera.devsetting.presenter;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.hub.HubFunc;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.model.SettingModel;
import com.hw.velravik.camera.devsetting.view.DevSettingView;
import com.hw.velravik.camera.preference.GlobalPrefs;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingPresenterImpl implements SettingPresenter {

    SettingModel model;
    DevSettingView view;
    /**
     * Last alarm response received by loadSecurityState; it is stored before the doorbell check
     * reads its PIR level from it.
     */
    GetAlarmResponse alarmInfo;
    /**
     * Holds the function object built by installDevice for the SYLPH product type.
     */
    private BaseFunc baseFunc;

    public SettingPresenterImpl(SettingModel model, DevSettingView view) {
        this.model = model;
        this.view = view;
    }


    /**
     * Requests the device and forwards its alias to the view on the main thread; an error leaves
     * the view as it was.
     */
    @Override
    public void loadData(final String deviceID) {
        model.getDevice(deviceID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Device>() {
            @Override
            public void call(Device device) {
                view.onGetDeviceAlias(device.getAlias());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
        model.getEnterpriseInfo(deviceID).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DeviceBaseInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DeviceBaseInfo deviceBaseInfo) {

                    }
                });
        startTime(deviceID);
    }

    public void startTime(String id) {
    }

    /**
     * Shows loading, then picks the delete call by cached ownership. An own device that is not a
     * sub-device is deleted directly, an own sub-device is removed through its hub, and a device
     * the user does not own is removed from the user's shares. In every branch success ends with
     * onLoadFinish then onDeviceDeleted, and failure ends with onLoadFinish then
     * onDeviceDeletedFail.
     */
    @Override
    public void deleteDevice(String deviceId) {
        view.onLoading();
        if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) &&!DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            DeviceInfoService.getDeviceInfoService().delDevice(8912, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDeviceDelResult>() {
                        @Override
                        public void call(UserDeviceDelResult userDeviceDelResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();

                        }
                    });

        } else if (DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId)) && DeviceHelper.isSubDevice(DeviceCache.getInstance().getDevice(deviceId))) {

            HubFunc hubFunc = new HubFunc();
            // The hub function is bound to the hub device, which is found by looking up the
            // sub-device's hub id in the cache. If binding throws NotSupportFuncException, the
            // trace is printed and deleteSubDevice is still called.
            try {
                hubFunc.install(DeviceCache.getInstance().getDevice(DeviceCache.getInstance().getDevice(deviceId).getHubDeviceId()));
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
            hubFunc.deleteSubDevice(1,deviceId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DeleteSubDeviceResult>() {
                        @Override
                        public void call(DeleteSubDeviceResult deleteSubDeviceResult) {

                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeletedFail();
                            }

                        }
                    });
        } else  if (!DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(deviceId))) {
            DeviceInfoService.getDeviceInfoService().delSharedDevice(1, deviceId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserDeviceShareDelResult>() {
                        @Override
                        public void call(UserDeviceShareDelResult userDeviceShareDelResult) {
                            if (view != null) {
                                view.onLoadFinish();
                                view.onDeviceDeleted();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.onLoadFinish();
                            view.onDeviceDeletedFail();
                        }
                    });
        }
        startTime(deviceId);
    }

    /**
     * Builds a BaseFunc for ProductType.SYLPH whose install only defers to the base class, keeps
     * it in baseFunc and binds it to the given device. A NotSupportFuncException is printed and
     * not rethrown.
     */
    public void installDevice( Device device) {
        baseFunc = new BaseFunc(ProductType.SYLPH) {
            @Override
            public  void install( Device targetDevice) throws NotSupportFuncException {
                super.install(targetDevice);
            }
        };
        try {
            baseFunc.install(device);
        } catch (NotSupportFuncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the prefs alone for a device absent from the cache. Checked removes the id from the
     * stored list and unchecked appends it. For example, a stored "a1,b2," checked for "a1"
     * becomes "a1,b2" after the trim, loses "a1" to give ",b2", and is saved as ",b2,".
     */
    @Override
    public void setAlarm(String deviceID, boolean isChecked) {
        if (DeviceCache.getInstance().getDevice(deviceID) != null) {
            if (isChecked) {
                // The pref holds device ids joined into one string, and the last character is
                // dropped as a trailing separator. An empty pref is used as it is.
                String closeDeviceId = GlobalPrefs.getPreferences(BaseApplication.mContext).getCloseAlarmDeviceId();
                String oldCloseId = closeDeviceId.isEmpty() ? closeDeviceId : closeDeviceId.substring(0, closeDeviceId.length() - 1);
                String resultCloseId;
                if (oldCloseId.contains(deviceID)) {
                    resultCloseId = oldCloseId.substring(0, oldCloseId.indexOf(deviceID)) + oldCloseId.substring(oldCloseId.indexOf(deviceID) + (deviceID).length()) + ",";
                } else {
                    // When the id is not in the list, the original untrimmed value is written back
                    // unchanged.
                    resultCloseId = closeDeviceId;
                }
                GlobalPrefs.getPreferences(BaseApplication.mContext).putCloseAlarmDeviceId(resultCloseId);
            } else {
                String closeDeviceId = GlobalPrefs.getPreferences(BaseApplication.mContext).getCloseAlarmDeviceId();
                // The id is appended followed by a "," separator, so the stored value ends in a
                // separator.
                GlobalPrefs.getPreferences(BaseApplication.mContext).putCloseAlarmDeviceId(closeDeviceId + deviceID + ",");
            }
        }
        startTime(deviceID);

    }

    /**
     * Returns without a request when the device is not cached. Otherwise it fetches the alarm
     * settings of the given channel and reports true to onGetSecurityState when a detection the
     * device uses is on, and false when all are off. A failed request leaves the view untouched.
     */
    @Override
    public void loadSecurityState(final String deviceID, int channelNo) {
        final Device device = DeviceCache.getInstance().getDevice(deviceID);
        if (device == null) {
            return;
        }
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        getAlarmRequest.setCh_no(channelNo);
        Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAlarmResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(GetAlarmResponse getAlarmResponse) {
                        if (view != null) {
                            SettingPresenterImpl.this.alarmInfo = getAlarmResponse;
                            AlarmLevel motion_detection = getAlarmResponse.getMotion_detection();


                            // Doorbells are judged by the PIR level alone.
                            if (device.getProductTypes().contains(ProductType.DOORBELL)){
                                if (getAlarmLevelString(alarmInfo.getPir_detection()) == R.string.alarm_level_close) {
                                    SettingPresenterImpl.this.view.onGetSecurityState(false);
                                }else {
                                    SettingPresenterImpl.this.view.onGetSecurityState(true);
                                }

                            }else {
                                // Each supported detection (motion, sound, PIR) must map to the
                                // close string for the state to be false, and an unsupported one
                                // counts as closed. For example, a camera that supports motion and
                                // PIR but not voice, with motion at a level outside High, Medium
                                // and Low and PIR at Low, fails on the PIR clause and reports
                                // true.
                                if (((DeviceFeatureHelper.isSupportDetectionMotion(device) && getAlarmLevelString(motion_detection) == R.string.alarm_level_close)
                                        || !DeviceFeatureHelper.isSupportDetectionMotion(device))
                                        && ((DeviceFeatureHelper.isSupportDetectionVoice(device) && getAlarmLevelString(getAlarmResponse.getOpensound_detection()) == R.string.alarm_level_close)
                                        || !DeviceFeatureHelper.isSupportDetectionVoice(device))
                                        && ((DeviceFeatureHelper.isSupportPIR(device) && getAlarmLevelString(getAlarmResponse.getPir_detection()) == R.string.alarm_level_close)
                                        || !DeviceFeatureHelper.isSupportPIR(device))) {
                                    SettingPresenterImpl.this.view.onGetSecurityState(false);
                                } else {
                                    SettingPresenterImpl.this.view.onGetSecurityState(true);
                                }
                            }

                        }
                    }
                });
        startTime(deviceID);
    }

    /**
     * Builds a comma-separated list of localized assistant names from the device's voice ability
     * list and sends it to the view, but only when voice control is supported and the list is
     * non-null. An empty list sends an empty string. Because the tmall check reads
     * BaseApplication.currentCountryCode, that field must already be set.
     */
    @Override
    public void obtainVoiceAbility(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        List<String> list = device.getVoiceAbilityList();
        if (DeviceFeatureHelper.isSupportVoiceControl(device) && list!=null) {
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                String ability = "";
                if ("alexa".equals(s)) {
                    ability = BaseApplication.mContext.getString(R.string.alexa);
                } else if ("gassist".equals(s)) {
                    ability = BaseApplication.mContext.getString(R.string.google_assistant);
                } else if ("tmall".equals(s)) {
                    // "tmall" is skipped unless the current phone code is "86", so it adds no
                    // separator. An unrecognized name still adds an empty entry followed by a
                    // comma. For example, ["alexa","tmall","rest"] under another code gives the
                    // Alexa and rest labels joined by one comma.
                    if (!BaseApplication.currentCountryCode.getPhoneCode().equals("86")){
                        continue;
                    }
                    ability = BaseApplication.mContext.getString(R.string.tmall_genie);
                }else if ("iflytek".equals(s)){
                    ability = BaseApplication.mContext.getString(R.string.iflytek);
                }else if ("rest".equals(s)){
                    ability = BaseApplication.mContext.getString(R.string.rest);
                }
                builder.append(ability);
                builder.append(",");
            }
            //去除最后一个,号
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            if (view != null) {
                view.onGetVoiceAbility(String.valueOf(builder));
            }
        }
    }

    /**
     * Maps an alarm level to a string resource id; any level other than High, Medium and Low gives
     * the close id, which loadSecurityState compares against. The level must not be null, since
     * switching on a null enum throws NullPointerException.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        switch (level) {
            case High:
                return R.string.alarm_level_high;
            case Medium:
                return R.string.alarm_level_medium;
            case Low:
                return R.string.alarm_level_low;
            default:
                return R.string.alarm_level_close;
        }
    }

    /**
     * Loads the region codes. For each entry marked default it stores that entry as
     * BaseApplication.currentCountryCode and then calls obtainVoiceAbility, which reads that
     * field. If several entries are default, the ability text is sent once per entry and the last
     * one stays current; with none, nothing is sent. A failed request sends nothing either.
     */
    @Override
    public void getCurrentCountryCode(final String deviceId) {
        model.obtainCountryCodelist().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetRegionCodesResult>() {
            @Override
            public void call(GetRegionCodesResult getRegionCodesResult) {
                for (int i=0;i<getRegionCodesResult.getCountryCodes().size();i++){
                    if (getRegionCodesResult.getCountryCodes().get(i).isDefault()){
                        BaseApplication.currentCountryCode = getRegionCodesResult.getCountryCodes().get(i);
                        obtainVoiceAbility(deviceId);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


}
