/*
 * Vertical A–Z index strip that draws the letters in equal-height bands and reports which letter
 * the finger is over. onDraw divides the view height into one band per entry of the letters array
 * and centres each letter horizontally in its band. dispatchTouchEvent maps the touch y to a band
 * index. It keeps the last reported index in choose, so the listener hears about each band only
 * once while the finger stays down. It also sets showBg, so the strip is tinted while pressed. On
 * release it reports a final letter, clamping positions above or below the strip to A or Z.
 */
package com.hw.velravik.camera.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hw.velravik.camera.account.DensityUtil;

public class SlideBar extends View {

    //	定义字母表数组
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Reused for every letter; because it is reset after each letter, onDraw sets colour,
     * anti-aliasing and size again on each pass.
     */
    private Paint paint = new Paint();
    /**
     * True from ACTION_DOWN until ACTION_UP; while set, onDraw fills the background before the
     * letters.
     */
    private boolean showBg = false;
    /**
     * Index of the last letter reported during the current press, or -1 when none; comparing
     * against it keeps moves within one band from firing callbacks.
     */
    private int choose = -1;
    private OnTouchLetterChangeListenner listenner;

    /**
     * Receives isTouched true while the finger is down and false on release, together with the
     * letter under it.
     */
    public interface OnTouchLetterChangeListenner {
        public void onTouchLetterChange(boolean isTouched, String str);
    }

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

//    	获取长宽
        int width = getWidth();
        int height = getHeight();
        // Integer division, so leftover pixels collect below the last band; e.g. a height of 530
        // with 26 letters gives letterHeight 20 and 10 unused pixels.
        int letterHeight = height / letters.length;

//    	是否改变背景颜色
        if (showBg) {
            // Drawn before the loop so the letters appear on top of the tint.
            canvas.drawColor(Color.parseColor("#ffebedf2"));
        }

//      依次绘制字母
        for (int i = 0; i < letters.length; i++) {
//			画笔
            paint.setColor(Color.DKGRAY);
            paint.setAntiAlias(true);
            // Size is set inside the loop because paint.reset() clears it after every letter.
            // Horizontally, width / 2 is integer division; e.g. width 41 gives 20, and a letter 8
            // px wide starts at x = 16.
            paint.setTextSize(DensityUtil.dptopx(getContext(), 11));
	          /*
	           * 计算字母坐标
	           * x: width / 2 - paint.measureText(letters[i]) / 2
	           * paint.measureText(letters[i]) 获取字宽
	           * y: letterHeight * i + letterHeight
	           */
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of band i. For example, with letterHeight = 20, "C"
            // (i = 2) is drawn at y = 60.
            float y = letterHeight * i + letterHeight;

//			绘制字母
            canvas.drawText(letters[i], x, y, paint);

//			重置画笔
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        // Snapshot of the previous index, so each case can tell whether the finger entered a new
        // band.
        final int oldChoose = choose;
        // Uses the full view height rather than letterHeight; e.g. height 520 and y 130 give 130 /
        // 520 * 26 = 6.5, truncated to 6, which is G. A y below the view gives 26 or more, and a y
        // well above it gives a negative index, which the range checks reject.
        final int c = (int) (y / getHeight() * letters.length);

//		判断动作
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Set before the callback, so the listener receives isTouched true.
                showBg = true;

                if (oldChoose != c) {
                    // The listener check also guards the assignment to choose, so without a
                    // listener choose stays -1 and no redraw is requested here.
                    if (listenner != null && c >= 0 && c < letters.length) {
                        listenner.onTouchLetterChange(showBg, letters[choose = c]);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Same as ACTION_DOWN but leaves showBg as the press set it.
                if (oldChoose != c) {
                    if (listenner != null && c >= 0 && c < letters.length) {
                        listenner.onTouchLetterChange(showBg, letters[choose = c]);
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                showBg = false;
                // Clearing choose means the next press reports its first band even when it is the
                // same letter as last time.
                choose = -1;
                if (listenner != null) {
                    // Release always reports something while a listener exists: index 0 or below
                    // gives A, 26 or above gives Z, each with isTouched false.
                    if (c <= 0) {
                        listenner.onTouchLetterChange(false, "A");
                    } else if (c > 0 && c < letters.length) {
                        listenner.onTouchLetterChange(false, letters[c]);
                    } else if (c >= letters.length) {
                        listenner.onTouchLetterChange(false, "Z");
                    }
                }
                // Requested unconditionally so the tint disappears even without a listener.
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so the following MOVE and UP events keep
        // arriving here.
        return true;
    }


    /**
     * Only one listener is held; a later call replaces it, and null stops all callbacks.
     */
    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }
}
