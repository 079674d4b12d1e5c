/*
 * Summarizes the latest message per device: createBy walks the response bodies and fills three
 * parallel lists. These hold the last message converted to a PushMsg by msgInfo2PushMsg, its
 * unread count and its device id. The constructor runs createBy itself right after super, so the
 * lists are filled once the object exists.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

    /**
     * The three lists share indexes: entry i of each comes from the same response body, so they
     * always have equal length.
     */
    private List<PushMsg> msgs;
    private List<Integer> unreadCountList;
    private List<String> deviceIdList;

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse response) {
        if (response.body != null) {
            // New lists are made on every call, so running createBy more than once rebuilds the
            // entries rather than duplicating them.
            msgs = new ArrayList<>();
            unreadCountList = new ArrayList<>();
            deviceIdList = new ArrayList<>();
            List<GetDevMsgAbstractResponse.Body> bodies = response.body;
            for (GetDevMsgAbstractResponse.Body body : bodies) {
                // last_msg must be non-null for every body, because msgInfo2PushMsg reads its
                // fields directly.
                msgs.add(msgInfo2PushMsg(body.last_msg));
                unreadCountList.add(body.unread_count);
                deviceIdList.add(body.device_id);
            }
        }
    }

    public List<PushMsg> getPushMsgAbstractList() {
        return msgs;
    }

    public List<Integer> getUnreadCountList() {
        return unreadCountList;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    /**
     * Copies every message field onto a new PushMsg. msg_id becomes text through String.valueOf,
     * so 1024 becomes "1024", and the message type, record site and alarm level go through their
     * enum lookups.
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msgInfo) {
        PushMsg pushMsg = new PushMsg();
        pushMsg.setMsgId(String.valueOf(msgInfo.msg_id));
        pushMsg.setPushId(msgInfo.push_id);
        pushMsg.setDeviceId(msgInfo.device_id);
        pushMsg.setReporterAcc(msgInfo.reporter_name);
        pushMsg.setReporterAccLikeName(msgInfo.reporter_like_name);
        pushMsg.setReporterAccRemark(msgInfo.reporter_remark);
        pushMsg.setDoorBellAction(msgInfo.state);
        pushMsg.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));
        pushMsg.setMsgTitle(msgInfo.msg_title);
        pushMsg.setMsgBody(msgInfo.msg_body);
        // Any non-zero flag counts as true, so att_flag 2 marks an attachment just as 1 does;
        // record_flag below works the same way.
        pushMsg.setHasAttachment(msgInfo.att_flag == 0 ? false : true);
        pushMsg.setAttType(msgInfo.att_type);
        pushMsg.setAttPath(msgInfo.att_path);
        pushMsg.setHasRecord(msgInfo.record_flag == 0 ? false : true);
        pushMsg.setRecordStartTime(msgInfo.start_time);
        pushMsg.setRecordTimeLen(msgInfo.time_len);
        pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(msgInfo.save_site));
        pushMsg.setRecordPath(msgInfo.save_path);
        pushMsg.setCreateTime(msgInfo.create_time);
        pushMsg.setAlarmTime(msgInfo.alarm_time);
        pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));
        pushMsg.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);

        return pushMsg;
    }
}
