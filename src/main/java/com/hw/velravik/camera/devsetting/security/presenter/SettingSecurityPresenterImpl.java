/*
 * Reads and writes a camera's alarm detection settings and reports them to a settings view, or as
 * a one-line summary to a main security view, or both. loadData fetches the settings for one
 * channel, pushes each level to the view and caches the response in alarmInfo. Each level setter
 * sends a full SetAlarmRequest. When alarmInfo is still null it fetches the current settings first
 * and edits them. Otherwise it edits a copy of alarmInfo and updates the cache only after the
 * device accepts the write. Motion and person detection are kept mutually exclusive on every write
 * path.
 */
package com.hw.velravik.camera.devsetting.security.presenter;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.devsetting.security.MainSecurityView;
import com.hw.velravik.camera.devsetting.security.SettingSecurityView;
import com.hw.velravik.camera.devsetting.security.model.SettingSecurityModel;
import com.hw.velravik.camera.devsetting.security.model.SettingSecurityModelImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * setting security presenter
 */

public class SettingSecurityPresenterImpl implements SettingSecurityPresenter {

    /**
     * Provides the cached Device for every call and, in setAlarm, the fresh settings read when
     * nothing is cached in alarmInfo.
     */
    SettingSecurityModel model;
    /**
     * May be null (see the one-argument constructor); most callbacks check it before use.
     */
    SettingSecurityView view;
    /**
     * Receives only the joined summary text built in loadData; may be null.
     */
    MainSecurityView mainSecurityView;
    /**
     * Last known settings, filled by loadData (only while view is non-null) or by the first
     * successful write; it is not keyed by device or channel. A null value makes setAlarm read
     * from the device before writing.
     */
    GetAlarmResponse alarmInfo;

