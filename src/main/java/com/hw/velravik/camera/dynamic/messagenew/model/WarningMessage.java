/*
 * Holds one alarm message for display in a message list, pairing the raw PushMsg with its display
 * title, content, icon, device id, cloud-service flag and thumbnail path. The two static helpers
 * work straight from a PushMsg and touch no instance state. getWarnMsgDesc builds localized text
 * from the application's resources, and getWarnMsgIconId picks a drawable resource id. Both fall
 * back to the generic "other" text or the motion icon when the message type is null or unmatched.
 * Instances are filled through setters, since no constructor derives the display fields from the
 * PushMsg.
 */
package com.hw.velravik.camera.dynamic.messagenew.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import base.module.BaseApplication;

import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.entity.v3.LockMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.hw.velravik.camera.R;

public class WarningMessage extends AbstractMessage {
    /**
     * The source push message; it stays null when built through the no-arg or id constructor until
     * setPushMsg is called.
     */
    private PushMsg pushMsg;
    private String msgTitle;//本条消息显示的标题
    private String msgContent;// 本条消息要显示的实际内容
    private Drawable msgIcon;// 本条消息显示的图片
    /**
     * Starts false and changes only through setCloudOpened.
     */
    private boolean cloudOpened = false;// 设备是否开通了云服务
    private String deviceId;
    /**
     * Full storage path of the thumbnail; nothing in this class reads or checks the file.
     */
    private String thumbFilePath;//缩略图的存储路径全路径

    /**
     * Leaves every field at its default, so pushMsg and all display fields are null until set.
     */
    public WarningMessage(){}

    /**
     * Passes the id to the AbstractMessage constructor; every field of this class stays at its
     * default.
     */
    public WarningMessage(String id) {
        super(id);
    }

