/*
 * Holds one merged-device message as plain public fields, filled by GetMergedDevMsgResult from a
 * response body, and turns it into the platform PushMsg type on demand. The conversion copies most
 * fields one to one, but turns the numeric id into text and maps the numeric type and storage site
 * to the platform's constant types.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;

public class DynamicMessage {
    public int msgId;
    public String pushId;
    public String deviceId;
    public String reporterName;
    public String reporterLikeName;
    public String reporterRemark;
    public int state;
    public int msgType;
    public String msgTitle;
    public String msgBody;
    public boolean hasAtt;
    public String attType;
    public String attPath;
    public long startTime;
    public long timeLen;
    public int saveSite;
    public String savePath;
    public long createTime;
    public long alarmTime;
    public int alarmLevel;
    public String alarmRawDeviceId;
    public int chanNo;
    public boolean hasRecord;

    /**
     * Builds a new PushMsg on each call; alarmLevel and hasRecord are not copied. A msgId of 42
     * becomes the string "42", and state is passed on as the door-bell action.
     */
    public PushMsg castToPushMsg() {
        PushMsg msg = new PushMsg();
        msg.setMsgId(String.valueOf(this.msgId));
        msg.setPushId(this.pushId);
        msg.setDeviceId(this.deviceId);
        msg.setReporterAcc(this.reporterName);
        msg.setReporterAccLikeName(this.reporterLikeName);
        msg.setReporterAccRemark(this.reporterRemark);
        msg.setDoorBellAction(this.state);
        // The raw int is looked up through PushMsgType rather than stored as a number.
        msg.setMsgType(PushMsgType.getMsgType(this.msgType));
        msg.setMsgTitle(this.msgTitle);
        msg.setMsgBody(this.msgBody);
        msg.setHasAttachment(hasAtt);
        msg.setAttType(this.attType);
        msg.setAttPath(this.attPath);
        msg.setRecordStartTime(startTime);
        msg.setRecordTimeLen(timeLen);
        msg.setRecordSite(RecordStoreSite.getRecordStoreSite(saveSite));
        msg.setRecordPath(this.savePath);
        msg.setCreateTime(createTime);
        msg.setAlarmTime(alarmTime);
        msg.setAlarmDeviceId(alarmRawDeviceId);
        msg.setChannel(chanNo);
        return msg;
    }
}
