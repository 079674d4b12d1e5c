/*
 * Holds a channel number and the rectangle its area covers on a mixed-layout screen. Both points
 * start at (0,0) until updated. MultiDividerCover treats the minimum as inclusive and the maximum
 * as exclusive.
 */
package com.velravik.player.entity;

import android.graphics.Point;

/**
 * One channel of a mixed-layout device; min and max points bound the panes it covers.
 */
public class MultiChannel {
    private final int channel;
    /**
     * Each point is a single final object; getters return it directly, so callers see later
     * updates.
     */
    private final Point minPoint = new Point();
    private final Point maxPoint = new Point();

    public MultiChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public Point getMinPoint() {
        return minPoint;
    }

    public Point getMaxPoint() {
        return maxPoint;
    }

    public void updateMinPoint(int x, int y) {
        minPoint.set(x, y);
    }

    public void updateMaxPoint(int x, int y) {
        maxPoint.set(x, y);
    }

    @Override
    public String toString() {
        return "MultiChannel{channel=" + channel + ", minPoint=" + minPoint + ", maxPoint=" + maxPoint + '}';
    }
}
