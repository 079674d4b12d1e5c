/*
 * Adapts raw native push messages into PushMsg objects and hands them to the subclass's
 * onReceive(PushMsg). The other PushListener callbacks get do-nothing defaults, so subclasses
 * override only what they need. Filtered message types are dropped before any field is read.
 */
package com.velravik.sdk.push.listener;

import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.jni.DanaPush;

public abstract class DanaPushListener implements PushListener {
    @Override public void onReceive(DanaPush.PushMsgInfo pushMsgInfo) {
        if (pushMsgInfo.msgType == 2 || pushMsgInfo.msgType == 3) { // message types 2 and 3 are not forwarded
            return;
        }

        // Every field is copied from danaMsgBody, so that body must be non-null here or a
        // NullPointerException follows; alarm level and message type pass through lookup methods
        // instead of being copied raw.
        PushMsg pushMsg = new PushMsg();
        pushMsg.setPushId(pushMsgInfo.danaMsgBody.pushId);
        pushMsg.setDeviceId(pushMsgInfo.danaMsgBody.deviceId);
        pushMsg.setAttPath(pushMsgInfo.danaMsgBody.attPath);
        pushMsg.setAttType(pushMsgInfo.danaMsgBody.attType);
        pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(pushMsgInfo.danaMsgBody.alarmLevel));
        pushMsg.setChannel(pushMsgInfo.danaMsgBody.channel);
        pushMsg.setCreateTime(pushMsgInfo.danaMsgBody.occurrenceTime);
        pushMsg.setRecordStartTime(pushMsgInfo.danaMsgBody.startTime);
        pushMsg.setMsgBody(pushMsgInfo.danaMsgBody.body);
        pushMsg.setMsgType(PushMsgType.getMsgType(pushMsgInfo.danaMsgBody.type));
        pushMsg.setAlarmDeviceId(pushMsgInfo.danaMsgBody.alarmRawDeviceId);

        onReceive(pushMsg);
    }

    @Override public boolean onCheckStatus(boolean status) {return status;}

    @Override public void onStart() {}

    @Override public void onStartFailure() {}

    @Override public void onStop() {}

    public abstract void onReceive(PushMsg pushMsg);
}
