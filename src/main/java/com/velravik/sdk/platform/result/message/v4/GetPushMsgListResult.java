/*
 * Converts each body entry of a GetPushMsgListResponse into a PushMsg, keeping body order. Sender,
 * content, attachment, recording and alarm fields are copied one to one, while the message type,
 * storage site and alarm level are mapped through lookup methods to constants, and two flags
 * become booleans.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import java.util.ArrayList;
import java.util.List;

public class GetPushMsgListResult extends PlatformApiResult<GetPushMsgListResponse> {
    /**
     * Unlike the list results that start empty, this one is only created when a body is present.
     */
    private List<PushMsg> msgs;

    public GetPushMsgListResult(GetPushMsgListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushMsgListResponse response) {
        // With a null body msgs is never assigned, so getMsgs returns null rather than an empty
        // list; callers must check for null.
        if (response.body != null) {
            msgs = new ArrayList<>();
            for (GetPushMsgListResponse.Body body : response.body) {
                PushMsg msg = new PushMsg();
                // String.valueOf turns msg_id into the text form PushMsg stores, so a value of 42
                // is kept as "42".
                msg.setMsgId(String.valueOf(body.msg_id));
                msg.setPushId(body.push_id);
                msg.setDeviceId(body.device_id);
                msg.setReporterAcc(body.reporter_name);
                msg.setReporterAccLikeName(body.reporter_like_name);
                msg.setReporterAccRemark(body.reporter_remark);
                msg.setDoorBellAction(body.state);
                msg.setMsgType(PushMsgType.getMsgType(body.msg_type));
                msg.setMsgTitle(body.msg_title);
                msg.setMsgBody(body.msg_body);
                // att_flag and record_flag become booleans: 0 gives false, while any other value,
                // such as 1 or 2, gives true.
                msg.setHasAttachment(body.att_flag != 0);
                msg.setAttType(body.att_type);
                msg.setAttPath(body.att_path);
                msg.setHasRecord(body.record_flag != 0);
                msg.setRecordStartTime(body.start_time);
                msg.setRecordTimeLen(body.time_len);
                // save_site and alarm_level pass through lookup methods; the constant used for an
                // unlisted code is decided there.
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(body.save_site));
                msg.setRecordPath(body.save_path);
                msg.setCreateTime(body.create_time);
                msg.setAlarmTime(body.alarm_time);
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(body.alarm_level));
                msg.setAlarmDeviceId(body.alarm_raw_deviceid);
                msg.setChannel(body.chan_no);
                msgs.add(msg);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }
}
