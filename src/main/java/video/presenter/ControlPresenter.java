/*
 * Turns a device's motion, person and baby-cry alarms on or off. Each method builds a full
 * SetAlarmRequest from the GetAlarmResponse the caller passes in, changes only its own detection
 * level and sends the request. On success it writes the new level back into that same response
 * object, so the caller's copy tracks the device and the next request is built from it. Motion and
 * person detection are kept exclusive: turning one on sends the other as Close. The view is told
 * the result, and on failure its switches are set back to the old state.
 */
package video.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ControlPresenter implements IControlPresenter {

    /**
     * View that receives the switch results. Every use checks it for null, so it may be null.
     */
    IConrolView iConrolView;

    public ControlPresenter(IConrolView iConrolView) {
        this.iConrolView = iConrolView;
    }

    /**
     * Example: isOpen true with person at Medium in the response sends motion Medium and person
     * Close. On success the response ends as motion Medium and person Close, and the view shows
     * motion on and person off.
     */
    @Override
    public void setMotionDetecte(Device device, final GetAlarmResponse response, final boolean isOpen) {

        SetAlarmRequest request = new SetAlarmRequest();
        // Only channel 1 is addressed, here and in the other two methods.
        request.setCh_no(1);
        // Medium is the level used for on, and Close for off.
        request.setMotion_detection(isOpen ? AlarmLevel.Medium : AlarmLevel.Close);
        // The other detection settings are copied from the response, so the request sends them
        // back as they were.
        request.setOpeni2o_detection(response.getOpeni2o_detection());
        request.setOpensound_detection(response.getOpensound_detection());
        request.setSmoke_detection(response.getSmoke_detection());
        request.setShadow_detection(response.getShadow_detection());
        request.setOther_detection(response.getOther_detection());
        request.setHas_pir_detection(response.isHas_pir_detection());
        request.setPir_detection(response.getPir_detection());
        request.setHas_baby_cry_detection(response.isHas_baby_cry_detection());
        request.setBaby_cry_detection(response.getBaby_cry_detection());
        if (isOpen) {
            // Turning motion on forces person detection off. The view's person switch is turned
            // off right away, before the device answers.
            request.setHas_person_detection(true);
            request.setPerson_detection(AlarmLevel.Close);
            if (iConrolView != null) iConrolView.onPeople(false, false);
        } else {
            // When motion is turned off, person detection is sent back as it was.
            request.setHas_person_detection(response.isHas_person_detection());
            request.setPerson_detection(response.getPerson_detection());
        }

        // The command runs on a new thread and the callbacks are delivered on the main thread, so
        // the view methods are called on the UI thread.
        Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // The new levels are recorded in the caller's response so that later
                        // requests start from them.
                        response.setMotion_detection(isOpen ? AlarmLevel.Medium : AlarmLevel.Close);
                        if (isOpen) {
                            response.setPerson_detection(AlarmLevel.Close);
                        }
                        if (iConrolView != null) {
                            iConrolView.onMotion(isOpen);
                            if (isOpen) {
                                iConrolView.onPeople(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (iConrolView != null) {
                            iConrolView.onMotion(!isOpen);
                            // The response is not updated on failure, so it still holds the old
                            // person level that restores this switch.
                            iConrolView.onPeople(response.getPerson_detection() == AlarmLevel.Close ? false : true);
                        }

                    }
                });

    }


    /**
     * Mirror of setMotionDetecte for person detection. Turning it on forces motion to Close and
     * turns the view's motion switch off early; turning it off sends motion back as it was.
     */
    @Override
    public void setPeopleDetecte(Device device, final GetAlarmResponse response, final boolean isOpen) {

        SetAlarmRequest request = new SetAlarmRequest();
        request.setCh_no(1);

        if (isOpen) {
            request.setMotion_detection(AlarmLevel.Close);
            if (iConrolView != null) iConrolView.onMotion(false, false);
        } else {
            request.setMotion_detection(response.getMotion_detection());
        }
        request.setOpeni2o_detection(response.getOpeni2o_detection());
        request.setOpensound_detection(response.getOpensound_detection());
        request.setSmoke_detection(response.getSmoke_detection());
        request.setShadow_detection(response.getShadow_detection());
        request.setOther_detection(response.getOther_detection());
        request.setHas_pir_detection(response.isHas_pir_detection());
        request.setPir_detection(response.getPir_detection());
        request.setHas_baby_cry_detection(response.isHas_baby_cry_detection());
        request.setBaby_cry_detection(response.getBaby_cry_detection());
        // Person detection is always marked present here, whatever the response says.
        request.setHas_person_detection(true);
        request.setPerson_detection(isOpen ? AlarmLevel.Medium : AlarmLevel.Close);

        Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        // As with motion, the response changes only after the device accepts the
                        // command.
                        response.setPerson_detection(isOpen ? AlarmLevel.Medium : AlarmLevel.Close);
                        if (isOpen) {
                            response.setMotion_detection(AlarmLevel.Close);
                        }
                        if (iConrolView != null) {
                            iConrolView.onPeople(isOpen);
                            if (isOpen) {
                                iConrolView.onMotion(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (iConrolView != null) {
                            iConrolView.onPeople(!isOpen);
                            // On failure the motion switch is restored from the unchanged response
                            // level, which undoes the early change made when turning person
                            // detection on.
                            iConrolView.onMotion(response.getMotion_detection() == AlarmLevel.Close ? false : true);
                        }
                    }
                });
    }


    /**
     * Changes only baby-cry detection. Motion and person are sent back as they are, so no
     * exclusivity rule applies here.
     */
    @Override
    public void setBabyCryDetecte(Device device, final GetAlarmResponse response, final boolean isOpen) {

        SetAlarmRequest request = new SetAlarmRequest();
        request.setCh_no(1);
        request.setMotion_detection(response.getMotion_detection());
        request.setOpeni2o_detection(response.getOpeni2o_detection());
        request.setOpensound_detection(response.getOpensound_detection());
        request.setSmoke_detection(response.getSmoke_detection());
        request.setShadow_detection(response.getShadow_detection());
        request.setOther_detection(response.getOther_detection());
        request.setHas_pir_detection(response.isHas_pir_detection());
        request.setPir_detection(response.getPir_detection());
        request.setHas_person_detection(response.isHas_person_detection());
        request.setPerson_detection(response.getPerson_detection());
        // Baby-cry detection is marked present every time this request is sent.
        request.setHas_baby_cry_detection(true);
        request.setBaby_cry_detection(isOpen ? AlarmLevel.Medium : AlarmLevel.Close);

        Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        response.setBaby_cry_detection(isOpen ? AlarmLevel.Medium : AlarmLevel.Close);

                        if (iConrolView != null) {
                            iConrolView.onBabyCry(isOpen);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the view's switch goes back to its previous position.
                        if (iConrolView != null) iConrolView.onBabyCry(!isOpen);
                    }
                });

    }


}
