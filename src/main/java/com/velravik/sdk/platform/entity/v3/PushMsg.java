/*
 * Models one device push message: who reported it, its type, title and body, an optional
 * attachment and recording, timestamps, alarm level and channel. One int field, state, is read in
 * two ways. getDoorBellAction maps it to a DoorbellAction and getMsgStatus maps it to a MsgStatus,
 * while setDoorBellAction writes the raw int for both. getMessageBody depends on msgType: for a
 * lock state change it parses the JSON body into a LockMessage, and otherwise it returns the body
 * text, so callers must set msgType before reading the body.
 */
package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.utils.Json;

import java.io.Serializable;

/**
 * 报警消息: a device's alarm or event message, with its attachment and record.
 */
public class PushMsg implements Serializable {
    private String msgId;
    private String pushId;
    private String deviceId;
    private String alarmDeviceId;
    private String reporterAcc;
    private String reporterAccLikeName;
    private String reporterAccRemark;
    private PushMsgType msgType;
    private String msgTitle;
    private String msgBody;
    /**
     * When this is true, attType and attPath describe the attachment. Nothing clears those fields
     * when the flag is false.
     */
    private boolean hasAttachment;
    private String attType;
    private String attPath;
    /**
     * When this is true, recordStartTime, recordTimeLen, recordSite and recordPath describe the
     * recording. As primitive longs, the two times read 0 when unset.
     */
    private boolean hasRecord;
    private long recordStartTime;
    private long recordTimeLen;
    private RecordStoreSite recordSite;
    private String recordPath;
    private long createTime;
    private long alarmTime;
    /**
     * Like msgType and recordSite, this enum field stays null if the message did not carry it.
     */
    private AlarmLevel alarmLevel;
    private int channel;
    /**
     * The message's state as sent: a doorbell action for a doorbell push, a call status for a call.
     */
    private int state;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlarmDeviceId() {
        return alarmDeviceId;
    }

    public void setAlarmDeviceId(String alarmDeviceId) {
        this.alarmDeviceId = alarmDeviceId;
    }

    public String getReporterAcc() {
        return reporterAcc;
    }

    public void setReporterAcc(String reporterAcc) {
        this.reporterAcc = reporterAcc;
    }

    public String getReporterAccLikeName() {
        return reporterAccLikeName;
    }

    public void setReporterAccLikeName(String reporterAccLikeName) {
        this.reporterAccLikeName = reporterAccLikeName;
    }

    public String getReporterAccRemark() {
        return reporterAccRemark;
    }

    public void setReporterAccRemark(String reporterAccRemark) {
        this.reporterAccRemark = reporterAccRemark;
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public String getAttType() {
        return attType;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public long getRecordTimeLen() {
        return recordTimeLen;
    }

    public void setRecordTimeLen(long recordTimeLen) {
        this.recordTimeLen = recordTimeLen;
    }

    public RecordStoreSite getRecordSite() {
        return recordSite;
    }

    public void setRecordSite(RecordStoreSite recordSite) {
        this.recordSite = recordSite;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public AlarmLevel getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(AlarmLevel alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Maps the shared state int through DoorbellAction.getDoorbellAction. The same int feeds
     * getMsgStatus, so only the getter that matches the message type gives a meaningful value.
     */
    public DoorbellAction getDoorBellAction() {
        return DoorbellAction.getDoorbellAction(state);
    }

    /**
     * Stores the raw int into state, which getMsgStatus also reads, so this setter sets the
     * message status as well.
     */
    public void setDoorBellAction(int state) {
        this.state = state;
    }

    /**
     * Interprets state as a call status through MsgStatus.getMsgStatus.
     */
    public MsgStatus getMsgStatus() {
        return MsgStatus.getMsgStatus(state);
    }

    /**
     * The body of a lock state message read as a {@link LockMessage}; of any other message, the
     * body text.
     */
    public Object getMessageBody() {
        // Enum identity comparison. A null msgType fails this test, so the body falls through and
        // is returned as raw text.
        if (msgType == PushMsgType.LOCK_STATE_CHANGE) {
            // Parses the JSON body with the SDK's shared Json helper. LockMessage.getStatus then
            // maps its int status to a LockState.
            return Json.get().toObject(msgBody, LockMessage.class);
        }
        // The return type is Object, so callers must check the type before casting: a LockMessage
        // in the branch above, a String here.
        return msgBody;
    }
}
