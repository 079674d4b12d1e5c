/*
 * Maps push-message kinds to display constants, each holding the string resource id of its warning
 * label.
 */
package com.hw.velravik.camera.message;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.hw.velravik.camera.R;

public enum WarningMessageType {
    MOTION(R.string.warn_message_motion),
    SOUND(R.string.warn_message_sound),
    INFRARED(R.string.warn_message_infrared),
    OTHER(R.string.warn_message_other),
    HUMAN_INDUCTION(R.string.warn_message_human_induction),
    ONLINE(R.string.warn_message_online),
    OFFLINE(R.string.warn_message_offline),
    UNKNOWN(R.string.warn_message_other);
    /**
     * String resource id of the label, set once by the constructor and read back through getRInt.
     */
    private int rInt;

    WarningMessageType(int rInt) {
        this.rInt = rInt;
    }

    public int getRInt() {
        return rInt;
    }

    /**
     * pushMsg must not be null, since getMsgType is called on it. Each recognised PushMsgType
     * returns its constant, and any other type falls back to UNKNOWN, which shows the same label
     * as OTHER.
     */
    public static WarningMessageType getWarningMessageType(PushMsg pushMsg) {
        if (pushMsg.getMsgType() == PushMsgType.MOTION) {
            return MOTION;
        } else if (pushMsg.getMsgType() == PushMsgType.SOUND) {
            return SOUND;
        } else if (pushMsg.getMsgType() == PushMsgType.INFRARED) {
            return INFRARED;
        } else if (pushMsg.getMsgType() == PushMsgType.OTHER) {
            return OTHER;
        } else if (pushMsg.getMsgType() == PushMsgType.HUMAM_INDUCTION) {
            return HUMAN_INDUCTION;
        } else {
            return UNKNOWN;
        }
    }
}
