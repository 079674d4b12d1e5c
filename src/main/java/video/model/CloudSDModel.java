/*
 * Loads one camera's recordings from cloud storage and from its SD card, clips each recording to
 * the selected day, and builds the play info the player needs; every result goes to an
 * OnCallbackListener. Callers create the model with a MediaDataType, call setId to resolve the
 * Device and create the lists for that type, set the day with initDate or setDate, then call
 * getCloudRecordList or getSDRecordList. Both list flows fill the shared cloudRecordInfoList and
 * pass it to onCloudRecordListCallback. Network work is subscribed on the RxJava io scheduler and
 * observed on the Android main thread, so the flatMap steps, the shared lists and the callbacks
 * all run on the main thread. Play requests wrap one entry in an SdRecordDevice or
 * CloudRecordDevice for the player.
 */
package video.model;

import bridetia.constant.AchieveType;
import bridetia.entity.DeviceCloudInfo;
import bridetia.util.CloudHelper;

import com.garviza.foundation.logger.Log;
import com.velravik.localfile.util.DateTimeUtils;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import video.bean.CloudRecordInfo;
import video.constant.MediaDataType;
import video.listener.OnCallbackListener;

/**
 * 云存、SD和设备管理的model类
 */
public class CloudSDModel {
    /**
     * Set once by the constructor; setId switches on it to decide which lists to create.
     */
    private MediaDataType mMediaDataType;
    /**
     * Every callback checks this for null first, so results are dropped without notice when no
     * listener is set.
     */
    private OnCallbackListener onCallbackListener;
    // SD卡数据源List
    private List<SdRecord> sdRecordList;
    /**
     * Last SD wrapper handed to the player by getSDRecordPlayInfo.
     */
    private SdRecordDevice sdRecordDevice;
    /**
     * Last cloud wrapper built by getCloudRecordPlayInfoByPushMsg.
     */
    private CloudRecordDevice cloudRecordDevice;
    /**
     * Holds only the current SD page: getSdRecordList clears it before each request and then fills
     * it from the response.
     */
    private ArrayList<RecordInfo> recordInfoList;
    /**
     * Day-clipped timeline entries shared by the cloud and SD flows; each public list call clears
     * it, and the pages or records then add to it before it goes to the listener.
     */
    private ArrayList<CloudRecordInfo> cloudRecordInfoList;

    // 云存数据源List
    private List<CloudRecordPlayInfo> cloudRecordPlayInfoList;
    private CloudRecordDevice cloudNextRecordDevice;

    /**
     * Resolved from DeviceCache in setId; getSdState reads its online type directly, so setId must
     * run before it.
     */
    private Device device;
    /**
     * Device id used in command info, cloud queries and the ids built for play records.
     */
    private String id;

    private static final String TAG = "CloudSDModel";

    /**
     * Counts getSdState attempts; the error handler retries while it is below 3 and resets it to 0
     * when it gives up. For example, three failures in a row give counts 1, 2 and 3, and the third
     * reports null.
     */
    int count;

    /**
     * Month is 1-based here, matching what initDate stores.
     */
    private int mDay;
    private int mYear;
    private int mMonth;
    /**
     * Paging cursor: the SD flow keeps it in seconds, while getCloudRecordList stores a
     * millisecond value in it.
     */
    private long timestamp;
    private int mCurrentChannel = 1; /*** 当前云存,sd回放的通道，这里进来默认都是1  ***/

    /**
     * The media type is fixed for the model's lifetime, because setId relies on it to create the
     * lists.
     */
    public CloudSDModel(MediaDataType mediaDataType) {
        mMediaDataType = mediaDataType;
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public MediaDataType getMediaDataType() {
        return mMediaDataType;
    }

    /**
     * Only the lists for this model's media type are created, and the lists of the other type stay
     * null, so call only the matching list and play methods. cloudRecordInfoList is recreated on
     * every call, which drops any earlier results.
     */
    public void setId(String id) {
        this.id = id;
        device = DeviceCache.getInstance().getDevice(id);
        switch (mMediaDataType) {
            case BRIDETIA:
                // 初始化数据List
                cloudRecordPlayInfoList = new ArrayList<>();
                break;
            case SD_RECORD:
                sdRecordList = new ArrayList<>();
                recordInfoList = new ArrayList<>();
                break;
        }
        cloudRecordInfoList = new ArrayList<>();
    }

    public int getCurrentChannel() {
        return mCurrentChannel;
    }

    /**
     * Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3, keeping the same
     * 1-based form that setDate takes.
     */
    public void initDate() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH)+1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Callers treat the result as milliseconds: the SD flow divides it by 1000 and the cloud flow
     * adds 86,400,000 to get the end of the day.
     */
    public long getDate(){
        return DateTimeUtils.formatDate(mYear,mMonth,mDay);
    }

