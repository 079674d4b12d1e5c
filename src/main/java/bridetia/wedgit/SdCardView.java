/*
 * Custom view that draws a ring-shaped usage gauge: a full grey ring, a green arc over it sweeping
 * the used fraction, and the percentage number in the centre with a smaller "%" beside it.
 * onMeasure derives the ring inset and text size from the measured width, and onDraw reads
 * mTotalAngle, mSweepAngle and mCenterTxt on each frame. setProgress animates both angles on a
 * background thread through postInvalidate, while setProgressImmediately sets them at once.
 */
package bridetia.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.hw.velravik.camera.account.DensityUtil;

public class SdCardView extends View{

	// 画笔:底层和上层两种圈
	private Paint mPaint;
	private int ringColor = Color.parseColor("#eaeaea");
	private int arcColor = Color.parseColor("#52d9a0");
	private int textColor = Color.parseColor("#222222");
	// 描述文字
	private Paint mTxtPaint;

	/**
	 * Set to width / 5 in onMeasure; half of it insets the ring's bounding oval on each side.
	 */
	private int mPaintWidth;
	// 画笔进度
	private int mTotalAngle = 360;
	/**
	 * Arc length in degrees, drawn clockwise from the 3 o'clock position; the grey ring under it
	 * uses mTotalAngle.
	 */
	private int mSweepAngle = 0;
	private int width, heigh;

	/**
	 * Percentage digits shown until a progress setter replaces them.
	 */
	private String mCenterTxt = "--";

	public SdCardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		// Butt caps end the stroke exactly at the arc's angle instead of extending past it.
		mPaint.setStrokeCap(Paint.Cap.BUTT); // 画笔为平头
		mPaint.setStyle(Paint.Style.STROKE);

		// 描述文字
		mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mTxtPaint.setColor(textColor);
		mTxtPaint.setTextAlign(Paint.Align.CENTER);
		mTxtPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mTxtPaint.setTextSize(DensityUtil.dptopx(getContext(), 40f));
		mTxtPaint.setStrokeWidth(2.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		heigh = MeasureSpec.getSize(heightMeasureSpec);
		// E.g. width 500 gives mPaintWidth 100 and an oval from 50 to 450 on the x axis; the
		// stroke itself stays a fixed 20dp.
		mPaintWidth = width / 5;	// 圆弧区域的内缩距离
		mPaint.setStrokeWidth(DensityUtil.dptopx(getContext(), 20f));
		// 中间描述文字的大小
		mTxtPaint.setTextSize(width / 8);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 底层圈
		mPaint.setColor(ringColor);
		// The oval spans the measured width and height, so a view that is not square draws an
		// ellipse.
		RectF oval = new RectF(mPaintWidth / 2, mPaintWidth / 2, width
				- mPaintWidth / 2, heigh - mPaintWidth / 2);
		// useCenter is false, so only the stroked ring is drawn, not a pie wedge.
		canvas.drawArc(oval, 0, mTotalAngle, false, mPaint);

		// 表面圈
		mPaint.setColor(arcColor);
		canvas.drawArc(oval, 0, mSweepAngle, false, mPaint);
		
		// 中间描述文字
		float mTxtHeight = (mTxtPaint.ascent() + mTxtPaint.descent()) / 2;
		mTxtPaint.setTextSize(DensityUtil.dptopx(getContext(), 40f));
		canvas.drawText(mCenterTxt, width / 2, heigh / 2 - mTxtHeight, mTxtPaint);
		mTxtPaint.setTextSize(DensityUtil.dptopx(getContext(), 20f));
		// The "%" sits right of the number by the number's width, measured at the 20dp size set
		// just above, plus 10dp, and is raised by half that width.
		canvas.drawText("%", width / 2 + mTxtPaint.measureText(mCenterTxt) + DensityUtil.dptopx(getContext(), 10f),
				heigh / 2 - mTxtHeight - mTxtPaint.measureText(mCenterTxt) / 2, mTxtPaint);
	}

	/**
	 * @param present 所占的百分比
	 * @param totalSize 总容量
	 */
	public void setProgress(final float present, String totalSize) {
		// E.g. present 0.456 shows "45" and gives an angle of 164.16.
		mCenterTxt = "" + (int)(present * 100);
		
		final float angle = present * 360;
		// The thread grows the ring one degree every 2 ms until mTotalAngle reaches 361, then
		// grows the arc one degree every 5 ms until it first passes angle (165 for 164.16);
		// postInvalidate is used because the redraw is requested from off the UI thread.
		new Thread() {
			@Override
			public void run() {
				mTotalAngle = 0;
				while (mTotalAngle <= 360) {
					mTotalAngle = mTotalAngle + 1;
					SystemClock.sleep(2);
					postInvalidate();
				}
				mSweepAngle = 0;
				while (mSweepAngle <= angle) {
					mSweepAngle = mSweepAngle + 1;
					SystemClock.sleep(5);
					postInvalidate();
				}
			}
		}.start();
	}
	
	public void setProgressImmediately(final float present, String totalSize) {
		mCenterTxt = "" + (int)(present * 100);
		
		final float angle = present * 360;
		
		// Same values without animation; the cast truncates, so 164.16 becomes 164.
		mTotalAngle = 360;
		mSweepAngle = (int)angle;
		postInvalidate();
	}

}
