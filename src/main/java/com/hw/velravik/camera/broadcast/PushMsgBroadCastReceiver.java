/*
 * Forwards alarm and system push broadcasts to the NotificationManager singleton, reading the
 * message from the serializable extra stored under EXTRA_MSG. Each action expects its own message
 * type.
 */
package com.hw.velravik.camera.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.hw.velravik.camera.notifycation.NotificationManager;

public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_ALARM_MSG = "com.velravik.video.sdk.intent.ACTION_ALARM_MSG_2";
    public static final String INTENT_ACTION_SYS_MSG = "com.velravik.video.sdk.intent.ACTION_SYS_MSG_2";

    // key string
    public static final String EXTRA_MSG = "extra_msg";
    public static final String INTENT_NEW_MSG  = "INTENT_NEW_MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        // 报警消息
        if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {

            //收到将报警消息通知状态栏
            PushMsg extra_msg = (PushMsg)intent.getSerializableExtra(EXTRA_MSG);

            NotificationManager.getInstance().notifyAlarmMsg(extra_msg);

            // 系统消息
        } else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())) {
            // For system messages the extra must be an SdkBaseSysMsg; a missing extra is likewise
            // passed on as null.
            SdkBaseSysMsg extra_msg = (SdkBaseSysMsg)intent.getSerializableExtra(EXTRA_MSG);
            NotificationManager.getInstance().notifySysMsg(extra_msg);
        }
    }
}