    /**
     * Expects a 1-based month, the same form as initDate.
     */
    public void setDate(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * 云存功能开启状态
     */
    public void getCloudState() {
        // Asks the server only (SERVER_ONLY). A null result is just logged, and errors are only
        // logged, so in both cases the listener is not called.
        Log.d(TAG,"getCloudState");
        CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        if(deviceCloudInfo!=null)
                        {
                            if(onCallbackListener != null)
                            {
                                onCallbackListener.onCloudStateCallback(deviceCloudInfo);
                            }
                        }else {
                            Log.e(TAG,"getCloudState = null");
                        }
                    }
                    }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG,"getCloudState",throwable);
                    }
                });
    }

    /**
     * 获取列表云存状态
     */
    public void getCloudStateByList(List<Device> devices) {
        // Uses AchieveType.DEFAULT for the whole list. A null list and any error are only logged,
        // so the listener hears nothing in those cases.
        Log.d(TAG,"getCloudStateByList");
        CloudHelper.getCloudInoByDevList(devices, AchieveType.DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> deviceCloudInfos) {
                        if (deviceCloudInfos != null) {
                            if (onCallbackListener != null) {
                                onCallbackListener.onCloudStateListCallback(deviceCloudInfos);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getCloudStateByList", throwable);
                    }
                });
    }
    /**
     * SD卡功能开启状态
     */
    public void getSdState() {
        // Counted before the online check, so the offline and sleep paths also raise it.
        count++;
        // An offline device is not queried: the listener gets a made-up response whose dana_id is
        // "offline", and it tells the cases apart by that field.
        if (device.getOnlineType() == OnlineType.OFFLINE){
            if (onCallbackListener != null) {
                GetBaseInfoResponse getBaseInfoResponse = new GetBaseInfoResponse();
                getBaseInfoResponse.setDana_id("offline");
                onCallbackListener.onSDStateCallback(getBaseInfoResponse);
            }
            return;
        } else if (device.getOnlineType() != OnlineType.ONLINE){
            if (onCallbackListener != null) {
                GetBaseInfoResponse getBaseInfoResponse = new GetBaseInfoResponse();
                getBaseInfoResponse.setDana_id("sleep");
                onCallbackListener.onSDStateCallback(getBaseInfoResponse);
            }
            return;
        }
        // Base info is always asked for channel 1, over the CMD connection from getCmdDeviceInfo.
        GetBaseInfoRequest getBaseInfoRequest = new GetBaseInfoRequest();
        getBaseInfoRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getBaseInfo(getCmdDeviceInfo(), getBaseInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetBaseInfoResponse>() {
                    @Override
                    public void call(GetBaseInfoResponse getBaseInfoResponse) {
                        Log.i(TAG, "getSdState getBaseInfo " + getBaseInfoResponse);
                        if(onCallbackListener != null)
                        {
                            onCallbackListener.onSDStateCallback(getBaseInfoResponse);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getSdState getBaseInfo", throwable);
                        // Gives up after the third failed attempt. Until then it calls getSdState
                        // again, which repeats the online check and adds to count.
                        if (count >= 3) {
                            count = 0;
                            if (onCallbackListener != null) {
                                onCallbackListener.onSDStateCallback(null);
                            }
                        } else {
                            getSdState();
                        }
                    }
                });
    }


    /**
     * Converts the selected day to seconds and sets the window to [start, start + 86400]. For
     * example, a getDate of 1,700,000,000,000 gives a window from 1,700,000,000 to 1,700,086,400.
     */
    public void getSDRecordList() {
        LogUtil.d("channel","channel : "+mCurrentChannel) ;
        cloudRecordInfoList.clear();
        long startTime = getDate()/1000;
        timestamp = startTime;
        // The window lives in fields so the recursive page requests clip against the same day.
        startDayTime = timestamp;
        endDayTime = timestamp + 86400;
        getSdRecordList(timestamp, mCurrentChannel);
    }

    /**
     * Day window bounds in seconds, written only by getSDRecordList.
     */
    long endDayTime;
    long startDayTime;
    /**
     * Requests one page of SD records starting at the timestamp field. The time argument is only
     * compared with the share-permission time, and each page either asks for the next page or
     * clips and stores what it got.
     */
    private void getSdRecordList(long time, final int channel) {

        // Cleared so the last-record checks below look only at this page.
        recordInfoList.clear();

        boolean isSDCloudWatchPermission = DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(device);
        boolean isMyDevice = DeviceHelper.isMyDevice(device);
        // For a shared device that has SD/cloud watch permission, the query never starts before
        // the permission time, which is converted from ms to seconds.
        if (!isMyDevice && isSDCloudWatchPermission) {
            long sdCloudWatchPermissionTime = DeviceSharePermissionHelper.getSDCloudWatchPermissionTime(device) / 1000;
            if (sdCloudWatchPermissionTime > time)
            {
                timestamp = sdCloudWatchPermissionTime;
            }
        }

        // Asks for up to 30 records from the cursor on the given channel; the full-page test below
        // relies on this count.
        RecordListRequest recordListRequest = new RecordListRequest();
        recordListRequest.setCh_no(channel);
        recordListRequest.setGet_num(30);
        recordListRequest.setGet_type(1);
        recordListRequest.setLast_time(timestamp);

        Velravik.get().getDeviceSdk().command().recordList(getCmdDeviceInfo(), recordListRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<RecordListResponse, Observable<RecordInfo>>() {
                    @Override
                    public Observable<RecordInfo> call(RecordListResponse recordListResponse) {
                        // Copies the page into recordInfoList synchronously, before the checks
                        // below read it.
                        rx.Observable.from(recordListResponse.getRec_lists())
                                .subscribe(new Action1<RecordInfo>() {
                                    @Override
                                    public void call(RecordInfo recordInfo) {
                                        recordInfoList.add(recordInfo);
                                    }
                                });
                        if (recordInfoList != null && recordInfoList.size() != 0) {
                            // 一页取满且最后一条未越过当天结束，则继续请求下一页
                            if (recordInfoList.get(recordInfoList.size() - 1).getStart_time() < endDayTime
                                    && recordInfoList.get(recordInfoList.size() - 1).getStart_time()
                                       + recordInfoList.get(recordInfoList.size() - 1).getLength() <= endDayTime
                                    && recordInfoList.size() >= 30) {

                                // Full-page branch: records that start after the day are skipped,
                                // records that start before it have their head trimmed, and the
                                // rest are kept as they are.
                                for (RecordInfo recordInfo : recordInfoList) {
                                    if (recordInfo.getStart_time() > endDayTime) {
                                        continue;
                                    }
                                    if (recordInfo.getLength() > 0)
                                    {
                                        if (recordInfo.getStart_time() < startDayTime)
                                        {
                                            // Drops the part before the day. For example, start
                                            // 100 and length 300 with a day start of 160 become
                                            // start 160 and length 240.
                                            recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                            recordInfo.setStart_time(startDayTime);
                                            cloudRecordInfoList.add(new CloudRecordInfo(id, 1, recordInfo.getStart_time()*1000,recordInfo.getLength()*1000, RecordType.getType(recordInfo.getRecord_type())));
                                        }else {
                                            cloudRecordInfoList.add(new CloudRecordInfo(id, 1, recordInfo.getStart_time()*1000,recordInfo.getLength()*1000, RecordType.getType(recordInfo.getRecord_type())));
                                        }
                                    }
                                }

                                // The next cursor is one second after the last record ends. For
                                // example, a last record at 1000 with length 60 gives 1061.
                                timestamp = recordInfoList.get(recordInfoList.size() - 1).getStart_time()
                                            + recordInfoList.get(recordInfoList.size() - 1).getLength() + 1;
                                if (timestamp < endDayTime) {
                                    // Fetches the next page through a new subscription. The
                                    // "next_request" error then ends this chain, and onError
                                    // ignores that message, so only the final page's chain reports
                                    // the list built up across all pages.
                                    getSdRecordList(timestamp * 1000, channel);
                                    return Observable.error(new Throwable("next_request"));
                                }
                            } else {
                                // Last-page branch: records that start at or after the day end are
                                // skipped, and so are records that end before the day start.
                                for (int i = 0; i < recordInfoList.size(); i++) {

                                    if (recordInfoList.get(i).getStart_time() > endDayTime || recordInfoList.get(i).getStart_time() >= endDayTime) {
                                        continue;
                                    }
                                    if (recordInfoList.get(i).getLength() > 0) {
                                        RecordInfo recordInfo = recordInfoList.get(i);
                                        if (recordInfo.getStart_time() < startDayTime){
                                            if (recordInfo.getStart_time() + recordInfo.getLength() < startDayTime) {
                                                continue;
                                            } else if (recordInfo.getStart_time() + recordInfo.getLength() < endDayTime) {
                                                // Starts before the day and ends inside it, so the
                                                // head is trimmed as in the full-page branch.
                                                recordInfo.setLength((int) (recordInfo.getLength() - (startDayTime - recordInfo.getStart_time())));
                                                recordInfo.setStart_time(startDayTime);
                                            } else {
                                                // Starts before the day and ends after it, so the
                                                // record becomes the whole day.
                                                recordInfo.setLength(86400);
                                                recordInfo.setStart_time(startDayTime);
                                            }
                                        } else if (recordInfo.getStart_time() + recordInfo.getLength() > endDayTime) {
                                            // Overruns the day end, so it is cut at the end. For
                                            // example, a start 100 s before the end with length
                                            // 300 becomes length 100.
                                            recordInfo.setLength((int) (endDayTime - recordInfo.getStart_time()));
                                        }

                                        // Seconds are converted to milliseconds for the timeline,
                                        // and the channel stored is always 1.
                                        cloudRecordInfoList.add(new CloudRecordInfo(id, 1, recordInfo.getStart_time()*1000,recordInfo.getLength()*1000, RecordType.getType(recordInfo.getRecord_type())));
                                    }
                                }
                            }
                        }
                        return null;
                    }
                }).subscribe(new Subscriber<RecordInfo>() {
            @Override
            public void onCompleted() {
                LogUtil.d("SDRecord","onCompleted");
                if (onCallbackListener != null) {
                    onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.d("SDRecord","onError : "+throwable.getMessage());
                // Only the internal "next_request" signal is ignored here; any other failure
                // reports null.
                if (!"next_request".equals(throwable.getMessage())){
                    if (onCallbackListener != null) {
                        onCallbackListener.onCloudRecordListCallback(null);
                    }
                }
            }

            @Override
            public void onNext(RecordInfo recordInfo) {
                LogUtil.d("SDRecord","onNext");
            }
        });
    }

    /**
     * Works only when a listener is set. The SdRecord is in seconds and its id is the device id
     * followed directly by the start second. It is added to sdRecordList, but the player gets a
     * one-item list.
     */
    public void getSDRecordPlayInfo(long time, int channel) {

        if (onCallbackListener != null) {
            SdRecord sdRecord = new SdRecord();
            sdRecord.setChannelNum(channel);
            sdRecord.setId(id + time / 1000);
            sdRecord.setStartTime(time / 1000);
            sdRecordList.add(sdRecord);
            List<SdRecord> sdRecords = new ArrayList<>();
            sdRecords.add(sdRecord);
            sdRecordDevice = new SdRecordDevice(device, sdRecords);
            onCallbackListener.onSDRecordStartCallback(sdRecordDevice);
            LogUtil.d("SdRecord", "getSdRecordInfo: startTime = " + sdRecord.getStartTime());
        }
    }


    /**
     * Shortcut for channel 1.
     */
    public void getSDRecordPlayInfo(long time) {
        getSDRecordPlayInfo(time, 1);
    }

    /**
     * 获取云存录像列表
     */
    public void getCloudRecordList() {
        // The cloud flow stays in milliseconds: the window is [getDate(), getDate() + 86,400,000].
        cloudRecordInfoList.clear();
        long startTime = getDate();
        timestamp = startTime;
        getCloudRecordList(timestamp, startTime, startTime + 86400*1000, mCurrentChannel);
    }
    /**
     * Queries records from time on the given channel and clips each one to the window in onNext.
     * Both completion and errors report cloudRecordInfoList, so the listener always gets the list,
     * even if it is empty.
     */
    private void getCloudRecordList(final long time, final long startDayTime, final long endDayTime, int channel) {
        Velravik.get().getCloudService().getCloudRecordList(1, id, channel, time, 1, 65535)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCloudRecordListResult, Observable<CloudRecord>>() {
                    @Override
                    public Observable<CloudRecord> call(GetCloudRecordListResult getCloudRecordListResult) {
                        List<CloudRecord> cloudRecordList = getCloudRecordListResult.getCloudRecordList();
                        // A missing record list becomes an error, which onError turns into a
                        // report of the list as it stands.
                        if (cloudRecordList == null) {
                           return Observable.error(new Throwable());
                        }
                        return Observable.from(cloudRecordList);
                    }
                })
                .subscribe(new Subscriber<CloudRecord>() {
                    @Override
                    public void onCompleted() {
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(TAG, "getCloudRecordList", throwable);
                        if (onCallbackListener != null) {
                            onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
                        }
                    }

                    @Override
                    public void onNext(CloudRecord cloudRecord) {
                        CloudRecordInfo record = new CloudRecordInfo();

                        /*** 大于当天的end,忽略 ***/
                        if (cloudRecord.getStartTime() > endDayTime) {
                            return;
                        }
                        if (cloudRecord.getStartTime() < startDayTime) {
                            if (cloudRecord.getStartTime() + cloudRecord.getLength() >= startDayTime) {
                                // 跨天的情况
                                if (cloudRecord.getStartTime() + cloudRecord.getLength() > endDayTime) {
                                    cloudRecord.setStartTime(startDayTime);
                                    cloudRecord.setLength(86400000);
                                } else {
                                    // Head trim. For example, a start 60,000 ms before the day
                                    // with length 180,000 becomes length 120,000 at the day start.
                                    cloudRecord.setLength(cloudRecord.getLength() - (startDayTime - cloudRecord.getStartTime()));
                                    cloudRecord.setStartTime(startDayTime);
                                }
                            }
                        } else {
                            if (cloudRecord.getStartTime() <= endDayTime &&
                                    (cloudRecord.getStartTime() + cloudRecord.getLength() > endDayTime)) {
                                // Starts inside the day but overruns it, so it is cut at
                                // endDayTime.
                                cloudRecord.setLength(endDayTime - cloudRecord.getStartTime());
                            }
                        }
                        record.setStartTime(cloudRecord.getStartTime());
                        record.setTimeLen(cloudRecord.getLength());
                        // Any type other than PLAN is shown as an alert recording.
                        record.setRecordType(cloudRecord.getType() == CloudRecordType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
                        cloudRecordInfoList.add(record);
                    }
                });
    }


    /**
     * 获取云存录像播放所需要的相应参数（私有）
     */
    private void getCloudRecordPlayInfo(final String id, final long time, int channel, final int recordType) {
        // Asks for a single token for the requested time and channel.
        GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
        request.setNum(1);
        request.setCur_time(time);
        request.setChan_no(channel);
        request.setDevice_id(id);

        CloudService.getService().getCloudSecurityTokens(1001, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
                    @Override
                    public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult result) {
                        return Observable.from(result.getCloudSecurityTokens());
                    }
                })
                .map(new Func1<CloudSecurityToken, CloudRecordPlayInfo>() {
                    @Override
                    public CloudRecordPlayInfo call(CloudSecurityToken cloudSecurityToken) {
                        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
                        // Only the first sign info of each token is read.
                        SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
                        //密钥结果
                        int retCode = signInfo.getRet_code();
                        if (retCode != 0) {
                            Observable.error(new Throwable("retCode = -2"));
                            return null;
                        }

                        // The playable path is the URL prefix, sign name, URL suffix and signature
                        // joined in that order.
                        cloudRecordPlayInfo.setPath(cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
                        cloudRecordPlayInfo.setOffset(cloudSecurityToken.getOffset());
                        cloudRecordPlayInfo.setStartTime(cloudSecurityToken.getCur_time());
                        cloudRecordPlayInfo.setSize(signInfo.getSize());
                        cloudRecordPlayInfo.setType(recordType);

                        return cloudRecordPlayInfo;
                    }
                })
                .subscribe(new Action1<CloudRecordPlayInfo>() {
                    @Override
                    public void call(CloudRecordPlayInfo cloudRecordPlayInfo) {
                        Log.i(TAG, "getCloudRecordPlayInfo getCloudSecurityTokens" + cloudRecordPlayInfo);
                        // The record id uses the id argument, while the Device comes from this
                        // model's own id.
                        cloudRecordPlayInfo.setId(id + "_" + cloudRecordPlayInfo.getStartTime());
                        CloudRecordDevice recordDevice = new CloudRecordDevice(DeviceCache.getInstance().getDevice(CloudSDModel.this.id), Arrays.asList(cloudRecordPlayInfo));
                        // Keeps the time the caller asked for, not the token's cur_time.
                        recordDevice.setTimestamp(time);
                        if (onCallbackListener != null)
                            onCallbackListener.onCloudRecordStartCallback(true, 0, recordDevice);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getCloudRecordPlayInfo getCloudSecurityTokens", throwable);
                        if (onCallbackListener != null) {
                            // Any failure along the chain ends up here and is reported as a start
                            // error.
                            onCallbackListener.onCloudRecordStartError();
                        }
                    }
                });
    }

    /**
     * 解析图片链接获取云存录像播放所需要的相应参数，接收消息获取图片或者视频播放
     * 如果是视频，可能是mp4或者rtmp类型
     *
     * @param pushMsg
     */
    public void getCloudRecordPlayInfoByPushMsg(PushMsg pushMsg) {
        // 去掉录像路径中的https://前缀
        if (pushMsg.getRecordPath().contains("https://")) {
            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
        }

        // A message that links to a recording replaces the list with this one entry. Otherwise the
        // entry is added to the earlier ones, and the device carries all of them. Both paths need
        // the BRIDETIA list that setId creates.
        if (CloudRecordPlayback.isMsgLinkToRecord(pushMsg)) {
            cloudRecordPlayInfoList.clear();
            CloudRecordPlayInfo cloudRecordPlayInfo = pushMsg2CloudRecordPlayInfo(pushMsg);
            cloudRecordPlayInfo.setType(1);
            cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
            cloudRecordDevice = new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
            if (onCallbackListener != null)
                onCallbackListener.onCloudRecordStartCallback(true, 0, cloudRecordDevice);
        } else {
            CloudRecordPlayInfo cloudRecordPlayInfo = pushMsg2CloudRecordPlayInfo(pushMsg);
            cloudRecordPlayInfo.setType(1);
            cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
            cloudRecordDevice = new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
            if (onCallbackListener != null)
                onCallbackListener.onCloudRecordStartCallback(true, 0, cloudRecordDevice);
        }
    }

    /**
     * Builds play info from a push message after removing ":8080" from its path.
     */
    private CloudRecordPlayInfo pushMsg2CloudRecordPlayInfo(PushMsg pushMsg) {
        String path = pushMsg.getRecordPath();
        String tempPath;
        if (path.contains(":8080")) {
            tempPath = path.replace(":8080", "");
        } else {
            tempPath = path;
        }

        CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();

        // For "clips" paths the offset is the message's record length, or 16 when that is 0, and
        // the clip length is 8000. The current-time start set here is replaced below by the
        // message's create time.
        if (tempPath.contains("clips")) {
            if (pushMsg.getRecordTimeLen() == 0) {
                cloudRecordPlayInfo.setOffset(16);
            } else {
                cloudRecordPlayInfo.setOffset(pushMsg.getRecordTimeLen());
            }
            cloudRecordPlayInfo.setStartTime(System.currentTimeMillis());
            cloudRecordPlayInfo.setTimeLen(8000);
        } else {
            cloudRecordPlayInfo.setOffset(pushMsg.getRecordTimeLen());
        }

        cloudRecordPlayInfo.setStartTime(pushMsg.getCreateTime());
        // The id is the device id and the create time joined by "_", the same form as the
        // token-based path.
        cloudRecordPlayInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return cloudRecordPlayInfo;
    }

    /**
     * 获取云存录像播放所需要的相应参数（公有）
     */
    public void getCloudRecordPlayInfo(String id, long timestamp) {
        // Uses the current channel and record type 0.
        getCloudRecordPlayInfo(id, timestamp, mCurrentChannel, 0);
    }

    /**
     * Same as getCmdDeviceInfo except that the connection is VIDEO instead of CMD.
     */
    public CmdDeviceInfo getVideoDeviceInfo() {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(id);
        cmdDeviceInfo.setDevice_type(DeviceType.IPC);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        return cmdDeviceInfo;
    }

    /**
     * Used by the base-info and record-list commands in this class.
     */
    public CmdDeviceInfo getCmdDeviceInfo() {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(id);
        cmdDeviceInfo.setDevice_type(DeviceType.IPC);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.CMD);
        return cmdDeviceInfo;
    }
}
