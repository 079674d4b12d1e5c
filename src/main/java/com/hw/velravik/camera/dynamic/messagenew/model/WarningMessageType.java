/*
 * Maps a push message onto a small set of display categories, each carrying the string resource id
 * of its label. getWarningMessageType compares the message type against a fixed series of checks,
 * returns the first match, and otherwise falls back to UNKNOWN. Doorbell pushes split into
 * answered or missed by the doorbell action. Callers read the label id through getRInt and resolve
 * it against their own resources.
 */
package com.hw.velravik.camera.dynamic.messagenew.model;

import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.hw.velravik.camera.R;

public enum WarningMessageType {
    MOTION(R.string.warn_message_motion),
    SOUND(R.string.warn_message_sound),
    INFRARED(R.string.warn_message_infrared),
    OTHER(R.string.warn_message_other),
    HUMAN_INDUCTION(R.string.warn_message_human_induction),
    SMOKE(R.string.warn_message_smoke),
    GARAGE_OPEN(R.string.warn_message_garage_open),
    MENCI_OPEN(R.string.warn_message_menci_open),
    MENCI_CLOSE(R.string.warn_message_menci_close),
    GLASS_BOKEN(R.string.warn_message_glass_broken),
    VISITOR(R.string.warn_message_visitor),
    LOW_BATTERY(R.string.warn_message_low_battery),
    WRONG_PASSWORD(R.string.warn_message_wrong_password),
    SOS(R.string.warn_message_sos),
    ONLINE(R.string.warn_message_online),
    OFFLINE(R.string.warn_message_offline),
    BATTERY_POWERED(R.string.warn_message_battery_powered),
    VIDEO_LOST(R.string.warn_message_video_lost),
    VIDEO_BLOCK(R.string.warn_message_video_block),
    DISK_FULL(R.string.warn_message_disk_full),
    DISK_ERROR(R.string.warn_message_disk_error),
    DISK_NOT_FORMATTED(R.string.warn_message_disk_not_formatted),
    GARAGE_CLOSE(R.string.warn_message_garage_close),
    DOORBELL_ANSWER(R.string.warn_message_answered),
    DOORBELL_MISS(R.string.warn_message_missed_call),
    SENSOR_BELL_PUSH(R.string.warn_message_sensorbell_press),
    UNKNOWN(R.string.warn_message_other);
    /**
     * String resource id of the label; UNKNOWN and OTHER hold the same id, so both show the same
     * text.
     */
    private int rInt;

    WarningMessageType(int rInt) {
        this.rInt = rInt;
    }

    /**
     * Returns the resource id, not the text, so resolve it with Resources.getString.
     */
    public int getRInt() {
        return rInt;
    }

    /**
     * Comparisons run top to bottom and the first equal type wins. A null type matches nothing and
     * yields UNKNOWN, and msg itself must be non-null. A type with no comparison here, for example
     * DEV_ONLINE or SOS, also yields UNKNOWN even though this enum declares ONLINE and SOS
     * constants.
     */
    public static WarningMessageType getWarningMessageType(PushMsg msg) {
        if (msg.getMsgType()==PushMsgType.MOTION) {
            return MOTION;
        }
        if (msg.getMsgType()==PushMsgType.SOUND) {
            return SOUND;
        }
        if (msg.getMsgType()==PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        }
        if (msg.getMsgType()==PushMsgType.GARAGE_DOOR_CLOSE) {
            return GARAGE_CLOSE;
        }
        if (msg.getMsgType()==PushMsgType.DOOR_BELL_PUSH) {
            // Only UNLOCK maps to DOORBELL_ANSWER; REFUSE, any other action and a null action all
            // give DOORBELL_MISS.
            if(msg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                return DOORBELL_ANSWER;
            }else {
                return DOORBELL_MISS;
            }
        }
        if (msg.getMsgType()==PushMsgType.INFRARED) {
            return INFRARED;
        }
        if (msg.getMsgType()==PushMsgType.OTHER) {
            return OTHER;
        }
        if (msg.getMsgType()==PushMsgType.HUMAM_INDUCTION) {
            return HUMAN_INDUCTION;
        }
        if (msg.getMsgType()==PushMsgType.SMOKE_DETECTOR) {
            return SMOKE;
        }
        if (msg.getMsgType()==PushMsgType.GARAGE_DOOR_OPEN) {
            return GARAGE_OPEN;
        }
        if (msg.getMsgType()==PushMsgType.DOOR_MAGNETIC_OPEN) {
            return MENCI_OPEN;
        }
        if (msg.getMsgType()==PushMsgType.DOOR_MAGNETIC_CLOSE) {
            return MENCI_CLOSE;
        }
        if (msg.getMsgType()==PushMsgType.GLASS_BROKEN) {
            return GLASS_BOKEN;
        }
        if (msg.getMsgType()==PushMsgType.VISITOR) {
            return VISITOR;
        }
        if (msg.getMsgType()==PushMsgType.LOW_BATTERY) {
            return LOW_BATTERY;
        }
        if (msg.getMsgType()==PushMsgType.VLOST) {
            return VIDEO_LOST;
        }
        if (msg.getMsgType()==PushMsgType.VMASK) {
            return VIDEO_BLOCK;
        }
        if (msg.getMsgType()==PushMsgType.DISKFULL) {
            return DISK_FULL;
        }
        if (msg.getMsgType()==PushMsgType.DISKERR) {
            return DISK_ERROR;
        }
        if (msg.getMsgType()==PushMsgType.DISK_NO_FORMAT) {
            return DISK_NOT_FORMATTED;
        }
        if (msg.getMsgType()==PushMsgType.SENSOR_BELL_PUSH) {
            return SENSOR_BELL_PUSH;
        }
        return UNKNOWN;
    }
}
