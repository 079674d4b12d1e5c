/*
 * Draws a square progress ring: a thin glowing outer circle, and a round-capped arc over it that
 * starts at twelve o'clock and sweeps clockwise in proportion to progress. XML attributes set the
 * colors, stroke widths and starting progress, with built-in defaults otherwise. onMeasure forces
 * a square size, onDraw derives center and radius from it, and setProgress stores the value and
 * requests a redraw.
 */
package com.hw.velravik.camera.devsetting.netcheck.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.R;

public class CircularProgress extends View {

    /**
     * Stroke widths in pixels, used when the one-argument constructor runs or an attribute is
     * absent.
     */
    private static final int DEFAULT_STROKE_SIZE = 1;
    private static final int DEFAULT_PROGRESS_SIZE = 3;
    private static final int DEFAULT_PROGRESS_COLOR = 0xffffffff;
    private static final int DEFAULT_CIRCULAR_COLOR = 0xff888888;
    /**
     * Side length in pixels used for any dimension not given an EXACTLY measure spec.
     */
    private static final int DEFAULT_SIZE = 400;
    private static final int DEFAULT_PROGRESS = 0;
    private static final int DEFAULT_PROGRESS_MAX = 100;

    private int xCenter;
    private int yCenter;

    private int radius;

    // 外圈圆环
    private Paint mCircularPaint;
    private int circularStroke = DEFAULT_STROKE_SIZE;
    private int circularColor = DEFAULT_CIRCULAR_COLOR;

    // 进度条
    private Paint progressPaint;
    private int progressStroke = DEFAULT_PROGRESS_SIZE;
    private int progressColor = DEFAULT_PROGRESS_COLOR;
    /**
     * Held as a float so progress / maxProgress below divides in floating point rather than
     * truncating to 0.
     */
    private float progress = DEFAULT_PROGRESS;
    /**
     * No setter exists, so the scale is always 0 to 100.
     */
    private int maxProgress = DEFAULT_PROGRESS_MAX;

    // 进度条扫过的区域
    private RectF oval;

    public CircularProgress(Context context){
        super(context);
        init();
    }

    public CircularProgress(Context context, AttributeSet attrs){
        super(context, attrs);
        // Each attribute falls back to its default when missing. The array is recycled once read,
        // and init runs after so the paints use the loaded values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgress);
        circularStroke = typedArray.getDimensionPixelSize(R.styleable.CircularProgress_circular_stroke, DEFAULT_STROKE_SIZE);
        circularColor = typedArray.getColor(R.styleable.CircularProgress_circular_color, DEFAULT_CIRCULAR_COLOR);
        progressStroke = typedArray.getDimensionPixelSize(R.styleable.CircularProgress_progress_stroke, DEFAULT_PROGRESS_SIZE);
        progressColor = typedArray.getColor(R.styleable.CircularProgress_progress_color, DEFAULT_PROGRESS_COLOR);
        progress = typedArray.getInt(R.styleable.CircularProgress_progress, DEFAULT_PROGRESS);
        typedArray.recycle();
        init();
    }

    private void init(){
        // 外圆
        mCircularPaint = new Paint();
        mCircularPaint.setColor(circularColor);
        mCircularPaint.setStyle(Paint.Style.STROKE);
        mCircularPaint.setStrokeWidth(circularStroke);
        // Software rendering lets the shadow layer on the circle paint show; it covers the whole
        // view.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mCircularPaint.setShadowLayer(30,0,0,circularColor);
        mCircularPaint.setAntiAlias(true);
        // 内部进度条
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressStroke);
        progressPaint.setAntiAlias(true);
        // Round caps extend each arc end by half the stroke width, so even a small sweep shows a
        // dot.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Zero is fully transparent, so only the ring and arc are visible.
        setBackgroundColor(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both fall back to 400. Example: an EXACTLY width of 600 with an
        // AT_MOST height gives height 400, then the smaller side wins, making the view 400 by 400.
        if (widthMode != MeasureSpec.EXACTLY){
            widthSize = DEFAULT_SIZE;
        }
        if (heightMode != MeasureSpec.EXACTLY){
            heightSize = DEFAULT_SIZE;
        }

        if(widthSize < heightSize){
            heightSize = widthSize;
        }else{
            widthSize = heightSize;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        xCenter = width / 2;
        yCenter = height / 2;
        // Uses the width only, since onMeasure made the view square. Example: a 400-pixel view
        // with stroke 3 has center 200 and radius 197, keeping the arc stroke inside the bounds.
        radius = xCenter -progressStroke;

        drawCircle(canvas);
        drawProgress(canvas);
    }

    private void drawCircle(Canvas canvas){
        canvas.drawCircle(xCenter, yCenter, radius, mCircularPaint);
    }

    private void drawProgress(Canvas canvas){
        int xc = xCenter;
        int rc = radius;
        int yc = yCenter;
        // Example: progress 25 gives 25 / 100 * 360 = 90 degrees; the int cast drops any fraction.
        int angle = (int) (progress / maxProgress * 360);
        LogUtil.d("drawProgress", "angle : " + angle);
        // 圆的外接矩形
        oval = new RectF(xc - rc, yc - rc, xc + rc, yc + rc);
        // -90 starts at the top; a positive sweep runs clockwise, and useCenter false draws only
        // the arc without wedge edges.
        canvas.drawArc(oval,-90,angle,false,progressPaint);
    }

    public float getProgress(){
        return this.progress;
    }

    /**
     * Stores the value as given. invalidate schedules onDraw, which recomputes the sweep angle
     * from it.
     */
    public void setProgress(int progress){
        this.progress = progress;
        LogUtil.d("drawProgress", "setProgress : " + progress);
        // 刷新视图
        invalidate();
    }
}
