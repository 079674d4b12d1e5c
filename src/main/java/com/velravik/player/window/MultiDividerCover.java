/*
 * Keeps its own copy of the channel areas and the selected channel number. setChannels and
 * selectAt change the selection and redraw. onDraw strokes each area's rectangle in the divider
 * paint, or in the selected paint for the selection.
 */
package com.velravik.player.window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.velravik.player.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the single screen of a multi-channel device: the border of each channel's area, the
 * selected one highlighted. A tap selects the channel under the finger.
 */
public class MultiDividerCover extends View {
    private final List<MultiChannel> mChannels = new ArrayList<>();
    private final Paint mDividerPaint = new Paint();
    private final Paint mSelectedPaint = new Paint();
    /**
     * -1 means nothing is selected; this is the value whenever the channel list is empty.
     */
    private int mSelectedChannel = -1;

    public MultiDividerCover(Context context) {
        super(context);
        mDividerPaint.setStyle(Paint.Style.STROKE);
        mDividerPaint.setColor(Color.DKGRAY);
        mDividerPaint.setStrokeWidth(2);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setColor(Color.WHITE);
        mSelectedPaint.setStrokeWidth(4);
    }

    /**
     * Copies the list, so later changes to the caller's list have no effect. A selection still
     * present in the new list is kept; otherwise the first channel is selected, or -1 for an empty
     * list.
     */
    public void setChannels(List<MultiChannel> channels) {
        mChannels.clear();
        if (channels != null) {
            mChannels.addAll(channels);
        }
        boolean found = false;
        for (MultiChannel channel : mChannels) {
            if (channel.getChannel() == mSelectedChannel) {
                found = true;
            }
        }
        if (!found) {
            mSelectedChannel = mChannels.isEmpty() ? -1 : mChannels.get(0).getChannel();
        }
        invalidate();
    }

    /**
     * Selects the channel whose area holds the point; returns false when there is none.
     */
    public boolean selectAt(float x, float y) {
        // The first area in list order that holds the point wins.
        for (MultiChannel channel : mChannels) {
            // Minimum inclusive, maximum exclusive: with areas 0..100 and 100..200, x=100 selects
            // the second area.
            if (x >= channel.getMinPoint().x && x < channel.getMaxPoint().x
                    && y >= channel.getMinPoint().y && y < channel.getMaxPoint().y) {
                mSelectedChannel = channel.getChannel();
                invalidate();
                return true;
            }
        }
        return false;
    }

    public int getSelectedChannel() {
        return mSelectedChannel;
    }

    public void setSelectedColor(int color) {
        mSelectedPaint.setColor(color);
        invalidate();
    }

    public void setSelectedWidth(int width) {
        mSelectedPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MultiChannel channel : mChannels) {
            // A lone channel is never highlighted: with one area, the divider paint is used even
            // when it is selected.
            Paint paint = channel.getChannel() == mSelectedChannel && mChannels.size() > 1 ? mSelectedPaint : mDividerPaint;
            canvas.drawRect(channel.getMinPoint().x, channel.getMinPoint().y,
                    channel.getMaxPoint().x, channel.getMaxPoint().y, paint);
        }
    }
}
