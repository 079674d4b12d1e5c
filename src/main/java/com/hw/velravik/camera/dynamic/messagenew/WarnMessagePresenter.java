/*
 * Drives a warning-message list screen: it keeps the chosen message type, devices and date, loads
 * one page of push messages per device on a new thread, merges them into a shared list and hands
 * the filtered result to the view on the main thread. Each page request records, per device, the
 * create time of its last message and the page size in mMsgRecord; the completion step walks those
 * records to choose the next cursor, mEndTime, and trims the list to messages newer than it.
 * hasToBottom, mEndTime and the message list are shared by every load method, so a setter or
 * loadAllMessage must run before paging restarts. It also feeds the view a 30-day calendar of days
 * with messages, the device chooser and a fixed set of message types.
 */
package com.hw.velravik.camera.dynamic.messagenew;

import android.text.TextUtils;

import base.module.BaseApplication;
import base.mvp.BasePresenter;

import bridetia.wedgit.calendar.TimeDateUtils;

import com.velravik.localfile.util.DateTimeUtils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.MsgFlagEntity;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.v5.push.GetMsgStatusByDayResult;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.dynamic.messagenew.model.RefreshType;
import com.hw.velravik.camera.dynamic.messagenew.model.WarningMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Generic over the view type so subclasses of WarnMessageMvpView can be attached; every view
 * callback goes through getMvpView().
 */
public class WarnMessagePresenter<V extends WarnMessageMvpView> extends BasePresenter<V> implements WarnMessageMvpPresenter<V> {
    /**
     * Page size sent with each per-device request, and also the threshold the completion step uses
     * to pick the next cursor.
     */
    private static final int COUNT = 30;

    /**
     * Accumulated messages across pages; CopyOnWriteArrayList lets loadMoreMessage remove entries
     * while iterating it.
     */
    private List<WarningMessage> mMessageList = new CopyOnWriteArrayList<>();
    /**
     * Devices whose messages are requested; empty until setSelectDevices runs, in which case
     * loadAllMessage shows an empty list.
     */
    private List<Device> mSelectDevices = new CopyOnWriteArrayList<>();
    /**
     * Paging cursor passed to every message request; reset to now by loadAllMessage and recomputed
     * after each load completes.
     */
    private long mEndTime = System.currentTimeMillis();
    private long mStartTime = System.currentTimeMillis();

    /**
     * Starts as ALL; its number goes to the list requests, while loadAllDates passes the enum
     * itself.
     */
    private PushMsgType pushMsgType = PushMsgType.ALL;

    // newest timestamps first
    private TreeMap<Long, Integer> mMsgRecord = new TreeMap<>(new Comparator<Long>() {
        @Override
        public int compare(Long lhs, Long rhs) {
            // Reversed comparison makes keySet iterate from the largest create time down; a put
            // with an equal key replaces the earlier count, so two devices whose pages end at the
            // same time are counted once.
            return rhs.compareTo(lhs);
        }
    });

    /**
     * Only stores the type for the next load; clearing hasToBottom lets load-more page again under
     * the new filter.
     */
    @Override
    public void setSelectMessageType(PushMsgType type) {
        hasToBottom=false;
        pushMsgType = type;
    }

    /**
     * Replaces the selection each time, so devices from an earlier choice never linger.
     */
    @Override
    public void setSelectDevices(String deviceId) {
        hasToBottom=false;
        mSelectDevices.clear();
        // A null or empty id selects every dynamic device from the cache; otherwise only the
        // cached device with that id.
        if (TextUtils.isEmpty(deviceId)) {
            mSelectDevices.addAll(DeviceCache.getInstance().getAllDynamicDevices());
        } else {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            mSelectDevices.add(device);
        }
    }

    /**
     * Sets only the day-window fields used by loadMoreMessage's filter, not the cursor; e.g. date
     * = D gives startTime = D and endTime = D - 86,400,000 ms, and 86400*1000 still fits in an
     * int.
     */
    @Override
    public void setSelectDate(long date) {
        hasToBottom=false;
        startTime = date;
        endTime = date - 86400*1000;
    }

