/*
 * Does the same track parsing as the control-command result, but from a device report. fillData
 * takes getLongDatas() from GetDeviceReportDataResult, cuts it into triples of track number, state
 * code and state value, and stores the CurtainTrack list that getCurrentCurtainTrackList returns.
 * The list stays null until fillData sees non-null data.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

/**
 *  智能窗帘，获取窗帘轨道状态结果
 */

public class ObtainCurtainStateResult extends IotReportCmdResult {

    private List<CurtainTrack> mCurtainTrackList;

    public ObtainCurtainStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    private List<CurtainTrack> separateTrackFromLongList(List<Long> longList) {
        if (longList == null) {
            return null;
        }
        List<CurtainTrack> trackList = new ArrayList<>();

        // Triple i uses indexes 3i, 3i+1 and 3i+2. For example, [1, a, b, 2, c, d] yields tracks 1
        // and 2, and a trailing partial triple is dropped.
        final int TRACK_COUNT = longList.size() / 3;
        for (int i = 0; i < TRACK_COUNT; i++) {
            CurtainTrack track = new CurtainTrack();
            track.setTrackNo(longList.get(i * 3).intValue());
            // The state code is mapped through CurtainTrack.TrackState.getTrackState, and each
            // value is narrowed with intValue().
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
    protected void fillData(GetDeviceReportDataResult result) {
        if (result != null && result.getLongDatas() != null) {
            List<CurtainTrack> trackList = separateTrackFromLongList(result.getLongDatas());
            setCurtainTrackList(trackList);
        }
    }
}
