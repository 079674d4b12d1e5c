/*
 * Request carrying a channel's waypoints as an array with a separately stored count. checkNull
 * rejects a missing array, a null slot, or a waypoint that fails its own check.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.WayPointInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetWayPointRequest extends BaseCmdRequest {
    int ch_no;
    int points_count;
    WayPointInfo[] points;

    /**
     * Null elements are tested before checkNull is called, so an array such as {p, null} yields
     * true rather than throwing a NullPointerException. The loop stops at the first failing slot,
     * and an empty array passes.
     */
    @Override
    public boolean checkNull() {
        boolean result = points == null;
        if (!result) {
            for (WayPointInfo info : points) {
                if (info == null) {
                    result = true;
                    break;
                }
                if (info.checkNull()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getPoints_count() {
        return points_count;
    }

    /**
     * Stored as given, and setPoints does not derive it from points.length, so the two must be
     * kept equal by the caller.
     */
    public void setPoints_count(int points_count) {
        this.points_count = points_count;
    }

    public WayPointInfo[] getPoints() {
        return points;
    }

    public void setPoints(WayPointInfo[] points) {
        this.points = points;
    }

    @Override
    public String toString() {
        return "SetWayPointRequest{" +
                "ch_no=" + ch_no +
                ", points_count=" + points_count +
                ", points=" + Arrays.toString(points) +
                '}';
    }
}