    /**
     * Stores only the push message and passes no id to the superclass. It fills none of the
     * display fields, so callers set title, content and icon themselves.
     */
    public WarningMessage(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Drawable getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(Drawable msgIcon) {
        this.msgIcon = msgIcon;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public void setCloudOpened(boolean cloudOpened) {
        this.cloudOpened = cloudOpened;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    /**
     * Builds the display text by switching on the push message type and appending one localized
     * string from the application-wide resources, so the text follows the app's current locale. A
     * null type, and any type without its own case, both yield the generic "other" text. The
     * StringBuilder matters only for the doorbell case, which joins the reporter name, a space and
     * a status string; every other path appends a single string. msg itself must be non-null.
     */
    public static String getWarnMsgDesc(PushMsg msg) {
        Resources resources = BaseApplication.get().getResources();
        StringBuilder sb = new StringBuilder();
        if (msg.getMsgType() != null) {
            switch (msg.getMsgType()) {
                case MOTION:
                    sb.append(resources.getString(R.string.warn_message_motion));
                    break;
                case INFRARED:
                    sb.append(resources.getString(R.string.warn_message_infrared));
                    break;
                case OTHER:
                    sb.append(resources.getString(R.string.warn_message_other));
                    break;
                case DOOR_MAGNETIC_OPEN:
                    sb.append(resources.getString(R.string.warn_message_menci_open));
                    break;
                case DOOR_MAGNETIC_CLOSE:
                    sb.append(resources.getString(R.string.warn_message_menci_close));
                    break;
                case GLASS_BROKEN:
                    sb.append(resources.getString(R.string.warn_message_glass_broken));
                    break;
                case SOUND:
                    sb.append(resources.getString(R.string.warn_message_sound));
                    break;
                case LOW_BATTERY:
                    sb.append(resources.getString(R.string.warn_message_low_battery));
                    break;
                case PASSWD_INCORRECT:
                    sb.append(resources.getString(R.string.warn_message_wrong_password));
                    break;
                case DEV_OFFLINE://设备离线
                    sb.append(resources.getString(R.string.warn_message_offline));
                    break;
                case DEV_ONLINE://设备在线
                    sb.append(resources.getString(R.string.warn_message_online));
                    break;
                case VLOST://视频丢失
                    sb.append(resources.getString(R.string.warn_message_video_lost));
                    break;
                case VMASK://视频遮挡
                    sb.append(resources.getString(R.string.warn_message_video_block));
                    break;
                case DISKFULL://硬盘空间不足
                    sb.append(resources.getString(R.string.warn_message_disk_full));
                    break;
                case DISKERR://硬盘错误
                    sb.append(resources.getString(R.string.warn_message_disk_error));
                    break;
                case DISK_NO_FORMAT://未格式化硬盘
                    sb.append(resources.getString(R.string.warn_message_disk_not_formatted));
                    break;
                case DOOR_BELL_PUSH:
                    // Only UNLOCK and REFUSE name the reporter; any other action, null included,
                    // counts as a missed call. If getReporterAccLikeName returns null,
                    // StringBuilder appends the four characters null, giving for example "null "
                    // followed by the answered text.
                    if(msg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                        sb.append(msg.getReporterAccLikeName());
                        sb.append(" ");
                        sb.append(resources.getString(R.string.warn_message_answered));
                    } else if(msg.getDoorBellAction() == DoorbellAction.REFUSE) {
                        sb.append(msg.getReporterAccLikeName());
                        sb.append(" ");
                        sb.append(resources.getString(R.string.warn_message_rejected_call));
                    }else {
                        // 门铃未接听
                        sb.append(resources.getString(R.string.warn_message_missed_call));
                    }
                    break;
                case SMOKE_DETECTOR:
                    sb.append(resources.getString(R.string.warn_message_smoke));
                    break;
                case HUMAM_INDUCTION:
                    sb.append(resources.getString(R.string.warn_message_human_induction));
                    break;
                case GARAGE_DOOR_OPEN:
                    sb.append(resources.getString(R.string.warn_message_garage_open));
                    break;
                case GARAGE_DOOR_CLOSE:
                    sb.append(resources.getString(R.string.warn_message_garage_close));
                    break;
                case GARAGE_DOOR_TOGGLE:
                    sb.append(resources.getString(R.string.warn_message_garage_state_change));
                    break;
                case SYSTEM:
                    sb.append(resources.getString(R.string.warn_message_device_sys_msg));
                    break;
                case SOS:
                    sb.append(resources.getString(R.string.warn_message_sos));
                    break;
                case BATTERY_POWERED:
                    sb.append(resources.getString(R.string.warn_message_battery_powered));
                    break;
                case WATERLOGGING:
                    sb.append(resources.getString(R.string.warn_message_water_stains));
                    break;
                case SENSOR_DETECT:
                    sb.append(resources.getString(R.string.warn_message_sensor));
                    break;
                case SENSOR_BELL_PUSH:
                    sb.append(resources.getString(R.string.warn_message_sensorbell_press));
                    break;
                case AUDIO_MSG: // 语音留言(非视频)
                    sb.append(resources.getString(R.string.message_des_audio_msg));
                    break;
                case VIDEO_AUDIO_MSG: // 视频留言
                    sb.append(resources.getString(R.string.message_des_video_msg));
                    break;
                case HUMAN_DETECTG:
                    sb.append(resources.getString(R.string.message_des_human_detect));
                    break;
                case VOICE_HUMAN:
                    sb.append(resources.getString(R.string.message_des_human_voice));
                    break;
                case VOICEDET_BABYCRY:
                    sb.append(resources.getString(R.string.message_des_cry_detect_msg));
                    break;
                // Calls branch on the message status, and NO_ANSWER shares the ignored text with
                // any status not listed. The status must be non-null, since a switch on a null
                // enum throws NullPointerException.
                case CALL:
                    switch (msg.getMsgStatus()) {
                        case ACCEPT:
                            sb.append(resources.getString(R.string.message_des_call_accept));
                            break;
                        case NO_ANSWER:
                            sb.append(resources.getString(R.string.message_des_call_ignore));
                            break;
                        case REFUSE:
                            sb.append(resources.getString(R.string.message_des_call_refuse));
                            break;
                        default:
                            sb.append(resources.getString(R.string.message_des_call_ignore));
                    }
                    break;
                // Any PushMsgType constant not listed above lands here and gets the same text as
                // OTHER.
                default:
                    sb.append(resources.getString(R.string.warn_message_other));
            }
        } else {
            sb.append(resources.getString(R.string.warn_message_other));
        }
        return sb.toString();
    }

    /**
     * Picks the icon by the position of the message type within PushMsgType rather than by
     * constant name. Inserting, removing or reordering constants in that enum therefore shifts
     * which icon each type gets without any compile error. A null type, and any position without
     * its own case, gets the motion icon.
     */
    public static int getWarnMsgIconId(PushMsg msg) {
        if (msg.getMsgType() != null) {
            // 按PushMsgType的序号匹配图标
            int ordinal = msg.getMsgType().ordinal();
            switch (ordinal) {
                case 1:
                    return R.drawable.messages_audio;
                case 3:
                    return R.drawable.messages_unknown;
                case 5:
                    return R.drawable.messages_smoke;
                case 6:
                    return R.drawable.messages_door_open;
                case 9:
                    return R.drawable.messages_electric;
                case 13:
                    return R.drawable.messages_offline;
                case 24:
                    return R.drawable.messages_garage_open;
                case 25:
                    // UNLOCK gives the received icon, and every other action, null included, gives
                    // the missed icon. A refused call therefore shows the missed icon here, while
                    // getWarnMsgDesc reports it as rejected.
                    if(msg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                        return R.drawable.messages_received;
                    }else{
                        return R.drawable.messages_missed;
                    }
                case 29:
                    return R.drawable.messages_door_close;
                case 30:
                    // For this position the message body must be a LockMessage, or the cast throws
                    // ClassCastException. Its status then picks the open icon, the close icon, or
                    // the exception icon for any other value, and a null status throws
                    // NullPointerException from the switch.
                    LockMessage lockMsg = (LockMessage) msg.getMessageBody();
                    switch (lockMsg.getStatus()) {
                        case OPEN:
                            return R.drawable.messages_lock_open;
                        case CLOSE:
                            return R.drawable.messages_lock_close;
                        default:
                            return R.drawable.messages_lock_exception;
                    }
                case 31:
                    return R.drawable.messages_lock_add_user;
                case 35:
                    return R.drawable.messages_baby_cry;
                case 36:
                    return R.drawable.messages_human;
                case 37:
                    // Only ACCEPT gets the accept icon, and all other statuses fall back to the
                    // missed-call icon; the status must be non-null for the switch.
                    switch (msg.getMsgStatus()) {
                        case ACCEPT:
                            return R.drawable.messages_call_accept;
                        default:
                            return R.drawable.messages_call_miss;
                    }
                case 38:
                // Both positions fall through to the same video-message icon.
                case 39:
                    return R.drawable.messages_video_msg;
                default:
                    return R.drawable.messages_move;
            }
        }
        // Reached only when the message type is null.
        return R.drawable.messages_move;
    }

    @Override
    public String toString() {
        // Includes the id and utcTime inherited from AbstractMessage but leaves out msgContent and
        // the push message.
        return "WarningMessage{" +
                "id=" + id +
                ",time=" + utcTime +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
