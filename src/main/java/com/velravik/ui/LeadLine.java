/*
 * Draws a white dotted guide line inside its own bounds: a large dot near the bottom-left corner,
 * six small dots along a circular arc and ten small dots rising straight to the top edge. onDraw
 * only ever lays out this bottom-left shape. draw mirrors the canvas about the view's centre for
 * the other three directions, and setDirection chooses the direction and then asks for a redraw.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LeadLine extends View {
    /*定义默认线条边距*/
    private int mPaddingDefault = 6;

    public static final int UP_LEFT = 1;
    public static final int UP_RIGHT = 2;
    public static final int DOWN_LEFT = 3;
    public static final int DOWN_RIGHT = 4;

    private int mDirection = DOWN_LEFT;

    public LeadLine(Context context) {
        super(context);
    }

    public LeadLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeadLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDirection(final int direction) {
        mDirection = direction;
        this.invalidate();
    }

    private static final int LINE_DOT_NUMBER = 10;
    private static final int ARC_DOT_NUMBER = 6;

    private float mBDotRadius = 6;
    private float mSDotRadius = 1;
    private float dot_u = 12;
    private float dot_v = 8;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //只考虑画 DOWN_LEFT，其他三种方向，通过翻转的方式搞定
//        测绘
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
//        画笔
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
//        画大点 B
        float mLeft = mPaddingDefault;
        float mBottom = h - mPaddingDefault;
        canvas.drawCircle(mLeft, mBottom, mBDotRadius, paint);
//        画弧线
//        圆心O  (mPadding + mBDotRadius + dot_u, mBottom - r)
        float r = (w >> 1) - mPaddingDefault - mBDotRadius;
        dot_u = r / ARC_DOT_NUMBER;
        double r_2 = Math.pow(r, 2);
        double x = mPaddingDefault + mBDotRadius + dot_u;
        double y = mBottom - r;
//        从u开始
        float dot_x = 0;
        float dot_y = 0;
        // Dot i lies (i - 1) * dot_u to the right of the arc centre, on the lower half of the
        // circle. So the first dot sits level with the large dot (y = mBottom), and the sixth
        // lands at x = w / 2.
        for (int i = 1; i < ARC_DOT_NUMBER + 1; i++) {
            dot_x = mBDotRadius + mLeft + dot_u * i;
            dot_y = (float) (y + Math.sqrt(r_2 - Math.pow((dot_x - x), 2)));
            canvas.drawCircle(dot_x, dot_y, mSDotRadius, paint);
        }
//        画小点 S
        dot_v = dot_y / LINE_DOT_NUMBER;
        for (int i = 1; i < 1 + LINE_DOT_NUMBER; i++) {
            canvas.drawCircle(dot_x, dot_y - i * dot_v, mSDotRadius, paint);
        }
    }

    /**
     * A direction other than the four constants skips super.draw, so nothing is drawn. save and
     * restore keep each flip from affecting later drawing on the canvas.
     */
    @Override
    public void draw(Canvas canvas) {
//        同一个控件，目前通过翻转的方法画出 DOWN_LEFT, DOWN_RIGHT, UP_LEFT, UP_RIGHT
        if (mDirection == DOWN_LEFT) {
            super.draw(canvas);
        } else if (mDirection == DOWN_RIGHT) {
            canvas.save();
            canvas.scale(-1, 1, getWidth() / 2, getHeight() / 2);
            super.draw(canvas);
            canvas.restore();
        } else if (mDirection == UP_LEFT) {
            canvas.save();
            canvas.scale(1, -1, getWidth() / 2, getHeight() / 2);
            super.draw(canvas);
            canvas.restore();
        } else if (mDirection == UP_RIGHT) {
            canvas.save();
            canvas.scale(-1, -1, getWidth() / 2, getHeight() / 2);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
