/*
 * Serializable holder for one curtain track: its number, a raw state value and a TrackState. The
 * nested enum maps codes 0 to 3 onto DEPEND_ON_VALUE, OPEN, CLOSE and STOP. Its getState supplies
 * the code that SmartCurtainFunc sends as the second control argument. The three fields are set
 * independently, and nothing keeps trackState and trackStateValue consistent with each other.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain;

import java.io.Serializable;

/**
 * 智能窗帘轨道信息
 */
public class CurtainTrack implements Serializable {
    private int trackNo;
    /**
     * SmartCurtainFunc always sends this kind of value as the third control argument, whichever
     * state is chosen.
     */
    private int trackStateValue;
    private TrackState trackState;

    public void setTrackNo(int trackNo) {
        this.trackNo = trackNo;
    }

    public int getTrackNo() {
        return trackNo;
    }

    public void setTrackStateValue(int trackStateValue) {
        this.trackStateValue = trackStateValue;
    }

    public int getTrackStateValue() {
        return trackStateValue;
    }

    public void setTrackState(TrackState trackState) {
        this.trackState = trackState;
    }

    public TrackState getTrackState() {
        return trackState;
    }

    public enum TrackState {
        DEPEND_ON_VALUE(0),
        OPEN(1),
        CLOSE(2),
        STOP(3);

        private int state;

        TrackState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        /**
         * Unlike the doorbell and magnet enums, an unknown code such as 5 returns null, so callers
         * must check before calling getState().
         */
        public static TrackState getTrackState(int trackState) {
            if (OPEN.state == trackState) {
                return OPEN;
            }

            if (CLOSE.state == trackState) {
                return CLOSE;
            }

            if (STOP.state == trackState) {
                return STOP;
            }

            if (DEPEND_ON_VALUE.state == trackState) {
                return DEPEND_ON_VALUE;
            }
            return null;
        }
    }

    @Override
    public String toString() {
        return "CurtainTrack{" +
                "trackNo=" + trackNo +
                ", trackStateValue=" + trackStateValue +
                ", trackState=" + trackState +
                '}';
    }
}
