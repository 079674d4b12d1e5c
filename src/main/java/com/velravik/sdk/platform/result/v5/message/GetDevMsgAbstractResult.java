/*
 * Builds the per-device message summary. For each device, the last message becomes a PushMsg,
 * stored with its unread count and device id in three parallel lists. needFilterLastMsg checks the
 * device in DeviceCache first and drops entries from devices the user does not own, unless
 * alarm-push permission exists and the message is not older than the permission time.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

  /**
   * Index i in msgs, unreadCountList and deviceIdList refers to the same device, because a skipped
   * body adds to none of the three lists.
   */
  private List<PushMsg> msgs;
  private List<Integer> unreadCountList;
  private List<String> deviceIdList;

  /**
   * Constructor.
   *
   * @param response response
   */
  public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(GetDevMsgAbstractResponse response) {
    if (response.body != null) {
      msgs = new ArrayList<>();
      unreadCountList = new ArrayList<>();
      deviceIdList = new ArrayList<>();
      for (GetDevMsgAbstractResponse.Body body : response.body) {
        // 共享的报警推送根据报警时间进行过滤
        if (needFilterLastMsg(body)) {
          continue;
        }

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
   * Copies the message fields one by one. Integer flags become booleans where any nonzero value
   * means true, the type, record site and alarm level codes go through their lookup helpers, and
   * the numeric msg_id becomes a string.
   */
  private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msgInfo) {
    PushMsg msg = new PushMsg();
    msg.setMsgId(String.valueOf(msgInfo.msg_id));
    msg.setPushId(msgInfo.push_id);
    msg.setDeviceId(msgInfo.device_id);
    msg.setReporterAcc(msgInfo.reporter_name);
    msg.setReporterAccLikeName(msgInfo.reporter_like_name);
    msg.setReporterAccRemark(msgInfo.reporter_remark);
    msg.setDoorBellAction(msgInfo.state);
    msg.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));
    msg.setMsgTitle(msgInfo.msg_title);
    msg.setMsgBody(msgInfo.msg_body);
    msg.setHasAttachment(msgInfo.att_flag != 0);
    msg.setAttType(msgInfo.att_type);
    msg.setAttPath(msgInfo.att_path);
    msg.setHasRecord(msgInfo.record_flag != 0);
    msg.setRecordStartTime(msgInfo.start_time);
    msg.setRecordTimeLen(msgInfo.time_len);
    msg.setRecordSite(RecordStoreSite.getRecordStoreSite(msgInfo.save_site));
    msg.setRecordPath(msgInfo.save_path);
    msg.setCreateTime(msgInfo.create_time);
    msg.setAlarmTime(msgInfo.alarm_time);
    msg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));
    msg.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);
    return msg;
  }

  /**
   * Returns true when the entry should be dropped. A null body and the user's own devices return
   * false. A shared device without alarm-push permission returns true. With permission, the entry
   * is dropped only when the permission time is later than the message create time: with
   * permission at 2000, a message at 1500 is dropped and one at 2500 is kept.
   */
  private boolean needFilterLastMsg(GetDevMsgAbstractResponse.Body body) {
    if (body != null) {
      String device_id = body.device_id;
      Device device = DeviceCache.getInstance().getDevice(device_id);
      if (!DeviceHelper.isMyDevice(device)) {
        if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
          return DeviceSharePermissionHelper
              .getAlarmPushPermissionTime(device) > body.last_msg.create_time;
        }
        return true;
      }
    }
    return false;
  }
}
