/*
 * The picked colour lives in mHsv, whose brightness stays 1, so every colour is fully bright.
 * onSizeChanged fixes the centre, radius and wheel shader, onDraw paints the wheel and a ring at
 * the picked point, and onTouchEvent writes hue and saturation back into mHsv. Until the view has
 * a positive radius, drawing and touch do nothing.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the angle picks the hue, the distance from the centre the saturation. Touching
 * or dragging picks a colour; the listener hears it when the finger lifts.
 */
public class ColorPickerView extends View {

    public interface ColorListener {
        void onColorSelected(int color);
    }

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mHsv = {0f, 0f, 1f};
    private ColorListener mColorListener;
    private float mRadius;
    private float mCenterX;
    private float mCenterY;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels; the thumb radius and the wheel's margin are both
        // derived from this width.
        mThumbPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setColorListener(ColorListener listener) {
        mColorListener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(mHsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, mHsv);
        // The given colour's brightness is dropped: dark red 0xFF800000 comes back from getColor
        // as full red 0xFFFF0000.
        mHsv[2] = 1f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        // Three stroke widths of margin keep the thumb, whose radius is two stroke widths, inside
        // the view: at density 2 the stroke is 8 px, so a 400-pixel view gets radius 200 - 24 =
        // 176.
        mRadius = Math.min(w, h) / 2f - mThumbPaint.getStrokeWidth() * 3;
        if (mRadius <= 0) {
            return;
        }
        int[] hues = new int[13];
        for (int i = 0; i < hues.length; i++) {
            // 13 stops, 30 degrees apart, run from hue 0 down through 330 and back to 0 so the
            // sweep closes. The hue runs backward because the sweep turns clockwise on screen,
            // while onTouchEvent measures hue counter-clockwise.
            hues[i] = Color.HSVToColor(new float[]{(360 - i * 30) % 360, 1f, 1f});
        }
        Shader sweep = new SweepGradient(mCenterX, mCenterY, hues, null);
        // White at the centre fading to transparent white at the rim, drawn over the hues, gives
        // saturation 0 in the middle and 1 at the edge.
        Shader radial = new RadialGradient(mCenterX, mCenterY, mRadius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        mWheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius <= 0) {
            return;
        }
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mWheelPaint);
        // The negative angle undoes the atan2(-dy, dx) in onTouchEvent, since screen y grows
        // downward, so the thumb lands where the finger was, or on the rim if the finger was
        // outside it.
        double angle = Math.toRadians(-mHsv[0]);
        float x = mCenterX + (float) (Math.cos(angle) * mHsv[1] * mRadius);
        float y = mCenterY + (float) (Math.sin(angle) * mHsv[1] * mRadius);
        canvas.drawCircle(x, y, mThumbPaint.getStrokeWidth() * 2, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view or one without a radius returns false, so it never sees the rest of the
        // gesture.
        if (!isEnabled() || mRadius <= 0) {
            return false;
        }
        float dx = event.getX() - mCenterX;
        float dy = event.getY() - mCenterY;
        float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
        // atan2 gives -180 to 180, and negatives are shifted into 0 to 360: a touch straight below
        // the centre gives -90, which is stored as 270.
        mHsv[0] = hue < 0 ? hue + 360 : hue;
        // A touch beyond the rim is clamped to saturation 1, so the wheel still answers a finger
        // slightly outside it.
        mHsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / mRadius);
        invalidate();
        // Every move redraws the thumb, but the listener hears only the final position on
        // ACTION_UP; a cancelled gesture reports nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && mColorListener != null) {
            mColorListener.onColorSelected(getColor());
        }
        // Returning true consumes the down event, so the view keeps getting the move and up events
        // that follow.
        return true;
    }
}
