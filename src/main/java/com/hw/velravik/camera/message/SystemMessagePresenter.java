/*
 * Presenter for the system-message screen. It fetches system messages from the SDK service and
 * converts each one with SystemMessageUtil.convert. It records the newest message time as the
 * last-read time in GlobalPrefs and hands the sorted list to the attached view. It also sends
 * accept or refuse answers to device-share invitations and deletes all messages. Every request
 * runs on a new thread. Except for the device-list request, each one delivers its result on the
 * Android main thread, where every view callback first checks isViewAttached so a detached view is
 * never touched.
 */
package com.hw.velravik.camera.message;

import android.content.Context;
import android.text.TextUtils;

import base.module.BaseApplication;
import base.mvp.BasePresenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.platform.result.v5.message.DeleteSystemMsgResultV5;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgListResultV5;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.preference.GlobalPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SystemMessagePresenter<V extends SystemMessageMvpView> extends BasePresenter<V> implements SystemMessageMvpPresenter<V> {
    private static final String TAG = "SystemMessagePresenter";
    /**
     * Used only to resolve the generic failed string when accepting a share fails with something
     * other than a PlatformApiError.
     */
    private Context context;

    public SystemMessagePresenter(Context ctx) {
        context = ctx;
    }

    /**
     * Does nothing, and calls the view back never, unless endTime and limit are both positive.
     * type is not sent to the service; it is only echoed to showMessageList or
     * showMessageListError so the view can tell which request answered.
     */
    @Override
    public void onLoadMessageList(final int type, long endTime, int limit) {
        if (endTime > 0 && limit > 0) {
            SystemMessageService.getService().getSysMsgListV5(0, endTime, limit)
                    .subscribeOn(Schedulers.newThread())
                    .map(new Func1<GetSysMsgListResultV5, List<SystemMessage>>() {
                        @Override
                        public List<SystemMessage> call(GetSysMsgListResultV5 result) {
                            // Read on the background thread inside the map step and used as the
                            // starting maximum, so the stored last-read time can only move
                            // forward, never back.
                            long lastReadMsgTime = GlobalPrefs.getPreferences(BaseApplication.mContext).getLastSysMsgReadTime();
                            // A null result or an empty message list maps to null. Under RxJava 1
                            // that null is emitted and reaches showMessageList as the list, rather
                            // than being raised as an error.
                            if (result == null) {
                                return null;
                            } else {
                                List<SdkBaseSysMsg> sdkMsgList = result.messages();
                                if (sdkMsgList == null || sdkMsgList.size() <= 0) {
                                    return null;
                                } else {
                                    List<SystemMessage> messages = new ArrayList<>();
                                    for (SdkBaseSysMsg sdkMsg : sdkMsgList) {
                                        SystemMessage message = SystemMessageUtil.convert(sdkMsg);
                                        // convert returns null for messages it cannot render.
                                        // Those are left out of the list and do not affect the
                                        // last-read time.
                                        if (message != null) {
                                            long time = message.time;
                                            if (time > lastReadMsgTime) {
                                                lastReadMsgTime = time;
                                            }
                                            messages.add(message);
                                        }
                                    }
                                    // Saved before sorting and whether or not the view is still
                                    // attached. Example: a stored value of 250 and message times
                                    // 100, 300 and 200 save 300; a page whose times are all below
                                    // 250 leaves 250 stored.
                                    GlobalPrefs.getPreferences(BaseApplication.mContext).putLastSysMsgReadTime(lastReadMsgTime);
                                    // Newest first, so times 100, 300 and 200 come out as 300,
                                    // 200, 100. Explicit branches avoid the overflow that
                                    // subtracting two longs and casting to int could cause. Equal
                                    // times keep their incoming order because Collections.sort is
                                    // stable.
                                    Collections.sort(messages, new Comparator<SystemMessage>() {
                                        @Override
                                        public int compare(SystemMessage message1, SystemMessage message2) {
                                            if (message1.time > message2.time) {
                                                return -1;
                                            } else if (message1.time < message2.time) {
                                                return 1;
                                            } else {
                                                return 0;
                                            }
                                        }
                                    });
                                    return messages;
                                }
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<SystemMessage>>() {
                        @Override
                        public void call(List<SystemMessage> messages) {
                            // The view may have been detached while the request was in flight.
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().showMessageList(type, messages);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Any failure ends here, whether from the service or from an exception
                            // thrown in the map step such as a preference or conversion error. The
                            // throwable's message may be null.
                            getMvpView().showMessageListError(type, throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * A null or empty deviceId or sysMsgId makes the call do nothing. On success the view is told
     * that the message sysMsgId was accepted, through updateMessageLayout(sysMsgId, true).
     */
    @Override
    public void onAcceptSharedDevice(String deviceId, final String sysMsgId) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(sysMsgId)) {
            Velravik.get().getDeviceInfoService().handleUserDeviceShare(1, deviceId, HandleShareType.AGREE, sysMsgId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HandleUserDeviceShareResult>() {
                        @Override
                        public void call(HandleUserDeviceShareResult handleDeviceShareResult) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getMvpView().updateMessageLayout(sysMsgId, true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // A PlatformApiError with code 5008 shows the share_outdate string,
                            // and any other platform error shows the server's error description.
                            // Every other throwable shows the generic failed string.
                            if (throwable instanceof PlatformApiError) {
                                PlatformApiError error = ((PlatformApiError) throwable);
                                if (error.getPlatformErrorCode() == 5008) {
                                    getMvpView().showMessage(R.string.share_outdate);
                                } else {
                                    getMvpView().showMessage(error.getErrorDescription());
                                }
                            } else {
                                getMvpView().showMessage(context.getString(R.string.failed));
                            }
                        }
                    });
            // Subscribed right after the accept request, not after it completes, and without
            // observeOn. Its result and any error are both discarded, so nothing here depends on
            // whether the accept succeeded.
            Velravik.get().getPlatformDeviceService().getDeviceList(1002, 0, 0).subscribeOn(Schedulers.newThread()).subscribe(new Action1<GetDeviceListResult>() {
                @Override
                public void call(GetDeviceListResult getDeviceListResult) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Follows onAcceptSharedDevice with the REFUSE action and updateMessageLayout(sysMsgId,
     * false). It sends no device-list request and shows reject_failed for errors that are not
     * PlatformApiError.
     */
    @Override
    public void onRefuseSharedDevice(String deviceId, final String sysMsgId) {
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(sysMsgId)) {
            Velravik.get().getDeviceInfoService().handleUserDeviceShare(2, deviceId, HandleShareType.REFUSE, sysMsgId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HandleUserDeviceShareResult>() {
                @Override
                public void call(HandleUserDeviceShareResult handleDeviceShareResult) {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().updateMessageLayout(sysMsgId, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (throwable instanceof PlatformApiError) {
                        PlatformApiError error = ((PlatformApiError) throwable);
                        if (error.getPlatformErrorCode() == 5008) {
                            getMvpView().showMessage(R.string.share_outdate);
                        } else {
                            getMvpView().showMessage(error.getErrorDescription());
                        }
                    } else {
                        getMvpView().showMessage(R.string.reject_failed);
                    }
                }
            });
        }
    }

    /**
     * Takes no arguments and has no guard, so it always sends the request. The view only learns
     * success or failure, and local state such as the stored last-read time is left unchanged.
     */
    @Override
    public void deleteAllMsg() {
        SystemMessageService.getService().deleteSysMsgV5(1, true, Arrays.asList(new String[]{""}))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeleteSystemMsgResultV5>() {
                    @Override
                    public void call(DeleteSystemMsgResultV5 deleteSystemMsgResultV5) {
                        // Like the other callbacks, these check isViewAttached before
                        // calling getMvpView.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().showDeleteSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().showDeleteFailure();
                    }
                });
    }
}
