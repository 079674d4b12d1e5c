/*
 * Turns SDK system messages into SystemMessage objects for display and formats timestamps for the
 * message list. convert chooses icon, title, text and state from the runtime subclass of the SDK
 * message, and for share and payment messages from their share action or message type. It returns
 * null for cases it cannot render, and the presenter drops those. The three date formatters are
 * built lazily on first use with the device's default locale, then cached in static fields shared
 * by every caller.
 */
package com.hw.velravik.camera.message;

import android.content.res.Resources;

import base.module.BaseApplication;

import com.velravik.localfile.util.DateTimeUtils;
import com.velravik.sdk.platform.constant.v3.message.ShareActionType;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkCloudExpireSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.platform.message.system.SdkSysMsgType;
import com.hw.velravik.camera.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemMessageUtil {
    private static DateFormat dateTimeFormat;
    /**
     * Returns two strings, date then time, by splitting the yyyy/MM/dd-HH:mm output at its hyphen
     * into yyyy/MM/dd and HH:mm. When the timestamp falls after the start of today, the date
     * element is replaced by the localized dynamic_today string.
     */
    public static String[] formatDate(long dateTime) {
        if (dateTimeFormat == null) {
            dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
        }
        String rs = dateTimeFormat.format(new Date(dateTime));
        // Strictly greater, so a timestamp exactly at today's start still shows its date rather
        // than the today label.
        if (dateTime > DateTimeUtils.getTodayStartTime()) {
            return new String[] { BaseApplication.mContext.getString(R.string.dynamic_today), rs.split("-")[1] };
        } else {
            return rs.split("-");
        }
    }
    private static DateFormat dateTimeSecondsFormat;
    /**
     * dateTime is epoch milliseconds, as Date(long) expects. The result is one unsplit string that
     * includes seconds.
     */
    public static String getYYYYMMDDHHmmss(long dateTime) {
        if (dateTimeSecondsFormat == null) {
            dateTimeSecondsFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.getDefault());
        }
        return dateTimeSecondsFormat.format(new Date(dateTime));
    }
    private static DateFormat timeSecondsFormat;
    /**
     * Time of day only, with seconds, for the same millisecond timestamps.
     */
    public static String getHHmmss(long dateTime) {
        if (timeSecondsFormat == null) {
            timeSecondsFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        }
        return timeSecondsFormat.format(new Date(dateTime));
    }

    /**
     * Copies the id and creation time for every message, then fills in the rest by subclass:
     * share, payment or cloud expiry. A message of any other subclass comes back with only id and
     * time set. BaseApplication.mContext must already be set, because icons are loaded from its
     * resources.
     */
    public static SystemMessage convert(SdkBaseSysMsg sdkMsg) {
        Resources resources = BaseApplication.mContext.getResources();
        SystemMessage message = new SystemMessage();
        message.id = sdkMsg.msgId;
        message.time = sdkMsg.createTime;
        // A share action not matched by the branches below still returns the message with its
        // icon, device id and title, but with no type or content.
        if (sdkMsg instanceof SdkShareSysMsg) {
            SdkShareSysMsg shareMsg = (SdkShareSysMsg) sdkMsg;
            message.icon = resources.getDrawable(R.drawable.sys_msg_share);
            message.devId = shareMsg.deviceId;
            message.title = "设备分享";
            String senderName = shareMsg.senderName;
            String receiverName = shareMsg.receiverName;
            String deviceName = shareMsg.deviceName;
            ShareActionType shareType = shareMsg.shareType;
            // Only incoming shares read the status. A null status discards the whole message, and
            // only UNHANDLED sets showAcceptRefuse. The handled states set a shareMessageState
            // label instead, and TIMEOUT reuses the UNHANDLED text with its own label.
            if (shareType == ShareActionType.OWN_SHARE_DEVICE) {
                message.type = SystemMessageType.OTHER_SHARE_DEVICE_TO_ME;
                if (shareMsg.status == null)
                    return null;
                switch (shareMsg.status) {
                    case UNHANDLED:
                        message.content = senderName + " 分享 " + deviceName + " 给我";
                        message.showAcceptRefuse = true;
                        break;
                    case AGREED:
                        message.content = "我同意了 " + senderName + " 分享的 " + deviceName;
                        message.shareMessageState = "已同意";
                        break;
                    case REFUSED:
                        message.content = "我拒绝了 " + senderName + " 分享的 " + deviceName;
                        message.shareMessageState = "已拒绝";
                        break;
                    case TIMEOUT:
                        message.content = senderName + " 分享 " + deviceName + " 给我";
                        message.shareMessageState = "已失效";
                        break;
                }
            } else if (shareType == ShareActionType.OWNER_CANNEL_SHARE) {
                message.type = SystemMessageType.OTHER_CANCEL_SHARE_TO_ME;
                message.content = senderName + " 取消分享 " + deviceName + " 给我";
                message.shareMessageState = "已取消";
            } else if (shareType == ShareActionType.RECIEVER_ACCEPT) {
                message.type = SystemMessageType.OTHER_ACCEPT_MY_SHARE;
                message.content = senderName + " 同意了我分享的 " + deviceName;
                message.shareMessageState = "已同意";
            } else if (shareType == ShareActionType.RECIEVER_REFUSE) {
                message.type = SystemMessageType.OTHER_REJECT_MY_SHARE;
                message.content = senderName + " 拒绝了我分享的 " + deviceName;
                message.shareMessageState = "已拒绝";
            } else if (shareType == ShareActionType.SHARER_CANNEL_SHARE) {
                message.type = SystemMessageType.OTHER_ACCEPT_THEN_CANCEL;
                message.content = senderName + " 删除了我分享的 " + deviceName;
                message.shareMessageState = "已取消";
            } else if (shareType == ShareActionType.PERMISSIONS_MODIFY_BY_USER) {
                message.type = SystemMessageType.OTHER_ACCEPT_THEN_CANCEL;
                message.content = "设备 " + deviceName + " 的权限被拥有者修改";
            } else if (shareType == ShareActionType.DEVICE_DELETE_BY_USER) {
                message.type = SystemMessageType.OTHER_ACCEPT_THEN_CANCEL;
                message.content = "设备 " + deviceName + " 已经被删除";
            }
        } else if (sdkMsg instanceof SdkPaySysMsg) {
            SdkPaySysMsg paySysMsg = (SdkPaySysMsg) sdkMsg;
            message.icon = resources.getDrawable(R.drawable.sys_msg_cloud);
            // Payment messages are chosen by msgType. Any type other than the four handled here
            // returns null, and the message is dropped.
            if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_PAY_SUCCESS) {
                message.title = "订阅成功";
                // A positive trial size adds the trial length, its unit and the monthly charge day
                // to the text; otherwise only the charge day is given.
                if (paySysMsg.trailTimeSize > 0) {
                    message.content = "尊敬的用户，您好！您给设备" + paySysMsg.deviceName + "订阅云服务" + paySysMsg.serviceName + "成功，免费使用时间为" + paySysMsg.trailTimeSize + paySysMsg.trailTimeUnit + "，试用期结束后每月" + paySysMsg.payDay + "日为扣款日，您可在任意时间内取消！";
                } else {
                    message.content = "尊敬的用户，您好！您给设备" + paySysMsg.deviceName + "订阅云服务" + paySysMsg.serviceName + "成功，每月" + paySysMsg.payDay + "日为扣款日，您可在任意时间内取消！";
                }
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CANCEL_SUCCESS) {
                message.title = "订阅取消成功";
                message.content = "尊敬的用户，您好！您给设备" + paySysMsg.deviceName + "订阅的云服务" + paySysMsg.serviceName + "已成功取消，设备仍享有剩余时间的云服务，期待您的下次订阅！";
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_ARREARS) {
                message.title = "订阅欠费";
                message.content = "尊敬的用户，您好！您给设备" + paySysMsg.deviceName + "订阅的云服务" + paySysMsg.serviceName + "已欠费，请及时充值或更新支付方式。系统会在24小时后再次尝试扣费，该期间我们仍正常提供服务，如果累计三次扣费不成功，系统将自动取消订阅！";
            } else if (sdkMsg.msgType == SdkSysMsgType.SUBSCRIBE_CHARGE_SUCCESS) {
                message.title = "扣费成功";
                // Text is built only for the two known payMethod strings. Any other value,
                // including null, returns null because equals is called on the literal.
                if ("credit_card".equals(paySysMsg.payMethod)) {
                    message.content = "新一期的" + paySysMsg.serviceName + "云存储服务已续费，在尾号为" + paySysMsg.cardNumber + "的信用卡扣除" + paySysMsg.money + "，请知悉，感谢您的使用！";
                } else if ("paypal_account".equals(paySysMsg.payMethod)) {
                    message.content = "新一期的" + paySysMsg.serviceName + "云存储服务已续费，您使用PayPal支付共计" + paySysMsg.money + "，请知悉,感谢您的使用！";
                } else
                    return null;
            } else {
                return null;
            }
        } else if (sdkMsg instanceof SdkCloudExpireSysMsg) {
            // Reads the SDK's snake_case fields: device_name, plan_name and trial_duration, the
            // last placed in the text as a number of days.
            SdkCloudExpireSysMsg msg = (SdkCloudExpireSysMsg) sdkMsg;
            message.icon = resources.getDrawable(R.drawable.sys_msg_cloud);
            message.title = "云服务到期提醒";
            message.content = "尊敬的用户,您好! " +
                    "您给设备" + msg.device_name + "购买的云服务" + msg.plan_name
                    + "将在" + msg.trial_duration + "天后过期,请及时续费!";
        }
        return message;
    }
}
