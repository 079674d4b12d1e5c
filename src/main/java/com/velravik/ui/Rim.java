/*
 * Draws a white, four-pixel, non-antialiased outline with rounded top corners, inside the
 * rectangle given to setRimParams. Only the rectangular shape open at the bottom is drawn. For any
 * other shape or direction, including the default OPEN_NONE, onDraw paints nothing.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 修盖（cover）的边框
 */
public class Rim extends View {
    public static final int OPEN_LEFT = 1;
    public static final int OPEN_UP = 2;
    public static final int OPEN_RIGHT = 3;
    public static final int OPEN_BOTTOM = 4;
    public static final int OPEN_NONE = 5;

    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;
    /**
     * Static, so a single value is shared by every Rim instance.
     */
    public static int mShape = SHAPE_RECT;
    private int mStrokeWidth;
    private Paint mPaint;
    /*默认的内边距*/
    private float defaultPadding = 4;
    private float cornerRadius = 40;
    RectF mRect = new RectF();
    int mDirection = OPEN_NONE;

    public Rim(Context context) {
        super(context);
        initPaint();
    }

    public Rim(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Rim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(false);
        mStrokeWidth = 4;
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRim(canvas);
    }

    private void drawRim(Canvas canvas) {
        // The outline goes up the left side, along a 90-degree arc starting at 180, across the
        // top, along a 90-degree arc starting at 270 and down the right side. With
        // setRimParams(200, 100, OPEN_BOTTOM), the left line runs at x = 4 from y = 100 to 44, the
        // arcs use the boxes (4, 4, 84, 84) and (120, 4, 200, 84), and the top line runs from x =
        // 44 to 160.
        if (mShape == SHAPE_RECT && mDirection == OPEN_BOTTOM) {
            mPaint.setStrokeWidth(mStrokeWidth);
            //左
            canvas.drawLine(mRect.left, mRect.bottom, mRect.left, mRect.top + cornerRadius, mPaint);
            RectF roundRect = new RectF(mRect.left, mRect.top, mRect.left + cornerRadius * 2, mRect.top + cornerRadius * 2);
            canvas.drawArc(roundRect, 180, 90, false, mPaint);
            //上
            canvas.drawLine(mRect.left + cornerRadius, mRect.top, mRect.right - cornerRadius, mRect.top, mPaint);
            roundRect = new RectF(mRect.right - cornerRadius * 2, mRect.top, mRect.right, mRect.top + cornerRadius * 2);
            canvas.drawArc(roundRect, 270, 90, false, mPaint);
            //右
            canvas.drawLine(mRect.right, mRect.top + cornerRadius, mRect.right, mRect.bottom, mPaint);
        }
    }

    /**
     * Right and bottom take w and h as given, while left and top take the padding. No redraw is
     * requested, so the new rectangle shows at the next invalidate.
     */
    public void setRimParams(float w, float h, int direction) {
        mDirection = direction;
        mRect.left = defaultPadding;
        mRect.top = defaultPadding;
        mRect.right = w;
        mRect.bottom = h;
    }

    public void setAnchor(float x, float y) {
        setX(x);
        setY(y);
    }

}
