/*
 * Turns the system message summary response into an unread count plus one typed SdkBaseSysMsg
 * built from the last message. createBy, run from the constructor, picks the subclass by msg_type
 * and fills the common header fields. It then passes msg_body to the matching static helper on
 * GetSysMsgListResultV5.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgHandleStatus;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {

  private SdkBaseSysMsg sdkMsg;
  private int unreadCount;

  public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 response) {
    super(response);
    createBy(response);
  }

  @Override
  public void createBy(GetSysMsgAbstractResponseV5 response) {
    // Without a body or a last message, unreadCount stays 0 and sysMsgAbstract returns null.
    if (response.body == null || response.body.last_msg == null) {
      return;
    }

    unreadCount = response.body.unread_count;

    GetSysMsgListResponseV5.Body last_msg = response.body.last_msg;

    // A type outside 1 to 5 and 8, such as 6, matches no branch, so the unread count is set but
    // sysMsgAbstract returns null.
    int msg_type = last_msg.msg_type;
    // 1: share, 2-5: pay, 8: cloud expire
    if (msg_type == 1) {
      SdkShareSysMsg msg = new SdkShareSysMsg();
      msg.msgType = SdkSysMsgType.type(msg_type);
      msg.msgId = last_msg.msg_id;
      msg.createTime = last_msg.create_time;
      // Only an is_read value equal to 1 marks the message as read.
      msg.hasRead = last_msg.is_read == 1;
      msg.status = SdkSysMsgHandleStatus.status(last_msg.status);
      // The list result's helper parses msg_body into the share-specific fields of this message.
      GetSysMsgListResultV5.addShareMsgBody(msg, last_msg.msg_body);
      sdkMsg = msg;
    } else if (msg_type == 2 || msg_type == 3
        || msg_type == 4
        || msg_type == 5) {
      SdkPaySysMsg msg = new SdkPaySysMsg();
      msg.msgType = SdkSysMsgType.type(msg_type);
      msg.msgId = last_msg.msg_id;
      msg.createTime = last_msg.create_time;
      msg.hasRead = last_msg.is_read == 1;
      msg.status = SdkSysMsgHandleStatus.status(last_msg.status);
      GetSysMsgListResultV5.addPayMsgBody(msg, last_msg.msg_body);
      sdkMsg = msg;
    } else if (msg_type == 8) {
      SdkCloudExpireSysMsg msg = new SdkCloudExpireSysMsg();
      msg.msgType = SdkSysMsgType.type(msg_type);
      msg.msgId = last_msg.msg_id;
      msg.createTime = last_msg.create_time;
      msg.hasRead = last_msg.is_read == 1;
      msg.status = SdkSysMsgHandleStatus.status(last_msg.status);
      GetSysMsgListResultV5.addCloudExpireMsgBody(msg, last_msg.msg_body);
      sdkMsg = msg;
    }
  }

  public int unreadCount() {
    return unreadCount;
  }

  public SdkBaseSysMsg sysMsgAbstract() {
    return sdkMsg;
  }
}
