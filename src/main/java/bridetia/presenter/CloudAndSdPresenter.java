/*
 * Connects views to a CloudSDModel. The constructor stores the given view under each of three view
 * interfaces it implements, registers itself as the model's callback listener and then initialises
 * the model's date. Request methods forward to the model, picking the cloud or SD-card path by
 * media data type, and the model answers through the OnCallbackListener methods, which turn
 * results into view calls. The warning-message query calls CloudService directly on a new thread
 * and answers on the main thread, while cloud index results are passed back through a Handler.
 */
package bridetia.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import bridetia.constant.CloudDetailState;
import bridetia.entity.DeviceCloudInfo;
import bridetia.view.ICloudAndSdView;
import bridetia.view.ICloudView;
import bridetia.view.IWarnMsgView;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.cloud.player.CloudRecordIndexHelper;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import video.bean.CloudRecordInfo;
import video.constant.MediaDataType;
import video.listener.OnCallbackListener;
import video.model.CloudSDModel;
import video.view.IBaseView;

public class CloudAndSdPresenter implements OnCallbackListener {
    private static final String TAG = "CloudAndSdPresenter";

    private CloudSDModel mCloudSdModel;
    private ICloudAndSdView iCloudAndSdView;
    private ICloudView iCloudView;
    private IWarnMsgView iWarnMsgView;

    /**
     * A view may implement several interfaces, so each check is independent; interfaces it lacks
     * leave their field null, and every callback checks for null before use.
     */
    public CloudAndSdPresenter(IBaseView baseView, MediaDataType mediaDataType) {
        if (baseView instanceof ICloudAndSdView) {
            iCloudAndSdView = (ICloudAndSdView) baseView;
        }
        if (baseView instanceof ICloudView) {
            iCloudView = (ICloudView) baseView;
        }
        if (baseView instanceof IWarnMsgView) {
            iWarnMsgView = (IWarnMsgView) baseView;
        }
        mCloudSdModel = new CloudSDModel(mediaDataType);
        mCloudSdModel.setOnCallbackListener(this);
        mCloudSdModel.initDate();

    }

    public void setData(String data) {
        mCloudSdModel.setId(data);
    }

    /**
     * The stored day is the base that getPlayInfo adds its time offset to.
     */
    public void setDate(int year, int month, int day) {
        mCloudSdModel.setDate(year, month, day);
    }

    /**
     * BRIDETIA selects the cloud path and any other type selects the SD-card path; the answer
     * arrives later through onCloudStateCallback or onSDStateCallback.
     */
    public void getState() {
        if (mCloudSdModel.getMediaDataType() == MediaDataType.BRIDETIA) {
            getCloudState();
        } else {
            getSDState();
        }
    }

