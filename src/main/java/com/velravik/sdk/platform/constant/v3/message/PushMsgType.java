/*
 * Maps numeric push event codes to constants. getMsgType compares the input against the constants
 * one after another and returns the first match. Every constant except OTHER has its own branch,
 * and any unmatched code returns OTHER, so the lookup never returns null. A new constant therefore
 * needs a new branch; without one, its code maps to OTHER.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum PushMsgType {
    /**
     * Codes are sparse and all distinct. For example, 5 to 9, 14 and 16 are unused, so those
     * inputs resolve to OTHER.
     */
    MOTION(1), SOUND(2), INFRARED(3), OTHER(4), HUMAM_INDUCTION(10),
    SMOKE_DETECTOR(11), DOOR_MAGNETIC_OPEN(12), GLASS_BROKEN(13), VISITOR(15), LOW_BATTERY(17),
    PASSWD_INCORRECT(18), SOS(19), WATERLOGGING(20), DEV_OFFLINE(21), DEV_ONLINE(22), BATTERY_POWERED(23),
    SENSOR_DETECT(31), VLOST(32), VMASK(33), DISKFULL(34), DISKERR(35), DISK_NO_FORMAT(36),
    GARAGE_DOOR_TOGGLE(41), GARAGE_DOOR_CLOSE(42), GARAGE_DOOR_OPEN(43), DOOR_BELL_PUSH(51), SENSOR_BELL_PUSH(52),
    FACE_DETECT(75), SYSTEM(99), DOOR_MAGNETIC_CLOSE(100), LOCK_STATE_CHANGE(101), LOCK_ADD_USER(102),
    /**
     * ALL uses code 0, so an input of 0 returns ALL, not OTHER.
     */
    ALL(0), VOICE_LAUGH(60), VOICE_HUMAN(61), VOICEDET_BABYCRY(62),
    HUMAN_DETECTG(71), CALL(72), AUDIO_MSG(73), VIDEO_AUDIO_MSG(74);

    private int num;
    PushMsgType(int num) {
        this.num = num;
    }

    public int getNum(){
        return num;
    }

    /**
     * The order of the branches does not follow the declaration order. This does not matter
     * because no two constants share a code. A duplicate code added later would resolve to
     * whichever branch comes first.
     */
    public static PushMsgType getMsgType(final int num){
        if(num== MOTION.num){
            return MOTION;
        }
        else if(num== SOUND.num){
            return SOUND;
        }
        else if(num== INFRARED.num){
            return INFRARED;
        }
        else if(num== SYSTEM.num){
            return SYSTEM;
        }
        else if(num== VISITOR.num){
            return VISITOR;
        }
        else if(num== LOW_BATTERY.num){
            return LOW_BATTERY;
        }
        else if(num== PASSWD_INCORRECT.num){
            return PASSWD_INCORRECT;
        }
        else if(num== SOS.num){
            return SOS;
        }
        else if(num== WATERLOGGING.num){
            return WATERLOGGING;
        }
        else if(num== DEV_OFFLINE.num){
            return DEV_OFFLINE;
        }
        else if(num== DEV_ONLINE.num){
            return DEV_ONLINE;
        }
        else if(num== BATTERY_POWERED.num){
            return BATTERY_POWERED;
        }
        else if(num== SENSOR_DETECT.num){
            return SENSOR_DETECT;
        }
        else if(num== VLOST.num){
            return VLOST;
        }
        else if(num== VMASK.num){
            return VMASK;
        }
        else if(num== DISKFULL.num){
            return DISKFULL;
        }
        else if(num== DISKERR.num){
            return DISKERR;
        }
        else if(num== DISK_NO_FORMAT.num){
            return DISK_NO_FORMAT;
        }
        else if(num== GARAGE_DOOR_TOGGLE.num){
            return GARAGE_DOOR_TOGGLE;
        }
        else if(num== GARAGE_DOOR_OPEN.num){
            return GARAGE_DOOR_OPEN;
        }
        else if(num== GARAGE_DOOR_CLOSE.num){
            return GARAGE_DOOR_CLOSE;
        }
        else if(num== DOOR_BELL_PUSH.num){
            return DOOR_BELL_PUSH;
        }
        else if(num== HUMAM_INDUCTION.num){
            return HUMAM_INDUCTION;
        }
        else if(num== ALL.num){
            return ALL;
        }
        else if(num== DOOR_MAGNETIC_CLOSE.num){
            return DOOR_MAGNETIC_CLOSE;
        }
        else if(num== DOOR_MAGNETIC_OPEN.num){
            return DOOR_MAGNETIC_OPEN;
        }
        else if(num== SMOKE_DETECTOR.num){
            return SMOKE_DETECTOR;
        }
        else if(num== GLASS_BROKEN.num){
            return GLASS_BROKEN;
        }
        else if(num== SENSOR_BELL_PUSH.num){
            return SENSOR_BELL_PUSH;
        }
        else if(num== FACE_DETECT.num){
            return FACE_DETECT;
        }
        else if(num== LOCK_STATE_CHANGE.num){
            return LOCK_STATE_CHANGE;
        }
        else if(num== LOCK_ADD_USER.num){
            return LOCK_ADD_USER;
        }
        else if(num== VOICE_HUMAN.num){
            return VOICE_HUMAN;
        }
        else if(num== VOICEDET_BABYCRY.num){
            return VOICEDET_BABYCRY;
        }
        else if(num== VOICE_LAUGH.num){
            return VOICE_LAUGH;
        }
        else if(num== CALL.num){
            return CALL;
        }
        else if(num== AUDIO_MSG.num){
            return AUDIO_MSG;
        }
        else if(num== VIDEO_AUDIO_MSG.num){
            return VIDEO_AUDIO_MSG;
        }
        else if(num== HUMAN_DETECTG.num){
            return HUMAN_DETECTG;
        }
        // OTHER (code 4) is reached only through this fallback. An input of 4 and an unknown input
        // such as 50 both give OTHER, so callers cannot tell them apart.
        return OTHER;
    }
}
