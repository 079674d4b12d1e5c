/*
 * Turns the long arguments in a curtain control command's result into a list of CurtainTrack
 * objects. fillData reads getLongArgs() from the IotRunCmdResult and, when present, splits it into
 * groups of three values (track number, state code, state value) through
 * separateTrackFromLongList. getCurrentCurtainTrackList returns the stored list, which stays null
 * until fillData has run with non-null arguments.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

/**
 智能窗帘，控制窗帘结果
 */

public class ControlCurtainStateResult extends IotRunResult{

    private List<CurtainTrack> mCurtainTrackList;

    public ControlCurtainStateResult(IotRunCmdResult result) {
        super(result);
    }

    private List<CurtainTrack> separateTrackFromLongList(List<Long> longList) {
        if (longList == null) {
            return null;
        }
        List<CurtainTrack> trackList = new ArrayList<>();

        // Only whole groups of three are read. For example, 7 values give 2 tracks and the seventh
        // is ignored, while fewer than 3 values give an empty list.
        final int TRACK_COUNT = longList.size() / 3;
        for (int i = 0; i < TRACK_COUNT; i++) {
            CurtainTrack track = new CurtainTrack();
            track.setTrackNo(longList.get(i * 3).intValue());
            track.setTrackState(CurtainTrack.TrackState.getTrackState(longList.get(i * 3 + 1).intValue()));
            track.setTrackStateValue(longList.get(i * 3 + 2).intValue());
            trackList.add(track);
        }
        return trackList;
    }

    public List<CurtainTrack> getCurrentCurtainTrackList() {
        return mCurtainTrackList;
    }

    private void setCurtainTrackList(List<CurtainTrack> trackList) {
        mCurtainTrackList = trackList;
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result != null && result.getLongArgs() != null) {
            List<CurtainTrack> trackList = separateTrackFromLongList(result.getLongArgs());
            setCurtainTrackList(trackList);
        }
    }
}