    /**
     * Full reload: clears hasToBottom, the list and the page records and restarts the cursor at
     * the current time before fetching a first page for every selected device.
     */
    @Override
    public synchronized void loadAllMessage() {
        hasToBottom=false;
        mEndTime = System.currentTimeMillis();
        mMessageList.clear();
        mMsgRecord.clear();
        // With no devices the view still gets an empty list, so it leaves any loading state.
        if (mSelectDevices == null || mSelectDevices.size() == 0) {
            getMvpView().showMessageList(new ArrayList<WarningMessage>(), false, null);
            return;
        }

        // Each device id becomes one request; all returned messages are flattened, wrapped and
        // collected into a single sorted list that relies on WarningMessage's natural ordering.
        rx.Observable.from(mSelectDevices)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Device, String>() {
                    @Override
                    public String call(Device device) {
                        return device.getDeviceId();
                    }
                })
                .flatMap(new Func1<String, Observable<GetPushMsgListResult>>() {
                    @Override
                    public Observable<GetPushMsgListResult> call(String deviceId) {
                        // One request per selected device, passing the shared cursor mEndTime and
                        // COUNT.
                        return Velravik.get().getMessageService()
                                .getPushMsgListV4(1, deviceId, pushMsgType.getNum(),0, mEndTime, COUNT);
                    }
                })
                .map(new Func1<GetPushMsgListResult, List<PushMsg>>() {
                    @Override
                    public List<PushMsg> call(GetPushMsgListResult getPushMsgListResult) {
                        // Only non-empty pages are recorded, keyed by the create time of the
                        // page's last entry with the page size as value.
                        List<PushMsg> list = getPushMsgListResult.getMsgs();
                        if(list != null && list.size() !=0){
                            long  end = list.get(list.size()-1).getCreateTime();
                            mMsgRecord.put(end,list.size());
                        }
                        // A null message list becomes empty so the following flatMap emits nothing
                        // for that device.
                        return list != null ? list : new ArrayList<PushMsg>();
                    }
                })
                .flatMap(new Func1<List<PushMsg>, Observable<PushMsg>>() {
                    @Override
                    public Observable<PushMsg> call(List<PushMsg> pushMsgs) {
                        return Observable.from(pushMsgs);
                    }
                })
                .map(new Func1<PushMsg, WarningMessage>() {
                    @Override
                    public WarningMessage call(PushMsg msg) {
                        return buildWarningMessage(msg);
                    }
                })
                .toSortedList()
                .subscribe(new Observer<List<WarningMessage>>() {
                    // Picks the next cursor by walking records from the newest key: stop at the
                    // first device page that is full or once the running total exceeds COUNT.
                    // Example: {1000:10, 900:25, 800:5} gives 10 at 1000, then 35 > 30 at 900, so
                    // end = 900.
                    @Override
                    public void onCompleted() {
                        long end = 0;
                        int count = 0;
                        for (Long key : mMsgRecord.keySet()) {
                            int num = mMsgRecord.get(key);
                            count +=num;
                            if(num >= COUNT){
                                end = key;
                                break;
                            }
                            if(count>COUNT){
                                end = key;
                                break;
                            }
                        }
                        // If no record triggers a stop, or none exist, end stays 0, so every
                        // stored message passes the filter below.
                        mEndTime = end;

                        final long finalEnd = end;
                        Observable.from(mMessageList)
                                .filter(new Func1<WarningMessage, Boolean>() {
                                    @Override
                                    public Boolean call(WarningMessage msg) {
                                        // Strictly newer than the cursor, so here a message
                                        // created exactly at end is left out of what the view
                                        // shows.
                                        return msg.getPushMsg().getCreateTime() > finalEnd;
                                    }
                                })
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<WarningMessage>>() {
                                    @Override
                                    public void call(List<WarningMessage> warningMessages) {
                                        getMvpView().showMessageList(warningMessages, false, null);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }

                    // Any failed device request ends the whole stream, and the view gets the error
                    // state instead of a partial list.
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessageListError(false, null);
                    }

                    @Override
                    public void onNext(List<WarningMessage> warningMessages) {
                        mMessageList.addAll(warningMessages);
                    }
                });

    }

