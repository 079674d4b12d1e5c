/*
 * Builds lists of calendar days for cloud or SD-card recordings and marks which days may be
 * selected. Each query fills one WrapDate per day, all SELECTABLE at first, records in limitPos
 * the last day that falls before a shared device's cloud-watch permission time, then asks the
 * cloud service or the device for per-day record flags on a new thread. On the main thread it
 * applies the flags and limitPos and gives the list to the view held through the WeakReference
 * from bindView. An error, or a result whose length does not match the day count, still delivers
 * the list with its defaults.
 */
package bridetia.presenter;

import bridetia.view.ICloudAndSdRecordDateQueryView;
import bridetia.wedgit.calendar.CalendarAdapter;
import bridetia.wedgit.calendar.SelectedState;
import bridetia.wedgit.calendar.TimeDateUtils;
import bridetia.wedgit.calendar.WrapDate;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.device.service.request.GetRecordPeriodRequest;
import com.velravik.sdk.device.service.response.GetRecordPeriodResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetRecordPeriodResult;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CloudAndSdRecordDateQueryPresenter {
    /**
     * Held weakly so the presenter does not keep the view alive; getView returns null once the
     * view is collected or after unBindView, and results are then dropped.
     */
    private WeakReference<ICloudAndSdRecordDateQueryView> mRef;

    public void bindView(ICloudAndSdRecordDateQueryView view) {
        mRef = new WeakReference<>(view);
    }

    public void unBindView() {
        if (mRef != null) {
            mRef.clear();
            mRef = null;
        }
    }

    /**
     * 获取view
     *
     * @return
     */
    public ICloudAndSdRecordDateQueryView getView() {
        if (mRef != null) {
            return mRef.get();
        }
        return null;
    }

    /**
     * Index of the last day whose start comes before the share permission time, or -1 when no day
     * is cut off; each query resets it and its result handler reads it later. Edges rise day by
     * day, so the last match wins: with 7 days and permission granted at noon on index 2, limitPos
     * ends at 2 and indices 0 to 2 are blocked, including the day the permission began.
     */
    int limitPos;

    /**
     * 查询云录像日期
     *
     * @param device_id           设备id
     * @param channel             通道
     * @param queryPeriodInDays   查询时间段（单位：天）
     */
    public void queryCloudRecordExistedState(String device_id, int channel, final int queryPeriodInDays) {
        // A zero or negative period returns at once without calling the view.
        if (queryPeriodInDays <= 0) {
            return;
        }
        //这个手段获取日期
        long startTime = TimeDateUtils.getZeroMomentOfThisDay(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(queryPeriodInDays - 1));
        // The range starts at the start of the day queryPeriodInDays - 1 days before now, so it
        // ends with today: 7 days run from six days ago through today.
        final List<WrapDate> dateList = new ArrayList<>(queryPeriodInDays);
        long oneDayInMillis = TimeUnit.DAYS.toMillis(1);
        limitPos = -1;
        for (int i = 0; i < queryPeriodInDays; i++) {
            // Days step by calendar day from midnight, so each stays on midnight across a
            // daylight saving change.
            Calendar dayCal = Calendar.getInstance();
            dayCal.setTimeInMillis(startTime);
            dayCal.add(Calendar.DAY_OF_MONTH, i);
            long edge = dayCal.getTimeInMillis();
            // The cutoff applies only to devices that are not the user's own and have cloud-watch
            // permission; own devices and ids missing from DeviceCache leave limitPos at -1.
            Device device = DeviceCache.getInstance().getDevice(device_id);
            if (device != null && !DeviceHelper.isMyDevice(device) && DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                long openCloudTime = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                if (openCloudTime > edge) {
                    limitPos = i;
                }
            }
            dateList.add(new WrapDate(new Date(edge), SelectedState.SELECTABLE));
        }
        com.velravik.sdk.cloud.v5.CloudService.getInstance()
                .getCloudRecordExistedState(666, device_id, channel, startTime, queryPeriodInDays)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRecordPeriodResult>() {
                               @Override
                               public void call(GetRecordPeriodResult getRecordPeriodResult) {
                                   boolean[] result = getRecordPeriodResult.getResult();
                                   // The server must return exactly one flag per day; any other
                                   // length leaves every day SELECTABLE with its default record
                                   // flag.
                                   if (result != null && result.length == queryPeriodInDays) {
                                       for (int i = 0; i < queryPeriodInDays; i++) {
                                           WrapDate temp = dateList.get(i);
                                           if (i <= limitPos) {
                                               temp.setHasRecord(false);
                                               temp.setSelectedState(SelectedState.UNSELECTABLE);
                                           } else {
                                               temp.setHasRecord(result[i]);
                                               temp.setSelectedState(result[i] ? SelectedState.SELECTABLE : SelectedState.UNSELECTABLE);
                                           }
                                       }
                                   }
                                   ICloudAndSdRecordDateQueryView view = getView();
                                   if (view != null) {
                                       // false marks this as not an SD-card paging request.
                                       view.onGetQueryDateSuccess(dateList, false);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The request failed, so the default list with every day
                                // SELECTABLE is delivered through the same success callback.
                                ICloudAndSdRecordDateQueryView view = getView();
                                if (view != null) {
                                    view.onGetQueryDateSuccess(dateList, false);
                                }
                            }
                        });
    }

    /**
     * 查询SD卡日期状态
     *
     * @param device_id           设备id 用于获取设备信息和判断设备APP配置信息
     * @param channel             通道，多通道设备
     * @param calendarAdapter     辅助类，用于获取起始时间
     * @param queryPeriodInDays   查询日期段（单位：天）
     * @param ad_expand_timeEvent 用于区分日历弹窗（首次查询），以及之后的向前翻页
     */
    public void querySDRecordExistedState(String device_id, int channel, CalendarAdapter calendarAdapter, final int queryPeriodInDays, boolean ad_expand_timeEvent) {
        // A zero or negative period returns at once without calling the view.
        if (queryPeriodInDays <= 0) {
            return;
        }
        final boolean internal = ad_expand_timeEvent;
        long oneDayInMillis = TimeUnit.DAYS.toMillis(1);
        final List<WrapDate> dateList = new ArrayList<>(queryPeriodInDays);
        long endTimeForSDChecking = 0;//查询sd卡的结束时间
        long edgeForShowChecking = 0;//日历及查询sd卡的起始时间
        // Paging back ends the new range at the first day the adapter already shows: if that day
        // starts at D and the period is 7, the range covers D minus 7 days up to D. Without an
        // adapter list, or on the first query, the range ends with today as in the cloud query.
        // The end time adds whole 24-hour spans, and the int count times the long day length is
        // done in long arithmetic.
        if (ad_expand_timeEvent && calendarAdapter != null && calendarAdapter.getWrapDates() != null && calendarAdapter.getWrapDates().size() != 0) {
            edgeForShowChecking = calendarAdapter.getWrapDates().get(0).getDate().getTime() - TimeUnit.DAYS.toMillis(queryPeriodInDays);
            edgeForShowChecking = TimeDateUtils.getZeroMomentOfThisDay(edgeForShowChecking);
            endTimeForSDChecking = edgeForShowChecking + queryPeriodInDays * oneDayInMillis;
        } else {
            edgeForShowChecking = TimeDateUtils.getZeroMomentOfThisDay(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(queryPeriodInDays - 1));
            endTimeForSDChecking = edgeForShowChecking + queryPeriodInDays * oneDayInMillis;
        }
        Device device = DeviceCache.getInstance().getDevice(device_id);
        limitPos = -1;
        for (int i = 0; i < queryPeriodInDays; i++) {
            Calendar dayCal = Calendar.getInstance();
            dayCal.setTimeInMillis(edgeForShowChecking);
            dayCal.add(Calendar.DAY_OF_MONTH, i);
            long edge = dayCal.getTimeInMillis();
            if (device != null && !DeviceHelper.isMyDevice(device) && DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                long openCloudTime = DeviceSharePermissionHelper.getCloudWatchPermissionTime(device);
                if (openCloudTime > edge) {
                    limitPos = i;
                }
            }
            dateList.add(new WrapDate(new Date(edge), SelectedState.SELECTABLE));
        }
        // Devices without the SD period check get the list at once, with every day SELECTABLE and
        // the limitPos cutoff not applied.
        boolean checkSDRecordPeriod = DeviceFeatureHelper.isSupportCheckSdcardRecordPeriod(device);
        if (checkSDRecordPeriod) {
            // Asks for one status per one-day step between the range start and end.
            GetRecordPeriodRequest request = new GetRecordPeriodRequest(channel, edgeForShowChecking, endTimeForSDChecking, oneDayInMillis);
            Velravik.get().getDeviceSdk().command().getRecordPeriod(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetRecordPeriodResponse>() {
                        @Override
                        public void call(GetRecordPeriodResponse getRecordPeriodResponse) {
                            int[] status = getRecordPeriodResponse.getStatus();
                            // A status of 1 makes a day selectable. Every day past the cutoff gets
                            // hasRecord true whatever its status, and days up to limitPos are
                            // forced unselectable. A length mismatch leaves the defaults.
                            if (status != null && status.length == queryPeriodInDays) {
                                for (int i = 0; i < queryPeriodInDays; i++) {
                                    WrapDate temp = dateList.get(i);
                                    if (i <= limitPos) {
                                        temp.setHasRecord(false);
                                        temp.setSelectedState(SelectedState.UNSELECTABLE);
                                    } else {
                                        temp.setHasRecord(true);
                                        temp.setSelectedState(status[i] == 1 ? SelectedState.SELECTABLE : SelectedState.UNSELECTABLE);
                                    }
                                }
                            }
                            ICloudAndSdRecordDateQueryView view = getView();
                            if (view != null) {
                                view.onGetQueryDateSuccess(dateList, internal);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The request failed, so the default list is delivered with the
                            // caller's paging flag.
                            ICloudAndSdRecordDateQueryView view = getView();
                            if (view != null) {
                                view.onGetQueryDateSuccess(dateList, internal);
                            }
                        }
                    });
        } else {
            ICloudAndSdRecordDateQueryView view = getView();
            if (view != null) {
                view.onGetQueryDateSuccess(dateList, internal);
            }
        }
    }
}
