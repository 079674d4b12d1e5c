/*
 * Converts a system-message list response into typed SDK message objects. createBy walks the
 * response entries through getSdkSysMsg. That method picks a message class by msg_type, copies the
 * common fields, then calls one of the add*MsgBody helpers to parse the type-specific payload.
 * getSdkSysMsg and the helpers are static and public, so the summary result reuses them for its
 * single last message.
 */
package com.velravik.sdk.platform.message.system;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5.CloudExpireMsgBody;
import com.velravik.sdk.utils.Json;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GetSysMsgListResultV5 extends PlatformApiResult<GetSysMsgListResponseV5> {

    private List<SdkBaseSysMsg> systemMsgs;

    public GetSysMsgListResultV5(GetSysMsgListResponseV5 rawResponse) {
        super(rawResponse);
        createBy(rawResponse);
    }

    @Override
    public void createBy(GetSysMsgListResponseV5 rawResponse) {
        // If the response has no body, systemMsgs stays null and messages() returns null rather
        // than an empty list. A present but empty body gives an empty list.
        if (rawResponse.body != null) {
            List<GetSysMsgListResponseV5.Body> body = rawResponse.body;
            systemMsgs = new ArrayList<>();
            for (GetSysMsgListResponseV5.Body msg : body) {
                SdkBaseSysMsg sdkSysMsg = getSdkSysMsg(msg);
                // Entries with no converter are dropped, so types [1, 6, 8] yield two messages.
                if (sdkSysMsg != null) systemMsgs.add(sdkSysMsg);
            }
        }
    }

    /**
     * Returns null for a null entry and for any msg_type other than 1 to 5 and 8, even though
     * SdkSysMsgType also defines 6, 7 and 9. hasRead is true only when is_read is exactly 1, and
     * an unknown status code leaves status null.
     */
    public static SdkBaseSysMsg getSdkSysMsg(GetSysMsgListResponseV5.Body body) {
        if (body != null) {
            int msgType = body.msg_type;
            if (msgType == 1) {
                SdkShareSysMsg share = new SdkShareSysMsg();
                share.msgType = SdkSysMsgType.type(msgType);
                share.msgId = body.msg_id;
                share.createTime = body.create_time;
                share.hasRead = body.is_read == 1;
                share.status = SdkSysMsgHandleStatus.status(body.status);
                addShareMsgBody(share, body.msg_body);
                return share;

            } else if (msgType == 2 || msgType == 3 || msgType == 4 || msgType == 5) {
                SdkPaySysMsg pay = new SdkPaySysMsg();
                pay.msgType = SdkSysMsgType.type(msgType);
                pay.msgId = body.msg_id;
                pay.createTime = body.create_time;
                pay.hasRead = body.is_read == 1;
                pay.status = SdkSysMsgHandleStatus.status(body.status);
                addPayMsgBody(pay, body.msg_body);
                return pay;

            } else if (msgType == 8) {
                SdkCloudExpireSysMsg cloudExpireSysMsg = new SdkCloudExpireSysMsg();
                cloudExpireSysMsg.msgType = SdkSysMsgType.type(msgType);
                cloudExpireSysMsg.msgId = body.msg_id;
                cloudExpireSysMsg.createTime = body.create_time;
                cloudExpireSysMsg.hasRead = body.is_read == 1;
                cloudExpireSysMsg.status = SdkSysMsgHandleStatus.status(body.status);
                addCloudExpireMsgBody(cloudExpireSysMsg, body.msg_body);
                return cloudExpireSysMsg;

            }
        }
        return null;
    }

    public List<SdkBaseSysMsg> messages() {
        return systemMsgs;
    }

    /**
     * msg_body holds the payload as encoded JSON text inside a JSON string value, so it is read
     * with getAsString and then parsed a second time. A null msg_body throws NullPointerException,
     * and a nested JSON object would make getAsString throw.
     */
    public static void addShareMsgBody(SdkShareSysMsg share, JsonElement msgBody) {
        GetSysMsgListResponseV5.ShareMsgBody shareBody = Json.get().toObject(msgBody.getAsString(),
                GetSysMsgListResponseV5.ShareMsgBody.class);
        // A null parse result leaves the message's payload fields at their defaults.
        if (shareBody != null) {
            share.deviceId = shareBody.device_id;
            share.deviceName = shareBody.device_name;
            share.senderId = shareBody.sender_id;
            share.senderName = shareBody.sender_name;
            share.receiverName = shareBody.receiver_name;
            share.shareType = ShareActionType.type(shareBody.action);
        }
    }

    public static void addPayMsgBody(SdkPaySysMsg pay, JsonElement msgBody) {
        GetSysMsgListResponseV5.PayMsgBody payBody = Json.get().toObject(msgBody.getAsString(),
                GetSysMsgListResponseV5.PayMsgBody.class);
        if (payBody != null) {
            // plan_name is stored as serviceName and trial_duration as trailTimeSize. The other
            // fields copy across under matching names.
            pay.serviceName = payBody.plan_name;
            pay.deviceName = payBody.device_name;
            pay.trailTimeSize = payBody.trial_duration;
            pay.trailTimeUnit = payBody.trial_duration_unit;
            pay.payDay = payBody.pay_day;
            pay.cardNumber = payBody.card_number;
            pay.money = payBody.money;
            pay.payMethod = payBody.pay_method;
        }
    }

    public static void addCloudExpireMsgBody(SdkCloudExpireSysMsg cloudExpire, JsonElement msgBody) {
        CloudExpireMsgBody cloudExpireBody = Json.get().toObject(msgBody.getAsString(),
                CloudExpireMsgBody.class);
        if (cloudExpireBody != null) {
            cloudExpire.trial_duration = cloudExpireBody.trial_duration;
            cloudExpire.plan_name = cloudExpireBody.plan_name;
            cloudExpire.device_name = cloudExpireBody.device_name;
        }
    }
}
