// Stand-in for TextDrawable (com.amulyakhare.textdrawable), which is not served here.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * A rounded box in one colour with text centred in it, set up through builder().
 */
public class TextDrawable extends Drawable {
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final float mRadius;

    private TextDrawable(Builder builder, String text, int color, float radius) {
        mText = builder.mToUpperCase ? text.toUpperCase(Locale.getDefault()) : text;
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
        mRadius = radius;
        mBoxPaint.setColor(color);
        mTextPaint.setColor(builder.mTextColor);
        mTextPaint.setTypeface(builder.mFont);
        mTextPaint.setFakeBoldText(builder.mBold);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (builder.mFontSize > 0) {
            mTextPaint.setTextSize(builder.mFontSize);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRoundRect(new RectF(bounds), mRadius, mRadius, mBoxPaint);
        if (mTextPaint.getTextSize() <= 0) {
            mTextPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        }
        float baseline = bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mText, bounds.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mBoxPaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBoxPaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int mTextColor = 0xFFFFFFFF;
        private Typeface mFont = Typeface.DEFAULT;
        private int mFontSize = -1;
        private int mWidth = -1;
        private int mHeight = -1;
        private boolean mBold;
        private boolean mToUpperCase;

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            mFont = font;
            return this;
        }

        public Builder fontSize(int size) {
            mFontSize = size;
            return this;
        }

        public Builder width(int width) {
            mWidth = width;
            return this;
        }

        public Builder height(int height) {
            mHeight = height;
            return this;
        }

        public Builder bold() {
            mBold = true;
            return this;
        }

        public Builder toUpperCase() {
            mToUpperCase = true;
            return this;
        }

        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, radius);
        }
    }
}
