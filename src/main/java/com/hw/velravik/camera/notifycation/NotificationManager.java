/*
 * Posts status-bar notifications for device alarm pushes and system messages through a lazily
 * created singleton. An alarm push first passes a muted-device check and a global alarm switch. A
 * call push then fetches the server time to choose between opening the call lock screen directly
 * and posting a notification; every other alarm type is posted straight away through notyfi.
 * Alarms use channel "01" with one notification id per alarm group, and system messages use
 * channel "02" with one id per message kind. Tapping a notification opens the splash screen when
 * isAppBeKilled() reports an unrestored session, and otherwise opens a screen chosen by intent
 * action.
 */
package com.hw.velravik.camera.notifycation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import base.module.BaseActivity;
import base.module.BaseApplication;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.result.v5.client.GetServerTimeResult;
import com.velravik.sdk.platform.service.v5.ClientService;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.preference.GlobalPrefs;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import video.CallVideoActivity;
import video.lock_screen.CallLockScreenActivity;

public class NotificationManager {
    /**
     * Posting with an id that is already showing replaces that notification, so each alarm group
     * (normal, smoke, door) shows at most one entry at a time.
     */
    private static final int NORMAL_PUSH_MSG_ID = 1001;
    private static final int SMOKE_PUSH_MSG_ID = 1002;
    private static final int DOOR_PUSH_MSG_ID = 1003;

    /**
     * One id per system message kind, so a new share, pay or cloud-expire message replaces only
     * the earlier one of the same kind.
     */
    private static final int SYS_SHARE_MSG_ID = 1004;
    private static final int SYS_PAY_MSG_ID = 1005;
    private static final int SYS_CLOUD_EXPIRE_ID = 1006;

    /**
     * The field is volatile so the double-checked locking in getInstance() never hands out a
     * partly constructed instance to another thread.
     */
    private static volatile NotificationManager mInstance;

    private NotificationManager() {}

