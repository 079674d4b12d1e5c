/*
 * Reads and writes a device's cruise configuration, and every set request carries both a mode and
 * a status. The last known mode and status are kept in fields. getCruiseConfig loads both from the
 * device, setCruiseConfig sends a new mode with the stored status, and setCruiseSwitch sends a new
 * status with the stored mode. Calling getCruiseConfig first makes the unchanged value the
 * device's own. Results reach the view on the main thread, and release drops the view so late
 * replies are ignored.
 */
package video.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetCruiseConfRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.throwable.PlatformApiError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import video.view.CruiseConfigView;

public class CruiseConfigPresenterImpl implements CruiseConfigPresenter {
    /**
     * Sent by setCruiseSwitch until a read or setCruiseConfig replaces it. It starts at 1, while
     * status starts at 0.
     */
    int mode = 1;
    int status;
    private CruiseConfigView view;

    public CruiseConfigPresenterImpl(CruiseConfigView view) {
        this.view = view;
    }

    @Override
    public void getCruiseConfig(String cid) {
        // The device is looked up by id in DeviceCache on each call.
        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(cid).getCmdDeviceInfo();
        GetCruiseConfRequest request = new GetCruiseConfRequest();
        request.setCh_no(1);

        Velravik.get().getDeviceSdk().command().getCruiseConf(deviceInfo, request).subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetCruiseConfResponse>() {
            @Override
            public void call(GetCruiseConfResponse getCruiseConfResponse) {
                // After release, the reply is dropped before mode and status are stored, so the
                // fields keep their old values.
                if (view == null) {
                    return;
                }
                mode = getCruiseConfResponse.getMode();
                status = getCruiseConfResponse.getStatus();
                view.onGetCruiseConfigSuccess(getCruiseConfResponse);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view == null) {
                    return;
                }
                // Platform errors pass on their description; any other failure passes its toString
                // text.
                if (throwable instanceof PlatformApiError) {
                    view.onGetCruiseConfigFailure(((PlatformApiError) throwable).getErrorDescription());
                } else {
                    view.onGetCruiseConfigFailure(throwable.toString());
                }
            }
        });
    }

    @Override
    public void setCruiseConfig(String cid, final int mode) {
        // Stored before the command is sent and kept even if the command fails, so a later
        // setCruiseSwitch sends this mode.
        this.mode = mode;
        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(cid).getCmdDeviceInfo();
        SetCruiseConfRequest request = new SetCruiseConfRequest();
        request.setCh_no(1);
        request.setMode(mode);
        request.setHas_stay_duration(true);
        // Every set request sends a stay duration of 10 along with the mode and status.
        request.setStay_duration(10);
        request.setHas_status(true);
        // The status comes from the last read or switch call, and it is 0 before either has run.
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setCruiseConf(deviceInfo, request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                if (view == null) {
                    return;
                }
                view.onSetCruiseConfigSuccess(mode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view == null) {
                    return;
                }
                if (throwable instanceof PlatformApiError) {
                    view.onSetCruiseConfigFailure(((PlatformApiError) throwable).getErrorDescription());
                } else {
                    view.onSetCruiseConfigFailure(throwable.toString());
                }
            }
        });
    }

    @Override
    public void setCruiseSwitch(String cid, final int status) {
        // Stored up front and not rolled back on failure, like mode in setCruiseConfig.
        this.status = status;

        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(cid).getCmdDeviceInfo();
        SetCruiseConfRequest request = new SetCruiseConfRequest();
        request.setCh_no(1);
        request.setHas_stay_duration(true);
        request.setStay_duration(10);
        request.setMode(mode);
        request.setHas_status(true);
        request.setStatus(status);
        Velravik.get().getDeviceSdk().command().setCruiseConf(deviceInfo, request).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                if (view != null) {
                    view.onSetCruiseSwitchSuccess(status);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (view != null) {
                    // Unlike the other failure callbacks, this one passes no error text.
                    view.onSetCruiseSwitchFailure();
                }
            }
        });
    }

    @Override
    public void release() {
        view = null;
    }


}
