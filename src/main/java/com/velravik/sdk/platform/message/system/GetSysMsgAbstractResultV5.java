/*
 * Turns a system-message summary response into an unread count and one typed message built from
 * the response's last message. The constructor hands the raw response to the base class and then
 * calls createBy, which fills both fields; unreadCount() and sysMsgAbstract() read them back.
 * Payload parsing is delegated to the static add*MsgBody helpers of GetSysMsgListResultV5.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;

public class GetSysMsgAbstractResultV5 extends PlatformApiResult<GetSysMsgAbstractResponseV5> {

    private SdkBaseSysMsg sdkMsg;
    private int unreadCount;

    public GetSysMsgAbstractResultV5(GetSysMsgAbstractResponseV5 rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(GetSysMsgAbstractResponseV5 rawResponse) {
        // A missing body or last message leaves unreadCount at 0 and sdkMsg null, even when the
        // body itself carries an unread count.
        if (rawResponse.body == null || rawResponse.body.last_msg == null) return;
        unreadCount = rawResponse.body.unread_count;
        GetSysMsgListResponseV5.Body lastMsg = rawResponse.body.last_msg;
        int msgType = lastMsg.msg_type;
        // Type 1 becomes a share message, 2 to 5 a pay message and 8 a cloud-expire message. Any
        // other type, such as 6, 7 or 9, leaves sdkMsg null while unreadCount is still set. This
        // mapping mirrors getSdkSysMsg, so a change to one needs the same change in the other.
        if (msgType == 1) {
            SdkShareSysMsg share = new SdkShareSysMsg();
            share.msgType = SdkSysMsgType.type(msgType);
            share.msgId = lastMsg.msg_id;
            share.createTime = lastMsg.create_time;
            share.hasRead = lastMsg.is_read == 1;
            share.status = SdkSysMsgHandleStatus.status(lastMsg.status);
            GetSysMsgListResultV5.addShareMsgBody(share, lastMsg.msg_body);
            sdkMsg = share;

        } else if (msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5) {
            SdkPaySysMsg pay = new SdkPaySysMsg();
            pay.msgType = SdkSysMsgType.type(msgType);
            pay.msgId = lastMsg.msg_id;
            pay.createTime = lastMsg.create_time;
            pay.hasRead = lastMsg.is_read == 1;
            pay.status = SdkSysMsgHandleStatus.status(lastMsg.status);
            GetSysMsgListResultV5.addPayMsgBody(pay, lastMsg.msg_body);
            sdkMsg = pay;

        } else if (msgType == 8) {
            SdkCloudExpireSysMsg cloudExpireSysMsg = new SdkCloudExpireSysMsg();
            cloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
            cloudExpireSysMsg.msgId = lastMsg.msg_id;
            cloudExpireSysMsg.createTime = lastMsg.create_time;
            cloudExpireSysMsg.hasRead = lastMsg.is_read == 1;
            cloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(lastMsg.status);
            GetSysMsgListResultV5.addCloudExpireMsgBody(cloudExpireSysMsg, lastMsg.msg_body);
            sdkMsg = cloudExpireSysMsg;
        }
    }

    public int unreadCount() {
        return unreadCount;
    }

    public SdkBaseSysMsg sysMsgAbstract() {
        return sdkMsg;
    }
}
