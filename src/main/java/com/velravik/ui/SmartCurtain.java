/*
 * Draws a curtain widget by stacking three bitmaps (rod, window, curtain), picked by a style
 * attribute that chooses between two drawable sets. Construction reads the style, picks the
 * drawable ids, decodes them and works out offsets. The window and curtain are centred
 * horizontally under the rod and start at half the rod's height. updateCurtainProgress narrows the
 * curtain to progress/max of its width and moves its left offset so its right edge stays put;
 * onDraw then paints the three layers.
 */
package com.velravik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SmartCurtain extends View {

    /**
     * PAGE matches attribute value 0; any other value gives CARD.
     */
    public enum CurtainStyle { PAGE, CARD }

    private Paint mPaint;
    private Bitmap mRodBm;
    private Bitmap mWindowBm;
    /**
     * This is what onDraw paints: first the decoded curtain, then a scaled copy after each
     * progress update.
     */
    public Bitmap mDynamicCurtainBm;
    private Bitmap mCurtainBm;
    private int[] mDrawableRes;

    private BitmapFactory.Options mRodBmOptions;
    private BitmapFactory.Options mWindowBmOptions;
    private BitmapFactory.Options mCurtainBmOptions;

    private int mWindowPaddingLeft;
    private int mWindowPaddingTop;

    /**
     * Keeps the centred starting offset, so each update works from the original position and not
     * from the last shifted one.
     */
    private int mInitCurtainPaddingLeft;
    private int mCurtainPaddingLeft;
    private int mCurtainPaddingTop;

    /**
     * Divisor that turns progress into the curtain's width fraction.
     */
    private int mMax = 100;

    private CurtainStyle mCurtainStyle = CurtainStyle.PAGE;

    /**
     * Used in place of progress 0 so the scale factor never becomes zero.
     */
    private int minLimit = 1;

    public CurtainStyle getCurtainStyle() {
        return mCurtainStyle;
    }

    public SmartCurtain(Context context) {
        this(context, null);
    }

    public SmartCurtain(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartCurtain(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartCurtain);
        // The style must be known here, before intResource, because it decides which drawables are
        // loaded.
        mCurtainStyle = typedArray.getInt(R.styleable.SmartCurtain_curtainStyle, 0) == 0 ? CurtainStyle.PAGE : CurtainStyle.CARD;
        typedArray.recycle();

        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        // Order matters: decodeBms reads mDrawableRes, and onDraw needs the decoded bitmaps and
        // the paint.
        intResource();
        decodeBms();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
    }

    private void decodeBms() {
        mRodBmOptions = new BitmapFactory.Options();
        mWindowBmOptions = new BitmapFactory.Options();
        mCurtainBmOptions = new BitmapFactory.Options();

        // Decoding fills each options object's outWidth and outHeight, and the offsets and scaling
        // below read those sizes.
        mRodBm = BitmapFactory.decodeResource(getResources(), mDrawableRes[0], mRodBmOptions);
        mWindowBm = BitmapFactory.decodeResource(getResources(), mDrawableRes[1], mWindowBmOptions);
        mCurtainBm = BitmapFactory.decodeResource(getResources(), mDrawableRes[2], mCurtainBmOptions);
        mDynamicCurtainBm = mCurtainBm;

        // Centres the curtain under the rod; for example, a rod 300 wide and a curtain 200 wide
        // give 150 - 100 = 50.
        mCurtainPaddingLeft =
        mInitCurtainPaddingLeft = (mRodBmOptions.outWidth >> 1) - (mCurtainBmOptions.outWidth >> 1);
        mWindowPaddingLeft = (mRodBmOptions.outWidth >> 1) - (mWindowBmOptions.outWidth >> 1);
        // The window and curtain start halfway down the rod, so they overlap its lower half.
        mCurtainPaddingTop = (mRodBmOptions.outHeight >> 1);
        mWindowPaddingTop = (mRodBmOptions.outHeight >> 1);
    }

    /**
     * Array order is rod, window, curtain, matching indices 0 to 2 in decodeBms; a later call
     * changes only the ids, not the decoded bitmaps.
     */
    public void intResource() {
        if(mCurtainStyle==CurtainStyle.PAGE){
            mDrawableRes = new int[]{R.drawable.blind_rod, R.drawable.blind_window,  R.drawable.blind_curtain};
        }
        else{
            mDrawableRes = new int[]{R.drawable.card_blind_rod, R.drawable.card_blind_window,  R.drawable.card_blind_curtain};
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The curtain is drawn last so it covers the window; every layer is shifted by the view's
        // padding.
        canvas.drawBitmap(mRodBm, getPaddingLeft(), getPaddingTop(), mPaint);
        canvas.drawBitmap(mWindowBm, getPaddingLeft()+mWindowPaddingLeft, getPaddingTop()+mWindowPaddingTop, mPaint);
        canvas.drawBitmap(mDynamicCurtainBm, getPaddingLeft()+mCurtainPaddingLeft, getPaddingTop()+mCurtainPaddingTop, mPaint);
    }
    
    public void setMax(int max){
        mMax = max;
    }
    
    public int getMax(){
        return mMax;
    }

    public void updateCurtainProgress(int progress){
        int sourceWidth = mCurtainBmOptions.outWidth;
        int sourceHeight = mCurtainBmOptions.outHeight;
        // Progress 0 becomes minLimit (1), so with max 100 the curtain keeps 1% of its width.
        if(progress==0){
            progress = minLimit;
        }
        // Skips the update when the curtain's decoded size is not known.
        if(sourceWidth>0 && sourceHeight>0){
            float s = (float) progress / (float) mMax;
            // The right edge stays fixed: width 200, progress 25 of 100 gives s = 0.25, a left
            // offset of 150 + initial and a width of 50.
            mCurtainPaddingLeft = (int) ((float) sourceWidth - (float) sourceWidth * s + mInitCurtainPaddingLeft);
            Matrix matrix = new Matrix();
            // Scales only horizontally; the height stays the same.
            matrix.postScale(s, 1);
            // Always scales from the original mCurtainBm, so repeated updates do not add up.
            mDynamicCurtainBm = Bitmap.createBitmap(mCurtainBm, 0, 0, sourceWidth, sourceHeight, matrix, true);
            invalidate();
        }
    }
}
