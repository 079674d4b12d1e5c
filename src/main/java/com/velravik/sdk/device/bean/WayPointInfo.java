/*
 * Holds a point number with a name; the point is incomplete only when the name is null.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * A named PTZ way point.
 */
public class WayPointInfo implements CheckNullAble {
    int point_no;
    String name;

    public int getPoint_no() {
        return point_no;
    }

    public void setPoint_no(int point_no) {
        this.point_no = point_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean checkNull() {
        // point_no is a primitive and defaults to 0, so only the name can make this fail.
        return name == null;
    }

    @Override
    public String toString() {
        return "WayPointInfo{" +
                "point_no=" + point_no +
                ", name='" + name + '\'' +
                '}';
    }
}
