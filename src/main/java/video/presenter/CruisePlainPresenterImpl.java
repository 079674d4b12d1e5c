/*
 * Loads and saves a device's cruise plan, converting between the device form and the form the view
 * uses. On read, the first plan in the reply is converted in place: its interval is divided by 60
 * and its week goes through WeekUtil.indexToNumber. On write, copyCruisePlan builds a new plan
 * with the inverse changes, interval times 60 and WeekUtil.numberToIndex. This leaves the caller's
 * plan in view form, and that plan is handed back on success. Replies that arrive after release
 * are dropped.
 */
package video.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.throwable.PlatformApiError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import video.utils.WeekUtil;
import video.view.CruisePlainView;

public class CruisePlainPresenterImpl implements CruisePlainPresenter {

    private CruisePlainView cruiseView;

    public CruisePlainPresenterImpl(CruisePlainView cruiseView) {
        this.cruiseView = cruiseView;
    }

    @Override
    public void getCruisePlan(String cid) {

        // The device is looked up by id in DeviceCache each time.
        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(cid).getCmdDeviceInfo();
        GetCruisePlanRequest request = new GetCruisePlanRequest();
        request.setCh_no(1);

        Velravik.get().getDeviceSdk().command().getCruisePlan(deviceInfo, request).subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetCruisePlanResponse>() {
            @Override
            public void call(GetCruisePlanResponse getCruisePlanResponse) {
                if (cruiseView == null) {
                    return;
                }
                // A null reply leads to no view call at all.
                if (getCruisePlanResponse != null) {
                    if (getCruisePlanResponse.getCr_plans_count() > 0) {
                        // Only the first plan is used, even when the count is higher.
                        CruisePlan cp = getCruisePlanResponse.getCr_plans()[0];
                        // Integer division: an interval of 1800 becomes 30, and 90 becomes 1,
                        // dropping the remainder.
                        cp.setCruise_interval(cp.getCruise_interval() / 60);
                        cp.setWeek(WeekUtil.indexToNumber(cp.getWeek()));
                        cruiseView.onGetCruisePlanSuccess(cp);
                    } else {
                        cruiseView.onGetCruisePlanEmpty();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (cruiseView == null) {
                    return;
                }
                if (throwable instanceof PlatformApiError) {
                    cruiseView.onGetCruisePlanFailure(((PlatformApiError) throwable).getErrorDescription());
                } else {
                    cruiseView.onGetCruisePlanFailure(throwable.toString());
                }
            }
        });
    }

    @Override
    public void setCruisePlan(String cid, final CruisePlan cruisePlan) {
        CmdDeviceInfo deviceInfo = DeviceCache.getInstance().getDevice(cid).getCmdDeviceInfo();
        SetCruisePlanRequest request = new SetCruisePlanRequest();
        request.setCh_no(1);
        // The copy is what gets sent, so the caller's plan keeps its view-side values for the
        // success callback.
        request.setCruisePlan(copyCruisePlan(cruisePlan));
        Velravik.get().getDeviceSdk().command().setCruisePlan(deviceInfo, request).subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                if (cruiseView == null) {
                    return;
                }
                cruiseView.onSetCruisePlanSuccess(cruisePlan);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (cruiseView == null) {
                    return;
                }
                if (throwable instanceof PlatformApiError) {
                    cruiseView.onSetCruisePlanFailure(((PlatformApiError) throwable).getErrorDescription());
                } else {
                    cruiseView.onSetCruisePlanFailure(throwable.toString());
                }
            }
        });
    }

    @Override
    public void release() {
        cruiseView = null;
    }


    /**
     * Inverse of the read conversion, so 30 becomes 1800. A value truncated on read comes back
     * rounded down: 90 read as 1 is sent as 60. Start and end time, plan number and week count are
     * copied unchanged.
     */
    private CruisePlan copyCruisePlan(CruisePlan cruisePlan) {
        CruisePlan cp = new CruisePlan();
        cp.setStart_time(cruisePlan.getStart_time());
        cp.setEnd_time(cruisePlan.getEnd_time());
        cp.setPlan_no(cruisePlan.getPlan_no());
        cp.setHas_cruise_interval(cruisePlan.isHas_cruise_interval());
        cp.setCruise_interval(cruisePlan.getCruise_interval() * 60);
        cp.setWeek(WeekUtil.numberToIndex(cruisePlan.getWeek()));
        cp.setWeek_count(cruisePlan.getWeek_count());
        return cp;
    }

}
