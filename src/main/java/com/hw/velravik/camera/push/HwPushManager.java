/*
 * Registers the app for push delivery through the HMS SDK and reports tokens and received messages
 * through PushStatusService. init asks the service to select a push platform, then fetches a token
 * on a background thread. The token is saved in the "hw-ipc" preferences under "push_token" and
 * reported with a pushId made of "HMS_" plus the client id. uinit deletes the token. For incoming
 * messages, filterMsg stores one PushMsgTAG row per message id and receiving platform, and
 * broadcasts a message locally only on its first arrival. reportPushReceived acknowledges receipt
 * to the service and counts each acknowledgement in the stored row.
 */
package com.hw.velravik.camera.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.module.BaseApplication;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.platform.result.push.ReportPushMetaDataResult;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.result.push.SelectPushPlatformResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

import video.utils.PhoneSystemUtil;

public class HwPushManager {
    public static final String TAG = "huaweipush";
    private static int count = 0;


    public static void init(Context context) {
        // The platform selection is sent with an empty event string.
        installPush("");
        showPushAgreement();
        getToken(context);
    }

    public static void uinit(Context context) {
        unregistToken(context);
    }

    public static void getToken(Context context) {
        count ++;
        LogUtil.e(TAG, "getToken");
        LogUtil.e(TAG, "brand = " + PhoneSystemUtil.getDeviceBrand());
        // Both branches run the same token request on a new thread, and only the log line differs.
        // HmsInstanceId.getToken blocks on network I/O, so it must stay off the main thread.
        if (PhoneSystemUtil.isEMUI()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // read from agconnect-services.json
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        // A null or empty token skips both the save and the report.
                        if (!TextUtils.isEmpty(token)) {
                            if (BaseApplication.mContext != null) {
                                // The token is stored only when the application context exists,
                                // but the report below runs either way.
                                BaseApplication.mContext.getSharedPreferences("hw-ipc", Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
                            }
                            // For example, a client id of "abc" gives "HMS_abc", which is sent as
                            // push_id with the token as app_did.
                            String aaidpushid = "HMS_" + MetaDataUtil.getClientId(BaseApplication.mContext);
                            LogUtil.w(TAG, "reportPushMetaData ; onToken: token received; pushId = " + aaidpushid);
                            reportPushMetaData(aaidpushid, token);
                        }
                    } catch (ApiException e) {
                    }
                }
            }.start();
        } else {
            LogUtil.e(TAG, "非emui getToken");
            new Thread() {
                @Override
                public void run() {
                    try {
                        // read from agconnect-services.json
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                        if (!TextUtils.isEmpty(token)) {
                            if (BaseApplication.mContext != null) {
                                BaseApplication.mContext.getSharedPreferences("hw-ipc", Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
                            }

                            String aaidpushid = "HMS_" + MetaDataUtil.getClientId(BaseApplication.mContext);
                            LogUtil.w(TAG, "reportPushMetaData ; onToken: token received; pushId = " + aaidpushid);
                            reportPushMetaData(aaidpushid, token);
                        }
                    } catch (ApiException e) {
                    }
                }
            }.start();

        }
    }


    /**
     * Does nothing when BaseApplication.mContext is null. Otherwise it deletes the HCM token for
     * the configured app id on a background thread, and leaves the saved push_token in
     * preferences.
     */
    public static void unregistToken(Context context) {
        if (BaseApplication.mContext != null) {
            String oldToken = BaseApplication.mContext.getSharedPreferences("hw-ipc", Context.MODE_PRIVATE).getString("push_token","");
            new Thread() {
                @Override
                public void run() {
                    try {
                        String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                        HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                    } catch (ApiException e) {
                    }
                }
            }.start();
        }
    }


    private static void installPush(String event) {
        // The list offered to the service holds a single entry: the value of PushPlatform.Huawei,
        // which is 4.
        List<Integer> pushPlatforms = Arrays.asList(PushPlatform.Huawei.value());
        // The leading 0 and Build.BRAND are passed straight to selectPushPlatform, and both the
        // result and any error are ignored.
        PushStatusService.getInstance()
                .selectPushPlatform(0, Build.BRAND, event, pushPlatforms)
                .subscribe(new Action1<SelectPushPlatformResult>() {
                    @Override
                    public void call(SelectPushPlatformResult selectPushPlatformResult) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Wraps one map holding push_id and app_did in the list the service takes and passes 1 as the
     * first argument. Errors are only logged.
     */
    public static void reportPushMetaData(String aaidpushid, String aaidtoken){
        List<Map<String, String>> pushMetadataList = new ArrayList<>();

        Map<String, String> pushMetadata = new HashMap<>();
        pushMetadata.put("push_id", aaidpushid);
        pushMetadata.put("app_did", aaidtoken);
        pushMetadataList.add(pushMetadata);
        PushStatusService.getInstance()
                .reportPushMetaData(1, pushMetadataList)
                .subscribe(new Subscriber<ReportPushMetaDataResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtil.e("ReportPushMetaDataResult", " ReportPushMetaDataResult: error:" + e.getMessage());
                    }

                    @Override
                    public void onNext(ReportPushMetaDataResult reportPushMetaDataResult) {
                    }
                });    }

    /**
     * On success, the stored row that matches both msg_id and received_platform has its reported
     * count raised by one, e.g. from 0 to 1. If no row matches, nothing is updated. A failed
     * request is only logged.
     */
    public static void reportPushReceived(final PushMsgTAG pushMsgTAG, final DbUtils db){
        LogUtil.d("dog","reportPushReceived...");
        PushStatusService.getInstance()
                .reportPushReceived(3, pushMsgTAG)
                .subscribe(new Subscriber<ReportPushReceivedResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("dog",e.getMessage());
                    }

                    @Override
                    public void onNext(ReportPushReceivedResult reportPushReceivedResult) {
                        LogUtil.d("dog",pushMsgTAG.getReceived_platform()+" reportPushReceived success");
                        try {
                            PushMsgTAG pushMsgTAG2 = db.findFirst(Selector.from(PushMsgTAG.class)
                                    .where("msg_id","=", pushMsgTAG.getMsg_id())
                                    .and("received_platform","=",pushMsgTAG.getReceived_platform()));
                            if (pushMsgTAG2 != null) {
                                pushMsgTAG2.setReported(pushMsgTAG2.getReported() + 1);
                                db.update(pushMsgTAG2);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Being static synchronized, it locks the class, so two concurrent callers cannot both find no
     * rows for the same msg_id and both broadcast the message.
     */
    static synchronized void filterMsg(Context context, DbUtils db, PushMsg msg, PushMsgTAG msgTAG) throws DbException {
        List<PushMsgTAG> msgTAGS = db.findAll(Selector.from(PushMsgTAG.class).where("msg_id", "=", msg.getMsgId()));

        // Example: message 42 arriving from platform 4 with no rows stored is saved and broadcast.
        // The same message later from platform 2 is only saved. A repeat from platform 4 is
        // neither saved nor broadcast.
        if (msgTAGS == null || msgTAGS.size() == 0){
            LogUtil.d("dog","save msg tag");
            db.save(msgTAG);
            notifyAlarmMsg(context,msg);
        } else {
            boolean hasReceived = false;
            // hasReceived turns true if any stored row for this id has the same received_platform.
            // The loop checks every row and does not stop early.
            for (PushMsgTAG msgTAG2 : msgTAGS) {
                if (TextUtils.equals(msgTAG.getReceived_platform(),msgTAG2.getReceived_platform())){
                    hasReceived = true;
                }
            }
            if (!hasReceived){
                db.save(msgTAG);
            }

        }
    }

    private static void notifyAlarmMsg(Context context, PushMsg msg) {
        // LocalBroadcastManager delivers only to receivers registered in this process for the same
        // action string.
        Intent intent = new Intent("com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2");
        intent.putExtra("extra_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void notifySysMsg(Context context, SdkBaseSysMsg msg) {
        Intent intent = new Intent("com.velravik.video.sdk.intent.ACTION_SYS_MSG_2");
        intent.putExtra("extra_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    private static void showPushAgreement() {
    }
}