    public static NotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (NotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new NotificationManager();
                }
            }
        }
        return mInstance;
    }

    public void notifyAlarmMsg(PushMsg pushMsg) {
        showAlarmMsgNotification(pushMsg);
    }

    public void notifySysMsg(SdkBaseSysMsg msg) {
        showSysMsgNotification(msg);
    }

    //报警消息的通知

    public void showAlarmMsgNotification(final PushMsg msg) {
        // Alarms from a device in the muted-device set are dropped here. Doorbell pushes pass this
        // check even when their device is muted.
        if (GlobalPrefs.getPreferences(BaseApplication.mContext).getCloseAlarmDeviceId().contains(msg.getAlarmDeviceId())
             && msg.getMsgType() != PushMsgType.DOOR_BELL_PUSH) {
            return;
        }

        // An alarm status of 0 drops every alarm, doorbell pushes included, because this check
        // runs after the mute exception.
        if (GlobalPrefs.getPreferences(BaseApplication.mContext).getAlarmStatus() == 0) {
            return;
        }

        //如果是呼叫消息，检查推送消息时间，是否应该通知到通知栏
        if (msg.getMsgType() == PushMsgType.CALL) {
            // The top activity's class name is compared against the two call screens, so a call
            // that arrives while one of them is already showing produces neither a lock screen nor
            // a notification.
            final String activityName = BaseApplication.get().getTopActivity();
            if (activityName.equals(CallLockScreenActivity.class.getName())
                    || activityName.equals(CallVideoActivity.class.getName())
                    || DeviceCache.getInstance().isEmpty()) {
                //当前应用界面处于锁屏界面或者话呼叫视频界面，或设备缓存为空，不需要提示
                return;
            } else {
                // The decision is asynchronous and runs on the main thread once the server time
                // arrives, so this method returns before anything is shown.
                ClientService.getService().getServerTime(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GetServerTimeResult>() {
                            @Override
                            public void call(GetServerTimeResult getServerTimeResult) {
                                long time = getServerTimeResult.getServerTimeMs();
                                // A call stays live for 30 seconds after creation. For example, a
                                // createTime of 10,000 ms gives liveUntil 40,000: a server time of
                                // 35,000 opens the call screen, while 45,000 posts a notification
                                // with isNotyfi true.
                                long liveUntil = msg.getCreateTime() + 1000 * 30;
                                if (liveUntil >= time) {//如果消息发送出来的时间在30s以内，弹出释锁界面
                                    // Above API 28 the call screen is started directly only when
                                    // isIsActivityPausedCall() is false; otherwise a notification
                                    // whose tap opens the call screen is posted instead. On API 28
                                    // and below the screen is always started directly.
                                    if (Build.VERSION.SDK_INT > 28) {
                                        if (!BaseActivity.isIsActivityPausedCall()) {
                                            CallLockScreenActivity.startActivity(BaseApplication.mContext, msg.getDeviceId(), msg.getMsgId());
                                        } else {
                                            notyfi(msg, false);
                                        }
                                    } else {
                                        CallLockScreenActivity.startActivity(BaseApplication.mContext, msg.getDeviceId(), msg.getMsgId());
                                    }
                                } else {
                                    notyfi(msg, true);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Without a server time the call's age can't be checked, so it is
                                // handled as if it were still live, using the same API-level
                                // branching.
                                LogUtil.d("get ServerTime error");
                                if (Build.VERSION.SDK_INT > 28) {
                                    if (!BaseActivity.isIsActivityPausedCall()) {
                                        CallLockScreenActivity.startActivity(BaseApplication.mContext, msg.getDeviceId(), msg.getMsgId());
                                    } else {
                                        notyfi(msg, false);
                                    }
                                } else {
                                    CallLockScreenActivity.startActivity(BaseApplication.mContext, msg.getDeviceId(), msg.getMsgId());
                                }

                            }
                        });
            }
        } else {
            // Non-call alarm types skip the server-time check and are posted immediately.
            notyfi(msg, false);
        }
    }

    /**
     * Builds and posts one alarm notification. isNotyfi only matters for CALL pushes: true marks
     * an expired call, whose tap then opens the push-message screen rather than the call screen.
     */
    private void notyfi(PushMsg msg, boolean isNotyfi) {
        // Registering channel "01" again on every alarm does not add a second channel, so repeated
        // calls leave a single channel.
        if (Build.VERSION.SDK_INT >= 26) {// android8.0之后需要设置NotificationChannel
            NotificationChannel channel = new NotificationChannel("01", "alarm", android.app.NotificationManager.IMPORTANCE_HIGH);
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) BaseApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.mContext);
        builder.setAutoCancel(true);
        builder.setChannelId("01");
        int msgTitle = generatePushMsgTitle(msg.getMsgType());
        // The device is looked up by the alarm device id, and when the cache has no such device
        // nothing is posted.
        Device device = DeviceCache.getInstance().getDevice(msg.getAlarmDeviceId());
        if (device == null)//设备缓存中找不到该设备
            return;
        String deviceName = device.getAlias();
        String contentName;
        // A null alias falls back to the device id; an empty alias is used as it is. For example,
        // the alias "Garage" produces the motion title string followed by "(Garage)".
        if (deviceName != null) {
            contentName = deviceName;
        } else {
            contentName = device.getDeviceId();
        }
        String title = BaseApplication.mContext.getString(msgTitle) + "(" + contentName + ")";
        builder.setContentTitle(title);
        int msgContent = generatePushMsgContent(msg.getMsgType());
        String content = BaseApplication.mContext.getString(msgContent);
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setTicker(title);
        Intent intent = new Intent();
        // When isAppBeKilled() is true, the tap starts SplashActivity as a launcher entry,
        // whatever the message type.
        if (isAppBeKilled()) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(BaseApplication.mContext, SplashActivity.class);
        } else {
            // A live call's tap targets the call lock screen by action, and setPackage keeps the
            // intent from resolving to any other app. Note that this branch passes
            // msg.getDeviceId(), while the title uses the alarm device id.
            if (msg.getMsgType() == PushMsgType.CALL && !isNotyfi) {
                intent.setAction("video.lock_screen.CallLockScreenActivity");
                intent.setPackage(BaseApplication.mContext.getPackageName());
                intent.putExtra("device_id", msg.getDeviceId());
                intent.putExtra("msg_id", msg.getMsgId());

            } else {
                // Every other case opens the push-message screen and carries the whole PushMsg
                // together with the alarm device id and the newMsg marker.
                intent.setAction("huawei.honor.ipc.pushmsg");
                intent.setPackage(BaseApplication.mContext.getPackageName());
                intent.putExtra("device_id", msg.getAlarmDeviceId());
                intent.putExtra("pushmsg", msg);
                intent.putExtra("verification", "VERIFACATION");
                intent.putExtra("newMsg", true);
            }
        }
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
        // CLEAR_TOP brings an existing instance of the target forward and finishes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code follows the notification id, so each alarm group keeps its own
        // PendingIntent and FLAG_UPDATE_CURRENT refreshes only that group's extras.
        builder.setContentIntent(PendingIntent.getActivity(BaseApplication.mContext, generatePushMsgNotifyId(msg.getMsgType()), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        android.app.NotificationManager notifyMgr = (android.app.NotificationManager) BaseApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setContentText(content);
        Notification notification = builder.build();
        // DEFAULT_ALL requests the default sound, vibration and lights for this notification.
        notification.defaults = Notification.DEFAULT_ALL;
        // Because the two door events share id 1003, a DOOR_MAGNETIC_CLOSE replaces a
        // DOOR_MAGNETIC_OPEN that is still showing.
        notifyMgr.notify(generatePushMsgNotifyId(msg.getMsgType()), notification);

    }

    /**
     * Every system message gets the same title and text (msg_system_type), and only the
     * notification id depends on the message's subtype.
     */
    public void showSysMsgNotification(SdkBaseSysMsg msg) {
        if (Build.VERSION.SDK_INT >= 26) {// android8.0之后需要设置NotificationChannel
            NotificationChannel channel = new NotificationChannel("02", "system", android.app.NotificationManager.IMPORTANCE_HIGH);
            android.app.NotificationManager notificationManager = (android.app.NotificationManager) BaseApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseApplication.mContext);
        builder.setAutoCancel(true);
        builder.setContentTitle(BaseApplication.mContext.getString(R.string.msg_system_type));
        builder.setChannelId("02");
        int msgContent = R.string.msg_system_type;
        String content = BaseApplication.mContext.getString(msgContent);
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setContentText(content);
        builder.setTicker(content);
        Intent intent = new Intent();
        // Like the alarm path, a restarted process is sent through the splash screen first.
        if (isAppBeKilled()) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(BaseApplication.mContext, SplashActivity.class);
        } else {
            // This intent carries no package and no extras, so it resolves by the action alone.
            intent.setAction("hw.honor.video.sysmsg");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // All system notifications use request code 0. While the intent they build is the same,
        // they share one PendingIntent, and FLAG_UPDATE_CURRENT applies the latest intent to all
        // of them.
        builder.setContentIntent(PendingIntent.getActivity(BaseApplication.mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        android.app.NotificationManager notifyMgr = (android.app.NotificationManager) BaseApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_ALL;
        // Only share, pay and cloud-expire messages are posted. Any other SdkBaseSysMsg subtype
        // gets a notification built but never shown.
        if (msg instanceof SdkShareSysMsg) {
            notifyMgr.notify(SYS_SHARE_MSG_ID, notification);
        } else if (msg instanceof SdkPaySysMsg) {
            notifyMgr.notify(SYS_PAY_MSG_ID, notification);
        } else if (msg instanceof SdkCloudExpireSysMsg) {
            notifyMgr.notify(SYS_CLOUD_EXPIRE_ID, notification);
        }
    }

    public void cancelAllNotifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager) BaseApplication.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, both alarm and system ones.
        manager.cancelAll();
    }

    private boolean isAppBeKilled() {
        // True when the cached current user has an empty account name while the last-login record
        // is still marked as logged in. Notification taps then go through SplashActivity.
        return TextUtils.isEmpty(UserCache.getCache().getUser().getAccountName()) &&
                UserCache.getCache().getLastestLoginUser().isLogin();
    }

    /**
     * Smoke alarms map to 1002 and both door-magnetic events to 1003. Every other type, calls
     * included, shares 1001, so a motion alarm replaces a cry alarm that is still showing.
     */
    private int generatePushMsgNotifyId(PushMsgType msgType) {
        int notifyId;
        if (msgType == PushMsgType.SMOKE_DETECTOR) {
            notifyId = SMOKE_PUSH_MSG_ID;
        } else if ((msgType == PushMsgType.DOOR_MAGNETIC_OPEN)
                || (msgType == PushMsgType.DOOR_MAGNETIC_CLOSE)) {
            notifyId = DOOR_PUSH_MSG_ID;
        } else {
            notifyId = NORMAL_PUSH_MSG_ID;
        }
        return notifyId;
    }

    private int generatePushMsgTitle(PushMsgType msgType) {
        int msgTitle;
        // Types with no case here, such as smoke or door events, get the generic notify_msg title.
        switch (msgType) {
            case MOTION:
                msgTitle = R.string.notification_title_motion;
                break;
            case VOICE_HUMAN:
                msgTitle = R.string.warn_type_human_voice;
                break;
            case VOICE_LAUGH:
                msgTitle = R.string.warn_type_laugh;
                break;
            case HUMAN_DETECTG:
                msgTitle = R.string.notification_title_human_body;
                break;
            case CALL:
                msgTitle = R.string.notification_title_video;
                break;
            case AUDIO_MSG:
            case VIDEO_AUDIO_MSG:
                msgTitle = R.string.notification_title_msg;
                break;
            case VOICEDET_BABYCRY:
                msgTitle = R.string.notification_title_cry;
                break;
            case SOUND:
                msgTitle = R.string.push_sound_msg;
                break;
            default:
                msgTitle = R.string.notify_msg;
                break;
        }
        return msgTitle;
    }

    private int generatePushMsgContent(PushMsgType msgType) {
        int msgContent;
        // Some types have their own title but no content case here. For example, SOUND gets the
        // push_sound_msg title but falls through to notify_msg as its text, as do VOICE_HUMAN and
        // VOICE_LAUGH.
        switch (msgType) {
            case MOTION:
                msgContent = R.string.notification_content_motion;
                break;
            case HUMAN_DETECTG:
                msgContent = R.string.notification_content_human_body;
                break;
            case CALL:
                msgContent = R.string.notification_content_video;
                break;
            case VOICEDET_BABYCRY:
                msgContent = R.string.notification_content_cry;
                break;
            case AUDIO_MSG:
            case VIDEO_AUDIO_MSG:
                msgContent = R.string.notification_content_msg;
                break;

            default:
                msgContent = R.string.notify_msg;
                break;
        }
        return msgContent;
    }

}
