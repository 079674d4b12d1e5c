/*
 * Receives push-service callbacks for token updates and pass-through messages. A new token is
 * reported together with a prefixed client id and cached in shared preferences. A raw message is
 * wrapped into an Intent and passed to handleHwMsg, which parses the JSON and dispatches on
 * msg_type: alert (0), device share (1), cloud plan expiry (8) and force logout (9). Types 0 and 1
 * build a receipt tag from the message id, current user and device, keep it in the local database
 * and report receipt back. Type 8 only notifies, and type 9 only broadcasts.
 */
package com.hw.velravik.camera.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.module.BaseApplication;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest.PushMsgTAG;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HwPushReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        // The push id is the client id with an "HMS_" prefix, and it is reported alongside the new
        // token.
        String pushId = "HMS_" + MetaDataUtil.getClientId(context);
        LogUtil.w("huaweipush", "reportPushMetaData ; onToken: pushId = " + pushId);
        HwPushManager.reportPushMetaData(pushId, token);
        // The token is cached under "push_token" in the private "hw-ipc" preferences only when the
        // application context is already set; otherwise it is reported but not stored.
        if (BaseApplication.mContext != null) {
            BaseApplication.mContext.getSharedPreferences("hw-ipc", Context.MODE_PRIVATE)
                    .edit()
                    .putString("push_token", token)
                    .apply();
        }

    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
        LogUtil.w("huaweipush", "onPushMsg ");
        // The Intent is only a carrier for handleHwMsg within this call and is never broadcast.
        // Its "bundle" extra is the payload text that gets parsed.
        Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.Huawei);
        intent.putExtra("bundle",new String(msg));
        intent.putExtra("method","onReceivePassThroughMessage");
        handleHwMsg(context, intent);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        LogUtil.w("huaweipush", "onEvent ");
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtil.w("huaweipush", "The Push connection status is:" + pushState);
    }

    private static void handleHwMsg(Context context, Intent intent){
        String bundle = intent.getStringExtra("bundle");
        // A missing or empty payload ends handling here.
        if (TextUtils.isEmpty(bundle)) {
            return;
        }
        // Any missing key or wrong-typed value throws JSONException, which abandons the whole
        // message after printing the stack trace.
        try {
            JSONObject object = new JSONObject(bundle);
            DbUtils db = DbUtils.create(context);
            // Only 0, 1, 8 and 9 are handled; any other value is parsed but ignored.
            int msgType = object.getInt("msg_type");
            if (msgType == 0) {
                PushMsg pushMsg = new PushMsg();
                pushMsg.setCreateTime(object.getLong("create_time"));
                pushMsg.setPushId(object.getString("receiver_id"));
                pushMsg.setMsgId(object.getString("msg_id"));

                JSONObject msgBody = object.getJSONObject("msg_body");
                // The one alert_device_id fills both the alarm device and the device id.
                pushMsg.setAlarmDeviceId(msgBody.getString("alert_device_id"));
                pushMsg.setDeviceId(msgBody.getString("alert_device_id"));
                pushMsg.setMsgType(PushMsgType.getMsgType(msgBody.getInt("alert_type")));
                // The tag holds the message id, the cached user's id, a fixed 2, this platform's
                // value and the device id.
                PushMsgTAG tag = new PushMsgTAG(pushMsg.getMsgId(), UserCache.getCache().getUser().getUserId(), 2, PushPlatform.Huawei.value(), pushMsg.getDeviceId());

                try {
                    // A DbException from filterMsg is logged and does not stop the receipt report
                    // below.
                    HwPushManager.filterMsg(context, db, pushMsg, tag);

                } catch (DbException e) {
                    e.printStackTrace();

                    LogUtil.e("dog", "save failure");
                }
                // Receipt is reported even when filterMsg failed to save.
                HwPushManager.reportPushReceived(tag, db);

            } else if (msgType == 1) {
                SdkShareSysMsg shareSysMsg = new SdkShareSysMsg();
                shareSysMsg.msgId = object.getString("msg_id");
                shareSysMsg.createTime = object.getLong("create_time");
                shareSysMsg.msgType = SdkSysMsgType.type(msgType);
                JSONObject msg = object.getJSONObject("msg_body");
                shareSysMsg.status = SdkSysMsgHandleStatus.UNHANDLED;
                shareSysMsg.deviceId = msg.getString("device_id");
                shareSysMsg.deviceName = msg.getString("device_name");
                shareSysMsg.senderId = msg.getString("sender_id");
                shareSysMsg.senderName = msg.getString("sender_name");
                shareSysMsg.receiverName = msg.getString("receiver_name");
                shareSysMsg.shareType = ShareActionType.type(msg.getInt("action"));
                PushMsgTAG pushMsgTAG = new PushMsgTAG(
                        shareSysMsg.msgId,
                        UserCache.getCache().getUser().getUserId(),
                        2,
                        PushPlatform.Huawei.value(),
                        shareSysMsg.deviceId);


                try {
                    // Tags already stored for this msg_id show whether the message has been
                    // received before.
                    List<PushMsgTAG> localPushMsg_Tags = db.findAll(Selector.from(PushMsgTAG.class).where("msg_id","=",shareSysMsg.msgId));

                    // Example: if msg_id X already has a tag from another platform, this
                    // platform's tag is saved but no notification is shown; if this platform's tag
                    // exists, nothing is saved.
                    if (localPushMsg_Tags != null && localPushMsg_Tags.size() != 0) {
                        boolean hasSame = false;
                        for (PushMsgTAG tag : localPushMsg_Tags) {
                            if (TextUtils.equals(pushMsgTAG.getReceived_platform(), tag.getReceived_platform())) {
                                hasSame = true;
                            }
                        }
                        if (!hasSame) {
                            db.save(pushMsgTAG);
                        }

                    } else {
                        //本地无数据
                        LogUtil.e("dog", "save msg tag");
                        // Only the first sighting of a message id saves a tag and shows the share
                        // notification.
                        db.save(pushMsgTAG);
                        HwPushManager.notifySysMsg(context, shareSysMsg);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    LogUtil.d("dog", "save failure");
                }

                HwPushManager.reportPushReceived(pushMsgTAG, db);
            } else if (msgType == 9) {

                // 广播通知其他页面关闭
                Intent intent1 = new Intent("com.velravik.video.force_logout");
                // The broadcast is sent through LocalBroadcastManager on the SDK context, so only
                // receivers registered with it inside the app get it.
                LocalBroadcastManager.getInstance(SdkManager.get().getContext()).sendBroadcast(intent1);
                LogUtil.e("nel_push", "force logout");

            } else if (msgType == 8) {
                // This message has no msg_id, so no tag is stored and no receipt is reported; the
                // notification is shown directly.
                SdkCloudExpireSysMsg pushMsg = new SdkCloudExpireSysMsg();
                JSONObject msgBody = object.getJSONObject("msg_body");
                pushMsg.trial_duration = msgBody.getInt("trial_duration");
                pushMsg.plan_name = msgBody.getString("plan_name");
                pushMsg.device_name = msgBody.getString("device_name");
                HwPushManager.notifySysMsg(context, pushMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