    public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view) {
        this.model = model;
        this.view = view;
    }
    /**
     * Use when both the detailed screen and the summary view should be updated by the same load.
     */
    public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view, MainSecurityView mainSecurityView) {
        this.model = model;
        this.mainSecurityView = mainSecurityView;
        this.view = view;
    }

    /**
     * Creates its own model and leaves view null, so loadData reports only through
     * mainSecurityView's summary.
     */
    public SettingSecurityPresenterImpl(MainSecurityView mainSecurityView) {
        this.model = new SettingSecurityModelImpl();
        this.mainSecurityView = mainSecurityView;
    }

    /**
     * Reads all alarm levels of one channel and fans them out. The read runs on a new thread, and
     * results return on the Android main thread so view calls happen on the UI thread.
     */
    @Override
    public void loadData(String mDeviceId, int chanNo) {
        Device device = model.getCacheDevice(mDeviceId);
        // An uncached device ends the call silently: no loading indicator and no error.
        if (device == null) {
            return;
        }
        if(view!=null) {
            view.showLoading();
        }
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        getAlarmRequest.setCh_no(chanNo);
        // Goes to the SDK directly rather than through model.getAlarm, so the missing-device case
        // is handled by the null check above instead of an error emission.
        Velravik.get().getDeviceSdk().command()
                .getAlarm(device.getCmdDeviceInfo(), getAlarmRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAlarmResponse>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already hidden the loading indicator, so hideLoading is
                        // called twice on success.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetAlarmResponse nGetAlarmResponse) {
                        if (view != null) {
                            // The cache is only set when a view exists, so a presenter holding
                            // only mainSecurityView never fills alarmInfo and its later writes
                            // always fetch first.
                            alarmInfo = nGetAlarmResponse;
                            view.hideLoading();
                            AlarmLevel alarmLevel = nGetAlarmResponse.getMotion_detection();
                            view.onGetMotionDetection(alarmLevel);
                            view.onGetSoundDetection(nGetAlarmResponse.getOpensound_detection());
                            view.onGetPirState(nGetAlarmResponse.getPir_detection());
                            view.onGetPersonDetection(nGetAlarmResponse.getPerson_detection());
                            view.onGetCryDetection(nGetAlarmResponse.getBaby_cry_detection());
                        }
                        // Builds the summary from motion, cry and person only; sound and PIR never
                        // appear in it. Labels are joined by "、" in the order motion, cry, person.
                        // For example, motion Close, cry enabled and person enabled gives
                        // "哭声、仅人形".
                        if (mainSecurityView != null) {
                            AlarmLevel cryAlarm = nGetAlarmResponse.getBaby_cry_detection();
                            AlarmLevel personAlarm = nGetAlarmResponse.getPerson_detection();
                            AlarmLevel motionAlarm = nGetAlarmResponse.getMotion_detection();
                            StringBuilder stringBuilder = new StringBuilder();
                            if (motionAlarm != AlarmLevel.Close) {
                                stringBuilder.append("移动");
                            }
                            if (cryAlarm != AlarmLevel.Close) {
                                // TextUtils.isEmpty checks the builder's length, so the separator
                                // is added only when an earlier label exists.
                                if (TextUtils.isEmpty(stringBuilder)) {
                                    stringBuilder.append("哭声");
                                } else {
                                    stringBuilder.append("、哭声");
                                }
                            }
                            if (personAlarm != AlarmLevel.Close) {
                                if (TextUtils.isEmpty(stringBuilder)) {
                                    stringBuilder.append("仅人形");
                                } else {
                                    stringBuilder.append("、仅人形");
                                }
                            }
                            // When all three are Close the builder stays empty and the fixed "关闭"
                            // text is sent instead.
                            if (TextUtils.isEmpty(stringBuilder.toString())) {
                                mainSecurityView.onSecurity("关闭");
                            } else {
                                mainSecurityView.onSecurity(stringBuilder.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Each public setter passes a fixed type code to setAlarm: 0 motion, 1 sound, 2 PIR, 3 person,
     * 4 cry.
     */
    @Override
    public void setMotionDetectionLevel(String mDeviceId, AlarmLevel alarmLevel,int channo) {
        setAlarm(mDeviceId, alarmLevel,0,channo);
    }

    @Override
    public void setSoundDetectionLevel(String mDeviceId, AlarmLevel alarmLevel,int channo) {
        setAlarm(mDeviceId, alarmLevel,1,channo);
    }

    @Override
    public void setPirLevel(String mDeviceId, AlarmLevel alarmLevel,int channo) {
        setAlarm(mDeviceId, alarmLevel,2,channo);
    }

    @Override
    public void setPersonDetectionLevel(String mDeviceId, AlarmLevel alarmLevel,int channo) {
        setAlarm(mDeviceId,alarmLevel,3,channo);
    }

    @Override
    public void setCryDetectionLevel(String mDeviceId, AlarmLevel alarmLevel,int channo) {
        setAlarm(mDeviceId,alarmLevel,4,channo);
    }

    // alarmType: 0 motion, 1 sound, 2 pir, 3 person, 4 baby cry
    private void setAlarm(String mDeviceId, final AlarmLevel alarmLevel, final int alarmType,final int channo) {
        // Changes one alarm kind by writing the whole settings record, since SetAlarmRequest
        // carries every field. The other fields come from alarmInfo, or from a fresh device read
        // when alarmInfo is null.
        Device device = model.getCacheDevice(mDeviceId);
        if (device == null) {
            return;
        }
        // A null level is ignored before any loading indicator is shown.
        if (alarmLevel == null) {
            return;
        }
        view.showLoading();
        // With no cached settings, the current ones are read first so the write does not overwrite
        // unrelated fields with defaults.
        if (alarmInfo == null) {
            // If the device has dropped out of the cache meanwhile, model.getAlarm emits
            // DeviceNotInCacheError and onError below shows its message.
            model.getAlarm(mDeviceId,channo).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetAlarmResponse>() {
                        // Left empty on purpose of flow: the loading indicator is hidden by the
                        // inner write subscriber, not here.
                        @Override
                        public void onCompleted() {

                        }


                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(final GetAlarmResponse nGetAlarmResponse) {
                            // Edits the freshly read response in place. When motion or person is
                            // set to a level whose getIntVal() is above 0, the other is forced to
                            // Close; for example, enabling motion sends person as Close.
                            if (alarmType == 0) {
                                if (alarmLevel.getIntVal()>0){
                                    nGetAlarmResponse.setPerson_detection(AlarmLevel.Close);
                                }
                                nGetAlarmResponse.setMotion_detection(alarmLevel);
                            } else if (alarmType == 1) {
                                nGetAlarmResponse.setOpensound_detection(alarmLevel);
                            } else if (alarmType == 2) {
                                nGetAlarmResponse.setPir_detection(alarmLevel);
                            }else if (alarmType == 3) {
                                if (alarmLevel.getIntVal()>0){
                                    nGetAlarmResponse.setMotion_detection(AlarmLevel.Close);
                                }
                                nGetAlarmResponse.setPerson_detection(alarmLevel);
                            }else if (alarmType == 4) {
                                nGetAlarmResponse.setBaby_cry_detection(alarmLevel);
                            }

                            // Sends the edited record; the returned Observable already delivers on
                            // the main thread.
                            setAlarm(device, nGetAlarmResponse,channo).subscribe(new Subscriber<BaseCmdResponse>() {
                                @Override
                                public void onCompleted() {
                                    if (view != null) {
                                        view.hideLoading();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.hideLoading();
                                        view.showError(e.getMessage());
                                    }
                                }

                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {
                                    if (view != null) {
                                        view.hideLoading();
                                        // The fetched response becomes the cache only if nothing
                                        // filled alarmInfo while this request was in flight;
                                        // otherwise the existing cache is updated below.
                                        if (alarmInfo == null) {
                                            alarmInfo = nGetAlarmResponse;
                                        }
                                        // Reapplies the same change and the same motion/person
                                        // exclusivity to alarmInfo, then reports each changed
                                        // level to the view.
                                        if (alarmType == 0) {
                                            alarmInfo.setMotion_detection(alarmLevel);
                                            view.onSetMotionDetection(alarmLevel);
                                            if (alarmLevel.getIntVal()>0){
                                                alarmInfo.setPerson_detection(AlarmLevel.Close);
                                                view.onSetPersonDetection(alarmInfo.getPerson_detection());
                                            }
                                        } else if (alarmType == 1) {
                                            alarmInfo.setOpensound_detection(alarmLevel);
                                            // Sound goes through onGetSoundDetection because the
                                            // view has no onSetSoundDetection callback.
                                            view.onGetSoundDetection(alarmLevel);
                                        } else if (alarmType == 2) {
                                            // The PIR change is cached but not reported to the
                                            // view.
                                            alarmInfo.setPir_detection(alarmLevel);
                                        }else if (alarmType == 3) {
                                            alarmInfo.setPerson_detection(alarmLevel);
                                            view.onSetPersonDetection(alarmLevel);
                                            if (alarmLevel.getIntVal()>0){
                                                alarmInfo.setMotion_detection(AlarmLevel.Close);
                                                view.onSetMotionDetection(alarmInfo.getMotion_detection());
                                            }
                                        }else if (alarmType == 4) {
                                            alarmInfo.setBaby_cry_detection(alarmLevel);
                                            view.onSetCryDetection(alarmLevel);
                                        }
                                    }
                                }
                            });

                        }
                    });
        } else {
            // Works on a copy, so alarmInfo keeps its old values if the device rejects the write
            // or the request fails.
            GetAlarmResponse setAlarm = copyAlarmInfo(alarmInfo);
            if (alarmType == 0) {
                setAlarm.setMotion_detection(alarmLevel);
                if (alarmLevel.getIntVal()>0){
                    setAlarm.setPerson_detection(AlarmLevel.Close);
                }
            } else if (alarmType == 1) {
                setAlarm.setOpensound_detection(alarmLevel);
            } else if (alarmType == 2) {
                setAlarm.setPir_detection(alarmLevel);
            }else if (alarmType == 3) {
                setAlarm.setPerson_detection(alarmLevel);
                if (alarmLevel.getIntVal()>0){
                    setAlarm.setMotion_detection(AlarmLevel.Close);
                }
            }else if (alarmType == 4) {
                setAlarm.setBaby_cry_detection(alarmLevel);
            }
            // showLoading was already called above, so the indicator is shown twice before this
            // write.
            view.showLoading();
            // The extra observeOn repeats the main-thread switch already applied inside
            // setAlarm(Device, …).
            setAlarm(device, setAlarm,channo).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            if (view != null) {
                                view.hideLoading();
                                // Only now, after the device accepts, is the change copied into
                                // alarmInfo, using the same motion/person rule as the request.
                                // This happens only while view is non-null.
                                if (alarmType == 0) {
                                    alarmInfo.setMotion_detection(alarmLevel);
                                    view.onSetMotionDetection(alarmLevel);
                                    if (alarmLevel.getIntVal()>0){
                                        alarmInfo.setPerson_detection(AlarmLevel.Close);
                                        view.onSetPersonDetection(alarmInfo.getPerson_detection());
                                    }
                                } else if (alarmType == 1) {
                                    alarmInfo.setOpensound_detection(alarmLevel);
                                    view.onGetSoundDetection(alarmLevel);
                                } else if (alarmType == 2) {
                                    alarmInfo.setPir_detection(alarmLevel);
                                }else if (alarmType == 3) {
                                    alarmInfo.setPerson_detection(alarmLevel);
                                    view.onSetPersonDetection(alarmLevel);
                                    if (alarmLevel.getIntVal()>0){
                                        alarmInfo.setMotion_detection(AlarmLevel.Close);
                                        view.onSetMotionDetection(alarmInfo.getMotion_detection());
                                    }
                                }else if (alarmType == 4) {
                                    alarmInfo.setBaby_cry_detection(alarmLevel);
                                    view.onSetCryDetection(alarmLevel);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Copies field by field the ten fields that setAlarm(Device, …) later reads, so edits to the
     * copy leave the cached record unchanged.
     */
    private GetAlarmResponse copyAlarmInfo(GetAlarmResponse alarmInfo) {
        GetAlarmResponse setAlarm = new GetAlarmResponse();
        setAlarm.setOpensound_detection(alarmInfo.getOpensound_detection());
        setAlarm.setMotion_detection(alarmInfo.getMotion_detection());
        setAlarm.setOpeni2o_detection(alarmInfo.getOpeni2o_detection());
        setAlarm.setShadow_detection(alarmInfo.getShadow_detection());
        setAlarm.setSmoke_detection(alarmInfo.getSmoke_detection());
        setAlarm.setOther_detection(alarmInfo.getOther_detection());
        setAlarm.setPir_detection(alarmInfo.getPir_detection());
        setAlarm.setHas_pir_detection(alarmInfo.isHas_pir_detection());
        setAlarm.setPerson_detection(alarmInfo.getPerson_detection());
        setAlarm.setBaby_cry_detection(alarmInfo.getBaby_cry_detection());
        return setAlarm;
    }

    /**
     * Turns a settings record into a SetAlarmRequest for one channel and sends it through the SDK.
     * Results are observed on the main thread.
     */
    private Observable<BaseCmdResponse> setAlarm(Device device, GetAlarmResponse alarmResponse,int channo) {
        SetAlarmRequest nSetAlarmRequest = new SetAlarmRequest();
        nSetAlarmRequest.setMotion_detection(alarmResponse.getMotion_detection());
        nSetAlarmRequest.setCh_no(channo);
        nSetAlarmRequest.setOpeni2o_detection(alarmResponse.getOpeni2o_detection());
        nSetAlarmRequest.setOpensound_detection(alarmResponse.getOpensound_detection());
        nSetAlarmRequest.setShadow_detection(alarmResponse.getShadow_detection());
        nSetAlarmRequest.setSmoke_detection(alarmResponse.getSmoke_detection());
        nSetAlarmRequest.setOther_detection(alarmResponse.getOther_detection());
        nSetAlarmRequest.setPir_detection(alarmResponse.getPir_detection());
        // has_pir is copied from the device's answer, while the person and baby-cry presence flags
        // are always sent as true.
        nSetAlarmRequest.setHas_pir_detection(alarmResponse.isHas_pir_detection());
        nSetAlarmRequest.setHas_person_detection(true);
        nSetAlarmRequest.setPerson_detection(alarmResponse.getPerson_detection());
        nSetAlarmRequest.setHas_baby_cry_detection(true);
        nSetAlarmRequest.setBaby_cry_detection(alarmResponse.getBaby_cry_detection());
        // Subscription is not moved to another thread here; only delivery is switched to the main
        // thread.
        return Velravik.get().getDeviceSdk().command()
                .setAlarm(device.getCmdDeviceInfo(), nSetAlarmRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }


}
