/*
 * Android service that keeps the native push engine running and turns its callbacks into local
 * broadcasts. On create it registers itself as the engine's PushListener and as a DnsManager
 * callback, and sets a repeating 20-minute alarm that restarts the service. Every onStartCommand,
 * and every DNS result that carries the video-policy key, runs startPushService. That method
 * starts the engine, or restarts it when its status check fails, and then launches InnerService.
 * Engine callbacks reset or drive up to five restart retries, stop the service on another login,
 * and have onReceive parse alarm and system messages and broadcast them under DanaPushManager's
 * actions. mDestroyed keeps late callbacks from restarting anything after onDestroy.
 */
package com.velravik.sdk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.util.DbUtils;
import com.velravik.sdk.dns.host.DnsManager;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.result.push.ReportPushReceivedResult;
import com.velravik.sdk.platform.service.PushStatusService;
import com.velravik.sdk.push.listener.PushListener;
import com.velravik.sdk.push.permission.DanaPermission;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.DanaPush;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 此服务的职责为接受推送消息并按推送类型分发
 */
public class DanaPushService extends Service implements PushListener, DnsManager.DnsResultCallback {

    public static final String ACTION_PUSH_CHECK = "com.velravik.video.sdk.intent.ACTION_PUSH_CHECK";
    private AlarmManager alarmManager;
    private DanaPushManager mDanaPushManager;
    private PendingIntent pendingIntent;
    private DanaPermission mDanaPermission;
    /**
     * Twenty minutes in milliseconds; each alarm tick arrives as onStartCommand and checks the
     * engine again.
     */
    private static final long INTERVAL = 20 * 60 * 1000;
    private PowerManager.WakeLock wakeLock;
    /**
     * Static, so it is shared by all instances; it counts restart attempts after start failures
     * and is reset to 0 by the onStart and onStop callbacks.
     */
    private static volatile int RETRY_START_TIMES = 0;
    /**
     * Set first in onDestroy and read by onResult and onStartFailure, which can still be called
     * afterwards; volatile makes the write visible to whichever thread delivers them.
     */
    private volatile boolean mDestroyed = false;
    private final int MAX_START_TIMES = 5;


    public DanaPushService() {
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, DanaPushService.class);
        context.startService(intent);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, DanaPushService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener must be registered before the engine is started, so that its callbacks
        // reach this service.
        preparePushManager();
        startCheckPushStateAlarm();
        LogUtil.d("DanaPushService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Also run here because the null check keeps repeat calls cheap, and a restart can reach
        // onStartCommand before anything else has run.
        preparePushManager();
        startPushService();
        LogUtil.e("DanaPushService", "onStartCommand，START_STICKY_COMPATIBILITY flags");
        return START_STICKY_COMPATIBILITY;
    }

    /**
     * The null check registers the listener and the DNS callback once per instance; onDestroy
     * removes the DNS callback again.
     */
    private void preparePushManager() {
        if (mDanaPushManager == null) {
            mDanaPushManager = DanaPushManager.getInstance();
            mDanaPushManager.setPushListener(this);
            DnsManager.getInstance().addDnsResultCallback(this);
        }
    }


    /**
     * Holds a partial wake lock while DanaPushManager.start runs, so the CPU stays awake for the
     * start; this can run on the main thread or on the Timer thread below.
     */
    private void dirtyWakeupPushService() {
        acquireWakeLock();
        DanaPushManager.getInstance().start();
        releaseWakeLock();
    }

