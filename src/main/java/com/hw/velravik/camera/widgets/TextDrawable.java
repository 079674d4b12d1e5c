/*
 * Draws text centred on a filled rounded rectangle. The builder collects settings through two
 * interfaces that are backed by the same object. buildRoundRect fixes the shape, fill colour and
 * text, then hands the builder to the constructor, which copies everything into final fields and
 * paints. A width, height or font size left at -1 is worked out from the drawable's bounds when it
 * is drawn.
 */
package com.hw.velravik.camera.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * Drawable with centred text on a coloured rounded rectangle, set up through a builder:
 * TextDrawable.builder().beginConfig()...endConfig().buildRoundRect(text, color, radius).
 */
public class TextDrawable extends ShapeDrawable {
    private final Paint mTextPaint;
    private final String mText;
    private final int mWidth;
    private final int mHeight;
    private final int mFontSize;

    /**
     * The text is upper-cased once here and not again in draw. A null text stays null and is then
     * simply not drawn.
     */
    private TextDrawable(Builder builder) {
        super(builder.shape);
        mWidth = builder.width;
        mHeight = builder.height;
        mFontSize = builder.fontSize;
        mText = builder.toUpperCase && builder.text != null ? builder.text.toUpperCase() : builder.text;

        // The fill colour goes on ShapeDrawable's own paint, so super.draw fills the shape with
        // it.
        getPaint().setColor(builder.color);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(builder.textColor);
        mTextPaint.setFakeBoldText(builder.bold);
        mTextPaint.setTypeface(builder.font);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns the shape side of the builder, so a chain can go straight to buildRoundRect or go
     * through beginConfig first.
     */
    public static IShapeBuilder builder() {
        return new Builder();
    }

    /**
     * The shape is drawn first, then the text on top. The canvas is moved to the bounds' corner so
     * the text uses coordinates relative to the drawable. With bounds 80 x 60 and no sizes set,
     * the font size is min(80, 60) / 2 = 30. The baseline is height/2 minus the mean of descent
     * and ascent; ascent is negative, so this puts the middle of the glyphs at the vertical
     * centre.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        int width = mWidth < 0 ? r.width() : mWidth;
        int height = mHeight < 0 ? r.height() : mHeight;
        int fontSize = mFontSize < 0 ? Math.min(width, height) / 2 : mFontSize;
        mTextPaint.setTextSize(fontSize);
        if (mText != null) {
            canvas.drawText(mText, width / 2f,
                    height / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
        }
        canvas.restoreToCount(count);
    }

    /**
     * Only the text paint takes the alpha and colour filter; the shape's fill paint is left as it
     * is.
     */
    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mTextPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns -1 when no width was configured, which Drawable treats as having no intrinsic size,
     * so the view's bounds decide.
     */
    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRoundRect(String text, int color, int radius);
    }

    /**
     * Implements both interfaces, so beginConfig and endConfig just return this. Settings stay on
     * the builder after a build, so a reused builder carries them into the next drawable.
     */
    public static class Builder implements IConfigBuilder, IShapeBuilder {
        private String text;
        private int color;
        /**
         * -1 in width, height and fontSize means the value is taken from the bounds at draw time.
         */
        private int width = -1;
        private int height = -1;
        private int textColor = 0xffffffff;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private int fontSize = -1;
        private boolean bold;
        private boolean toUpperCase;
        private RoundRectShape shape;

        private Builder() {
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            this.bold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        /**
         * RoundRectShape takes eight radii, an x and y pair for each of the four corners, so
         * filling all eight gives every corner the same radius. The null arguments mean no inner
         * cut-out.
         */
        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            float[] radii = new float[8];
            Arrays.fill(radii, radius);
            this.shape = new RoundRectShape(radii, null, null);
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