    /**
     * Same pipeline as loadAllMessage, but it keeps the stored list and cursor, continuing from
     * the current mEndTime.
     */
    private synchronized void loadMessage(List<Device> devicelist,PushMsgType pushType) {
        mMsgRecord.clear();
        rx.Observable.from(devicelist)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Device, String>() {
                    @Override
                    public String call(Device device) {
                        return device.getDeviceId();
                    }
                })
                .flatMap(new Func1<String, Observable<GetPushMsgListResult>>() {
                    @Override
                    public Observable<GetPushMsgListResult> call(String deviceId) {
                        return Velravik.get().getMessageService()
                                .getPushMsgListV4(1, deviceId, pushType.getNum(),0, mEndTime, COUNT);
                    }
                })
                .map(new Func1<GetPushMsgListResult, List<PushMsg>>() {
                    @Override
                    public List<PushMsg> call(GetPushMsgListResult getPushMsgListResult) {
                        List<PushMsg> list = getPushMsgListResult.getMsgs();
                        if(list != null&&list.size() !=0){
                            long  end = list.get(list.size()-1).getCreateTime();
                            mMsgRecord.put(end,list.size());
                        }
                        return list != null ? list : new ArrayList<PushMsg>();
                    }
                })
                .flatMap(new Func1<List<PushMsg>, Observable<PushMsg>>() {
                    @Override
                    public Observable<PushMsg> call(List<PushMsg> pushMsgs) {
                        return Observable.from(pushMsgs);
                    }
                })
                .map(new Func1<PushMsg, WarningMessage>() {
                    @Override
                    public WarningMessage call(PushMsg msg) {
                        return buildWarningMessage(msg);
                    }
                })
                .toSortedList()
                .subscribe(new Observer<List<WarningMessage>>() {
                    @Override
                    public void onCompleted() {
                        long end = 0;
                        int count = 0;
                        for (Long key : mMsgRecord.keySet()) {
                            int num = mMsgRecord.get(key);
                            count +=num;
                            if(num >= COUNT){
                                end = key;
                                break;
                            }
                            if(count> COUNT){
                                end = key;
                                break;
                            }
                        }
                        // Subtracting one turns the strict filter into an inclusive one: with end
                        // = 900, the cursor becomes 899 and messages created at 900 are shown.
                        end--;
                        mEndTime = end;

                        final long finalEnd = end;
                        Observable.from(mMessageList)
                                .filter(new Func1<WarningMessage, Boolean>() {
                                    @Override
                                    public Boolean call(WarningMessage msg) {
                                        return msg.getPushMsg().getCreateTime() > finalEnd;
                                    }
                                })
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<WarningMessage>>() {
                                    @Override
                                    public void call(List<WarningMessage> warningMessages) {
                                        getMvpView().showMessageList(warningMessages, false, null);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessageListError(false, null);
                    }

                    @Override
                    public void onNext(List<WarningMessage> warningMessages) {
                        mMessageList.addAll(warningMessages);
                    }
                });

    }

    /**
     * Set once paging has nothing older to offer; while true, loadMoreMessage only shows the
     * bottom-end text. Setters and loadAllMessage clear it.
     */
    boolean hasToBottom ;
    /**
     * Lower bound of the selected-date window, set by setSelectDate; 0 until then, which lets
     * every positive create time pass the window check.
     */
    private long endTime;
    /**
     * Selected date itself, compared against the start of today to decide whether the window
     * applies.
     */
    private long startTime;
    private synchronized void loadMoreMessage(List<Device> devicelist,PushMsgType pushType) {
        // Short-circuits without a request, so the view gets the bottom-end string instead of a
        // new list.
        if(hasToBottom){
            getMvpView().showBottomEnd(BaseApplication.mContext.getString(R.string.msg_bottom));
            return;
        }
        mMsgRecord.clear();
        rx.Observable.from(devicelist)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Device, String>() {
                    @Override
                    public String call(Device device) {
                        return device.getDeviceId();
                    }
                })
                .flatMap(new Func1<String, Observable<GetPushMsgListResult>>() {
                    @Override
                    public Observable<GetPushMsgListResult> call(String deviceId) {
                        return Velravik.get().getMessageService()
                                .getPushMsgListV4(1, deviceId, pushType.getNum(),0, mEndTime, COUNT);
                    }
                })
                .map(new Func1<GetPushMsgListResult, List<PushMsg>>() {
                    @Override
                    public List<PushMsg> call(GetPushMsgListResult getPushMsgListResult) {
                        List<PushMsg> list = getPushMsgListResult.getMsgs();
                        if(list != null&&list.size() !=0){
                            long  end = list.get(list.size()-1).getCreateTime();
                            mMsgRecord.put(end,list.size());
                        }
                        return list != null ? list : new ArrayList<PushMsg>();
                    }
                })
                .flatMap(new Func1<List<PushMsg>, Observable<PushMsg>>() {
                    @Override
                    public Observable<PushMsg> call(List<PushMsg> pushMsgs) {
                        return Observable.from(pushMsgs);
                    }
                })
                .map(new Func1<PushMsg, WarningMessage>() {
                    @Override
                    public WarningMessage call(PushMsg msg) {
                        return buildWarningMessage(msg);
                    }
                })
                .toSortedList()
                .subscribe(new Observer<List<WarningMessage>>() {
                    @Override
                    public void onCompleted() {
                        long end = 0;
                        int count = 0;
                        for (Long key : mMsgRecord.keySet()) {
                            int num = mMsgRecord.get(key);
                            count +=num;
                            if(num >= COUNT){
                                end = key;
                                break;
                            }
                            if(count> COUNT){
                                end = key;
                                break;
                            }
                        }
                        end--;
                        mEndTime = end;
                        // When no record stopped the walk, end was 0 and is now -1, meaning the
                        // devices returned no more than COUNT together; paging is marked finished.
                        if(mEndTime<0){
                            hasToBottom=true;
                        }
                        final long finalEnd = end;
                        Observable.from(mMessageList)
                                .filter(new Func1<WarningMessage, Boolean>() {
                                    @Override
                                    public Boolean call(WarningMessage msg) {

                                        // endTime is one day before the selected date (see
                                        // setSelectDate). newerThanEndTime keeps messages newer
                                        // than that boundary.
                                        boolean newerThanEndTime= msg.getPushMsg().getCreateTime() > endTime;
                                        // A message outside the window on a date before today
                                        // marks the bottom. Example: startTime = D before today,
                                        // endTime = D - 86,400,000; a message at D - 90,000,000
                                        // fails newerThanEndTime and sets hasToBottom.
                                        if(!newerThanEndTime &&startTime< DateTimeUtils.getTodayStartTime()){
                                            hasToBottom=true;
                                        }
                                        // Keeps messages above the cursor that are inside the day
                                        // window; when startTime is after today's start, the
                                        // window is ignored.
                                        return msg.getPushMsg().getCreateTime() > finalEnd &&
                                                (newerThanEndTime || startTime>DateTimeUtils.getTodayStartTime());
                                    }
                                })
                                .toList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<WarningMessage>>() {
                                    @Override
                                    public void call(List<WarningMessage> warningMessages) {
                                        getMvpView().showMessageList(warningMessages, false, null);

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Unlike the other two loaders, a failure while filtering
                                        // is reported to the view as a list error.
                                        getMvpView().showMessageListError(false, null);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().showMessageListError(false, null);
                    }

                    @Override
                    public void onNext(List<WarningMessage> warningMessages) {
                        // Stored messages at or below this request's bound came back in this
                        // page, so they are dropped before it is added.
                        for (WarningMessage stored : mMessageList) {
                            // mEndTime still holds this request's cursor here, since onCompleted
                            // updates it only afterwards.
                            if (stored.getPushMsg().getCreateTime() <= mEndTime) {
                                mMessageList.remove(stored);
                            }
                        }
                        mMessageList.addAll(warningMessages);
                    }
                });

    }

    /**
     * Clears the list and starts paging at the given time, but does not reset hasToBottom; if it
     * is still true, the call only shows the bottom-end message.
     */
    @Override
    public synchronized void loadSelectMessage(long date) {
        mMessageList.clear();
        mEndTime = date;
        loadMoreMessage(mSelectDevices, pushMsgType);
    }

    /**
     * LOAD_MORE pages from the current cursor under the bottom-end rule; any other refresh type
     * reloads from the same cursor through loadMessage.
     */
    @Override
    public void loadSelectMessage(RefreshType refreshType) {
        if (refreshType == RefreshType.LOAD_MORE) {
            loadMoreMessage(mSelectDevices, pushMsgType);
        } else {
            loadMessage(mSelectDevices, pushMsgType);
        }

    }

    /**
     * Wraps a push message for the list, copying its id, create time and device id; title and icon
     * come from WarningMessage's static helpers.
     */
    private WarningMessage buildWarningMessage(PushMsg msg) {
        WarningMessage message = new WarningMessage();
        message.setPushMsg(msg);
        message.setId(msg.getPushId());
        message.setUtcTime(msg.getCreateTime());
        message.setMsgTitle(WarningMessage.getWarnMsgDesc(msg));
        // The icon resource id chosen for the message is resolved into a drawable from the
        // application's resources at build time.
        message.setMsgIcon(BaseApplication.get().getResources().getDrawable(WarningMessage.getWarnMsgIconId(msg)));
        message.setDeviceId(msg.getDeviceId());

        return message;
    }

    /**
     * Builds the calendar flags for the 30 days ending with the day of the given date, over all
     * selected devices.
     */
    @Override
    public void loadAllDates(final long date) {
        // Start of the window is 29 whole days before the date's midnight; e.g. midnight Z gives Z
        // - 2,505,600,000 ms, so with the date's own day 30 days are covered.
        long staart = TimeDateUtils.getZeroMomentOfThisDay(date) - 29*86400*1000L;
        rx.Observable.from(mSelectDevices)
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<Device, Observable<String>>() {
                    @Override
                    public Observable<String> call(Device deivce) {
                        return rx.Observable.just(deivce.getDeviceId());
                    }
                })
                .toList()
                .flatMap(new Func1<List<String>, Observable<GetMsgStatusByDayResult>>() {
                    @Override
                    public Observable<GetMsgStatusByDayResult> call(List<String> ids) {
                        // The device ids are collected into one list, so a single status request
                        // covers every device.
                        return Velravik.get().getPushStatusService()
                                .getMsgStatusByDay(10001, ids, pushMsgType, staart, 30);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgStatusByDayResult>() {
                    @Override
                    public void call(GetMsgStatusByDayResult msgStatusResult) {
                        List<MsgFlagEntity> entities = msgStatusResult.getMsgFlagEntities();
                        List<MsgFlagEntity.MsgFlagDetail> details = new ArrayList<>();
                        if (entities.size() > 0) {
                            // Day count follows the first entity, capped at 30; other entities are
                            // read at the same index.
                            for (int i = 0; (i < 30) && (i < entities.get(0).getDevice_msg().size()); i++) {
                                MsgFlagEntity.MsgFlagDetail detail = new MsgFlagEntity.MsgFlagDetail();
                                // Stores the last millisecond of each day, day start + 86,400,000
                                // - 1.
                                detail.setDay_time(entities.get(0).getDevice_msg().get(i).getDay_time()+(24*60*60*1000)-1);
                                // a day has messages if any device reports some
                                int status = 0;
                                for (MsgFlagEntity entity : entities) {
                                    if (entity.getDevice_msg().get(i).getStatus() == 1) {
                                        status = 1;
                                        break;
                                    }
                                }
                                detail.setStatus(status);
                                details.add(detail);
                            }
                        }
                        // The result arrives asynchronously; if the view detached meanwhile it is
                        // dropped.
                        if(!isViewAttached()){
                            return;
                        }
                        getMvpView().showDateChooser(details);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure of the status request reaches the view as an error with an
                        // empty message.
                        getMvpView().onError("");
                    }
                });
    }

    /**
     * Shows the chooser only when the cache has dynamic devices and a view is attached; otherwise
     * nothing happens.
     */
    @Override
    public void loadAllDevices() {
        List<Device> devices = DeviceCache.getInstance().getAllDynamicDevices();
        if (devices != null && !devices.isEmpty()) {
            if(!isViewAttached()){
                return;
            }
            getMvpView().showDeviceChooser(devices);
        }
    }

    /**
     * Offers a fixed set of five types in this order; ALL, the default filter, is not among them.
     */
    @Override
    public void loadAllMsgType() {
        List<PushMsgType> types = new ArrayList<>();
        types.add(PushMsgType.MOTION);
        types.add(PushMsgType.VOICEDET_BABYCRY);
        types.add(PushMsgType.HUMAN_DETECTG);
        types.add(PushMsgType.CALL);
        types.add(PushMsgType.VIDEO_AUDIO_MSG);
        getMvpView().showMsgChooser(types);
    }

}
