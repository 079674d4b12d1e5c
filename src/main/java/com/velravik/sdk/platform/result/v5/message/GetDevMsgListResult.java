/*
 * Converts a device message list response into PushMsg objects, one per body and in response
 * order. createBy runs from the constructor and leaves msgs null when the body is null.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResult extends PlatformApiResult<GetDevMsgListResponse> {

  private List<PushMsg> msgs;

  /**
   * Constructor.
   *
   * @param response response
   */
  public GetDevMsgListResult(GetDevMsgListResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(GetDevMsgListResponse response) {
    if (response.body != null) {
      List<GetDevMsgListResponse.Body> bodyList = response.body;
      msgs = new ArrayList<>();
      for (GetDevMsgListResponse.Body body : bodyList) {
        PushMsg msg = new PushMsg();
        // The numeric message id is stored in its string form.
        msg.setMsgId(String.valueOf(body.msg_id));
        msg.setPushId(body.push_id);
        msg.setDeviceId(body.device_id);
        msg.setReporterAcc(body.reporter_name);
        msg.setReporterAccLikeName(body.reporter_like_name);
        msg.setReporterAccRemark(body.reporter_remark);
        msg.setDoorBellAction(body.state);
        // Type, record site and alarm level are stored as whatever their lookup helpers return for
        // the raw codes.
        msg.setMsgType(PushMsgType.getMsgType(body.msg_type));
        msg.setMsgTitle(body.msg_title);
        msg.setMsgBody(body.msg_body);
        // Flags are integers where any nonzero value means true, so 2 marks an attachment just as
        // 1 does.
        msg.setHasAttachment(body.att_flag != 0);
        msg.setAttType(body.att_type);
        msg.setAttPath(body.att_path);
        msg.setHasRecord(body.record_flag != 0);
        msg.setRecordStartTime(body.start_time);
        msg.setRecordTimeLen(body.time_len);
        msg.setRecordSite(RecordStoreSite.getRecordStoreSite(body.save_site));
        msg.setRecordPath(body.save_path);
        msg.setCreateTime(body.create_time);
        msg.setAlarmTime(body.alarm_time);
        msg.setAlarmLevel(AlarmLevel.getAlarmLevel(body.alarm_level));
        msg.setAlarmDeviceId(body.alarm_raw_deviceid);
        // Unlike the abstract result's mapping, this one also copies the channel number.
        msg.setChannel(body.chan_no);
        msgs.add(msg);
      }
    }
  }

  public List<PushMsg> getMsgs() {
    return msgs;
  }
}