    /**
     * Covers three cases. A running engine that passes checkStatus is left alone. A running engine
     * that fails checkStatus is stopped now and started again 2 s later on a Timer thread. A
     * stopped engine is started at once. Every case then starts InnerService.
     */
    private void startPushService() {
        startForeground(0, null);
        if (DanaPushManager.getInstance().isPushServiceStarted()) {
            if (!DanaPushManager.getInstance().checkStatus()) {
                DanaPushManager.getInstance().stop();
                // restart the push after a short delay
                Timer timer = new Timer();
                // The delayed start runs on this Timer's own background thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        dirtyWakeupPushService();
                    }
                }, 2000);
            }
        } else {
            dirtyWakeupPushService();
        }
        // InnerService's onStartCommand calls DanaPushManager.setForeground with the stored
        // keep-alive service and itself.
        startService(new Intent(this, InnerService.class));
    }

    /**
     * 上报接收到的报警消息.
     *
     * @param pushMsgTags 保存未成功上报的“接收到混合消息ID”
     */
    public void reportPushReceived(final List<ReportPushReceivedRequest.PushMsgTAG> pushMsgTags, final DbUtils db) {
        LogUtil.d("dog", "reportPushReceived...");
        PushStatusService instance = PushStatusService.getInstance();
        instance.reportPushReceived(3, pushMsgTags.get(0))
                .subscribe(new Subscriber<ReportPushReceivedResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("dog", e.getMessage());

                    }

                    @Override
                    public void onNext(ReportPushReceivedResult service_res) {
                        LogUtil.d("dog", "reportPushReceived success");

                        // Removal waits for a successful report, so failed tags stay at the head.
                        ReportPushReceivedRequest.PushMsgTAG reportedTag = pushMsgTags.remove(0);
                        try {
                            ReportPushReceivedRequest.PushMsgTAG pushMsgTag = db.findFirst(Selector.from(ReportPushReceivedRequest.PushMsgTAG.class)
                                    .where("msg_id", "=", reportedTag.getMsg_id())
                                    .and("received_platform", "=", reportedTag.getReceived_platform()));
                            // A tag with no stored row is still removed from the list; only the
                            // counter update is skipped.
                            if (pushMsgTag != null) {
                                pushMsgTag.setReported(pushMsgTag.getReported() + 1);
                                db.update(pushMsgTag);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * The PendingIntent carries no extras, so each tick arrives as a plain onStartCommand and runs
     * startPushService again.
     */
    private void startCheckPushStateAlarm() {
        Intent i = new Intent(this, DanaPushService.class);
        pendingIntent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
                INTERVAL, pendingIntent);
    }

    private void stopCheckPushStateAlarm() {
        if (alarmManager != null && pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
            pendingIntent = null;
        }
    }

    /**
     * Synchronized because it can run on both the main and the Timer thread. The null check keeps
     * one lock per instance, so overlapping starts share it.
     */
    private synchronized void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
            wakeLock.acquire();
        }
    }

    private synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }


    @Override
    public void onDestroy() {
        // Set before anything else so that DNS results or start failures arriving after this point
        // do nothing.
        mDestroyed = true;
        DnsManager.getInstance().removeDnsResultCallback(this);
        super.onDestroy();
        stopCheckPushStateAlarm();
        // Stopping the engine here also covers stops triggered by stopSelf in onOtherLogin.
        DanaPushManager.getInstance().stop();
        LogUtil.d("DanaPushService", "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart() {
        LogUtil.d("PushManager", "onStart success");
        // A successful start clears the retry count, so later failures get a fresh five attempts.
        RETRY_START_TIMES = 0;
    }

    @Override
    public void onStartFailure() {
        LogUtil.d("PushManager", "onStartFailure");
        // Sleeps 1 s on the callback's thread and then calls startPushService again. Example:
        // after five failures with no onStart or onStop in between, the count is 5 and no further
        // retry happens.
        if (!mDestroyed && RETRY_START_TIMES < MAX_START_TIMES) {
            SystemClock.sleep(1000);
            startPushService();
            RETRY_START_TIMES++;
        }


    }

    @Override
    public void onStop() {
        LogUtil.d("PushManager", "onStop");
        RETRY_START_TIMES = 0;
    }

    @Override
    public boolean onCheckStatus(boolean valid) {
        // The engine's validity flag is passed back unchanged.
        return valid;
    }


    @Override
    public void onReceive(DanaPush.PushMsgInfo msg) {
        LogUtil.d("PushManager", "onReceive");
        // Native type 2 carries JSON system or transparent data, type 3 is ignored, and every
        // other type is an alarm copied field by field into a PushMsg.
        if (msg.msgType != 2 && msg.msgType != 3) {
            PushMsg pushMsg = new PushMsg();
            pushMsg.setPushId(msg.danaMsgBody.pushId);
            pushMsg.setMsgId(msg.msgId);
            pushMsg.setDeviceId(msg.danaMsgBody.deviceId);
            pushMsg.setAttPath(msg.danaMsgBody.attPath);
            pushMsg.setAttType(msg.danaMsgBody.attType);
            pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.danaMsgBody.alarmLevel));
            pushMsg.setChannel(msg.danaMsgBody.channel);
            pushMsg.setCreateTime(msg.danaMsgBody.occurrenceTime);
            pushMsg.setRecordStartTime(msg.danaMsgBody.startTime);
            pushMsg.setMsgBody(msg.danaMsgBody.body);
            pushMsg.setMsgType(PushMsgType.getMsgType(msg.danaMsgBody.type));
            pushMsg.setAlarmDeviceId(msg.danaMsgBody.alarmRawDeviceId);
            handleReceivedPushMsg(pushMsg);
        } else if (msg.msgType == 2) {
            LogUtil.d("PushManager", "velravikService msgType = " + msg.msgType);
            // 系统消息/其他消息
            String msgData = new String(msg.otherMsgBody.bytes);
            try {
                JSONObject object = new JSONObject(msgData);
                // optInt gives -1 when msg_type is missing or not a number, and -1 marks a
                // transparent message.
                int msgType = object.optInt("msg_type", -1);
                LogUtil.d("PushManager", "msgType msgType = " + msgType);
                // 透传消息，msg_type为 无效值
                if (msgType == -1) {
                    handleTransparentMsg(msgData);
                } else {
                    // 有效类型消息
                    if (msgType == 1) {
                        SdkShareSysMsg sdkShareSysMsg = new SdkShareSysMsg();
                        JSONObject msg_body = object.getJSONObject("msg_body");
                        sdkShareSysMsg.msgId = object.getString("msg_id");
                        sdkShareSysMsg.createTime = object.getLong("create_time");
                        sdkShareSysMsg.msgType = SdkSysMsgType.type(msgType);
                        sdkShareSysMsg.status = SdkSysMsgHandleStatus.UNHANDLED;

                        sdkShareSysMsg.deviceId = msg_body.getString("device_id");
                        sdkShareSysMsg.deviceName = msg_body.getString("device_name");
                        sdkShareSysMsg.senderId = msg_body.getString("sender_id");
                        sdkShareSysMsg.senderName = msg_body.getString("sender_name");
                        sdkShareSysMsg.receiverName = msg_body.getString("receiver_name");
                        sdkShareSysMsg.shareType = ShareActionType.type(msg_body.getInt("action"));
                        handleReceivedSysMsg(sdkShareSysMsg);
                    } else if (msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5) {
                        // payMsg
                        SdkPaySysMsg sdkPaySysMsg = new SdkPaySysMsg();
                        JSONObject msg_body = object.getJSONObject("msg_body");
                        sdkPaySysMsg.msgId = object.getString("msg_id");
                        sdkPaySysMsg.createTime = object.getLong("create_time");
                        sdkPaySysMsg.msgType = SdkSysMsgType.type(msgType);
                        sdkPaySysMsg.serviceName = msg_body.getString("plan_name");
                        if (msgType == 2) {
                            sdkPaySysMsg.deviceName = msg_body.getString("device_name");
                            sdkPaySysMsg.payDay = msg_body.getString("pay_day");
                            sdkPaySysMsg.trailTimeSize = msg_body.getInt("trial_duration");
                            // The unit is read only for a positive duration; for example,
                            // trial_duration 0 leaves trailTimeUnit unset.
                            if (sdkPaySysMsg.trailTimeSize > 0) {
                                sdkPaySysMsg.trailTimeUnit = msg_body.getString("trial_duration_unit");
                            }
                        }
                        if (msgType == 3 || msgType == 4) {
                            sdkPaySysMsg.deviceName = msg_body.getString("device_name");
                        }
                        if (msgType == 5) {
                            sdkPaySysMsg.cardNumber = msg_body.getString("card_number");
                            sdkPaySysMsg.money = msg_body.getString("money");
                        }

                        handleReceivedSysMsg(sdkPaySysMsg);
                    }
                }
            } catch (JSONException e) {
                LogUtil.d("PushManager", "JSONException : " + e.getMessage());
                handleTransparentMsg(msgData);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager on the SDK builder's context, so only receivers
     * registered in this process get it.
     */
    public void handleReceivedPushMsg(PushMsg msg) {
        Intent intent = new Intent(DanaPushManager.ACTION_ALARM_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    public void handleReceivedSysMsg(SdkBaseSysMsg msg) {
        Intent intent = new Intent(DanaPushManager.ACTION_SYS_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, msg);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    public void handleTransparentMsg(String msgData) {
        Intent intent = new Intent(DanaPushManager.ACTION_TRANSPARENT_MSG);
        intent.putExtra(DanaPushManager.EXTRA_MSG, msgData);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

    @Override
    public void onOtherLogin() {
        // Stopping the service runs onDestroy, which stops the engine, cancels the alarm and
        // blocks retries.
        stopSelf();
    }

    @Override
    public void onResult(Map<String, String> map) {
        // DNS callback; once the video-policy key has a value, the engine is started, unless the
        // service is already destroyed.
        if (map != null && !mDestroyed) {
            String policy = map.get("video-policy.ictun.com");
            if (policy != null) {
                // 有值了开始启动 push
                startPushService();
            }
        }
    }


    /**
     * Helper service with no binding. Each start hands the stored keep-alive service and this
     * instance to DanaPushManager.setForeground. From JELLY_BEAN_MR2 on, that call puts this
     * instance in the foreground and then stops it.
     */
    public static class InnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            DanaPushManager.getInstance().setForeground(DanaPushManager.getInstance().getKeepAliveService(), this);
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
