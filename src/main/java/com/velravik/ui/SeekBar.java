/*
 * A platform SeekBar that places a popup view, supplied by the caller, along its thumb.
 * getFollowPosition maps progress to a pixel offset across the padded track. updateHint uses it to
 * set the popup's "N%" text and to lay the popup out directly. getFollowHintOffset instead returns
 * the x/y offset at which the caller should place the popup.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 带跟随提示框的SeekBar
 */
public class SeekBar extends android.widget.SeekBar {
    private int mHintLeft;
    View mPopupView;

    public SeekBar(Context context) {
        super(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHintLeft(int left) {
        mHintLeft = left;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }


    /**
     * 更新提示框的文字和位置
     */
    public void updateHint() {
        int pos = getFollowPosition(getProgress());
        if (mPopupView != null) {
            // The popup view must be a TextView for this cast.
            TextView tv = (TextView) mPopupView;
            tv.setText(getProgress() + "%");
            int compatWidth = getPaddingLeft();
            // For example, width 600, paddings of 30 each, max 100 and progress 50 give pos = 50 *
            // 540 / 100 = 270 and left = 270 + 30 - 5 = 295, before mHintLeft is added.
            int left = (int) (pos + compatWidth - getProgress() * 0.1);
            tv.layout(left + mHintLeft, tv.getTop(), getRight() + 34, tv.getBottom());
        }
    }

    /**
     * 获取拖动点对应的提示框位置
     *
     * @return 提示框相对的偏移量
     */
    public android.graphics.Point getFollowHintOffset() {
        // setPopupView must have been called first, because both offsets read the popup's measured
        // size.
        int x = getHorizontalOffset(getProgress());
        int y = getVerticalOffset();
        return new android.graphics.Point(x, y);
    }

    public void setPopupView(View view) {
        mPopupView = view;
    }

    int mPopupOffset = 10;

    /**
     * @param progress 当前进度
     * @return 提示框X轴方向的偏移量
     */
    private int getHorizontalOffset(int progress) {
        //视图偏移值
        return getFollowPosition(progress) - (mPopupView.getMeasuredWidth() / 2) + (getHeight() / 2);
    }

    /**
     * @return 提示框Y轴方向的偏移量
     */
    private int getVerticalOffset() {
        // A negative offset made of the bar's height, the popup's height and mPopupOffset; for
        // example, 40 + 60 + 10 gives -110.
        return -(getHeight() + mPopupView.getMeasuredHeight() + mPopupOffset);
    }

    /**
     * @param progress 当前进度
     * @return 进度条中拖动点 thumb 的中心坐标
     */
    private int getFollowPosition(int progress) {
        return (int) ((float) (progress * (getWidth() - getPaddingLeft() - getPaddingRight())) / getMax());
    }


}