    /**
     * Only the first token's sign_info is examined: a non-empty list gives onWarnMsgNormal, while
     * an empty or null sign list, an empty or null token list, or an error all give onWarnMsgNull.
     * The request runs on a new thread and both handlers run on the main thread, so they can touch
     * the view.
     */
    public void getWarnRecordList(final String deviceId, long dateTimeInMillis) {
        Log.i(TAG, "getWarnRecordList deviceId = " + deviceId + ",time=" + dateTimeInMillis);
        CloudService.getService()
                .getMsgSecurityTokens(1005, deviceId, dateTimeInMillis, 2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                    @Override
                    public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        List<MsgSecurityToken> msgTokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        if (msgTokens != null && msgTokens.size() > 0) {
                            MsgSecurityToken msgToken = msgTokens.get(0);
                            List<?> signList = msgToken.getSign_info();
                            if (signList != null && signList.size() > 0) {
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNormal();
                                }
                            } else {
                                Log.i(TAG, "getWarnRecordList getMsgSecurityTokens sign_info = " + signList);
                                if (iWarnMsgView != null) {
                                    iWarnMsgView.onWarnMsgNull();
                                }
                            }
                        } else {
                            Log.i(TAG, "getWarnRecordList getMsgSecurityTokens is empty.");
                            if (iWarnMsgView != null) {
                                iWarnMsgView.onWarnMsgNull();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "getWarnRecordList getMsgSecurityTokens", throwable);
                        if (iWarnMsgView != null) {
                            iWarnMsgView.onWarnMsgNull();
                        }
                    }
                });
    }

    private void getSDState() {
        mCloudSdModel.getSdState();
    }

    public void getSDRecordList() {
        mCloudSdModel.getSDRecordList();
    }

    private void getSDPlayerInfo(long seek) {
        mCloudSdModel.getSDRecordPlayInfo(seek);
    }

    private void getCloudState() {
        mCloudSdModel.getCloudState();
    }

    /**
     * The result comes back through onCloudStateListCallback and goes only to the ICloudView.
     */
    public void getCloudStateList(List<Device> deviceIdList) {
        mCloudSdModel.getCloudStateByList(deviceIdList);
    }

    /**
     * 获取云录像列表
     */
    public void getCloudRecordList() {
        mCloudSdModel.getCloudRecordList();
    }

    /**
     * 获取云录像信息
     */
    public void getCloudPlayerInfo(String deviceId, long seek) {
        mCloudSdModel.getCloudRecordPlayInfo(deviceId, seek);
    }

    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg) {
        mCloudSdModel.getCloudRecordPlayInfoByPushMsg(pushMsg);
    }

    /**
     * 获取播放信息
     */
    public void getPlayInfo(String deviceId, long time) {
        // The time is an offset added to the model's stored day; for example a day value D and
        // time 5000 give seek D + 5000. The cloud path passes the device id, and the SD path
        // ignores it.
        if (mCloudSdModel.getMediaDataType() == MediaDataType.BRIDETIA) {
            getCloudPlayerInfo(deviceId, (mCloudSdModel.getDate() + time));
        } else {
            getSDPlayerInfo((mCloudSdModel.getDate() + time));
        }
    }


    @Override
    public void onSDStateCallback(GetBaseInfoResponse info) {
        if (iCloudAndSdView == null) {
            return;
        }
        // A null response or a zero card size with an unrecognised getDana_id value reports an
        // exception; "offline" and "sleep" have their own callbacks. Calling equals on the literal
        // makes a null value fall through to the exception case instead of throwing.
        if (info == null) {
            iCloudAndSdView.onSdInfoException();
        } else if (info.getSdc_size() == 0) {
            if ("offline".equals(info.getDana_id())) {
                iCloudAndSdView.onDeviceOffline();
            } else if ("sleep".equals(info.getDana_id())) {
                iCloudAndSdView.onDeviceSleep();
            } else {
                iCloudAndSdView.onSdInfoException();
            }
        } else {
            iCloudAndSdView.onSdInfoNormal(info.getSdc_size(), info.getSdc_free());
        }
    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo userCloudInfo) {
        if (iCloudAndSdView == null) {
            return;
        }
        CloudDetailState cloudDetailState = userCloudInfo.getCloudState();
        if (cloudDetailState == CloudDetailState.OPENED_NORMAL || cloudDetailState == CloudDetailState.NEAR_EXPIRE) {
            Log.d(TAG, "onCloudStateCallback onCloudNormal");
            iCloudAndSdView.onCloudNormal(userCloudInfo);
        } else if (cloudDetailState == CloudDetailState.HAS_EXPIRED) {
            Log.d(TAG, "onCloudStateCallback onCloudExpire");
            iCloudAndSdView.onCloudExpire(userCloudInfo);
        } else if (cloudDetailState == CloudDetailState.NOT_SUPPORT) {
            Log.d(TAG, "onCloudStateCallback onCloudNotSupport");
            iCloudAndSdView.onCloudNotSupport();
        } else {
            Log.i(TAG, "onCloudStateCallback onCloudUnOpen");
            iCloudAndSdView.onCloudUnOpen(userCloudInfo);
        }

    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> userCloudInfoList) {
        // The list is passed on unchanged, null included.
        if (iCloudView != null) {
            iCloudView.showCloudInfoList(userCloudInfoList);
        }
    }


    @Override
    public void onCloudRecordListCallback(final ArrayList<CloudRecordInfo> recordInfos) {
        if (iCloudAndSdView == null) {
            return;
        }
        if (recordInfos != null && recordInfos.size() > 0) {
            Collections.sort(recordInfos, new Comparator<CloudRecordInfo>() {
                @Override
                public int compare(CloudRecordInfo lhs, CloudRecordInfo rhs) {
                    // Comparing with < and > rather than subtracting keeps large start times from
                    // overflowing the int result.
                    if (lhs.getStartTime() < rhs.getStartTime()) {
                        return -1;
                    } else if (lhs.getStartTime() > rhs.getStartTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            iCloudAndSdView.onTimeLineDraw(recordInfos);
        } else {
            iCloudAndSdView.onTimelineNull();
        }
    }

    @Override
    public void onCloudRecordStartCallback(boolean isReschedule, int errorCode, CloudRecordDevice cloudRecordDevice) {
        if (iCloudAndSdView != null) {
            // Zero means success and starts playback; any other code goes to the view unchanged.
            if (errorCode == 0) {
                iCloudAndSdView.onHandlePlayCloud(cloudRecordDevice);
            } else {
                iCloudAndSdView.onPlayCloudError(errorCode);
            }
        }
    }

    @Override
    public void onCloudRecordStartError() {
        if (iCloudAndSdView != null) {
            iCloudAndSdView.onHandlePlayCloudError();
        }
    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice sdRecordDevice) {
        if (iCloudAndSdView != null) {
            iCloudAndSdView.onHandlePlaySD(sdRecordDevice);
        }
    }

    /**
     * Bound to the looper of the thread that builds the presenter, so index results reach the view
     * on that thread whatever thread the helper calls back on. what 0 carries a CloudIndexEntity
     * in obj; any other what is treated as failure.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                CloudIndexEntity cloudIndexEntity = (CloudIndexEntity) msg.obj;
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.onCloudRecordIndexSuccess(cloudIndexEntity);
                }
            } else {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.onCloudRecordIndexFailure();
                }
            }
        }
    };

    /**
     * 获取云录像索引信息
     */
    public void getIndexOfCloudInfo(CloudRecordPlayInfo info) {
        // A new helper serves each call. Success is posted as what 0 with the entity, failure as
        // an empty message with what 1, matching the handler's branches.
        CloudRecordIndexHelper indexHelper = new CloudRecordIndexHelper();
        indexHelper.setOnCloudRecordIndexCallback(new CloudRecordIndexHelper.OnCloudRecordIndexCallback() {
            @Override
            public void onCloudIndex(CloudIndexEntity cloudIndexEntity) {
                // Message.obtain reuses a pooled Message instead of allocating one.
                Message message = Message.obtain();
                message.what = 0;
                message.obj = cloudIndexEntity;
                handler.sendMessage(message);
            }

            @Override
            public void onCloudIndexFailure() {
                handler.sendEmptyMessage(1);
            }
        });

        String host = info.getHost();
        String bucket = info.getBucket();
        String path = info.getPath();
        indexHelper.getIndexOfCloudInfo(host, bucket, path);
    }

    /**
     * After this, callbacks aimed at these two views return without doing anything; iWarnMsgView
     * keeps its reference.
     */
    public void release() {
        iCloudView = null;
        iCloudAndSdView = null;
    }

}
