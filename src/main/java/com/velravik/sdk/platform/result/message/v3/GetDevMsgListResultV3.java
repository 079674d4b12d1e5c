/*
 * Converts a device message list response into PushMsg objects, one per body element, and returns
 * them from getMsgs. The field mapping matches GetDevMsgAbstractResult.msgInfo2PushMsg field for
 * field, with the channel number added.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class GetDevMsgListResultV3 extends PlatformApiResult<GetDevMsgListResponseV3> {

    /**
     * Null until createBy sees a non-null body; each such call replaces it with a new list, and
     * response itself must be non-null.
     */
    private List<PushMsg> msgs;

    public GetDevMsgListResultV3(GetDevMsgListResponseV3 response) {
        super(response);
    }

    @Override
    public void createBy(GetDevMsgListResponseV3 response) {
        if (response.body != null) {
            List<GetDevMsgListResponseV3.Body> bodies = response.body;
            this.msgs = new ArrayList<>();
            for (GetDevMsgListResponseV3.Body body : bodies) {
                PushMsg msg = new PushMsg();
                // String.valueOf turns msg_id into the text id that PushMsg stores, so 1024
                // becomes "1024".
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
                // Any non-zero att_flag or record_flag means true; only 0 means false.
                msg.setHasAttachment(body.att_flag == 0 ? false : true);
                msg.setAttType(body.att_type);
                msg.setAttPath(body.att_path);
                msg.setHasRecord(body.record_flag == 0 ? false : true);
                msg.setRecordStartTime(body.start_time);
                msg.setRecordTimeLen(body.time_len);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(body.save_site));
                msg.setRecordPath(body.save_path);
                msg.setCreateTime(body.create_time);
                msg.setAlarmTime(body.alarm_time);
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(body.alarm_level));
                msg.setAlarmDeviceId(body.alarm_raw_deviceid);
                // chan_no is the one field this mapping sets that the abstract-message mapping
                // does not.
                msg.setChannel(body.chan_no);

                msgs.add(msg);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }
}
