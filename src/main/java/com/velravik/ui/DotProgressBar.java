/*
 * Draws a row of maxDot circles, filling the first progressDot of them with dotColor and the rest
 * with gray. onMeasure sizes the row from maxDot and distance, and onDraw centres it vertically in
 * the measured height. setProgressDot redraws at once, while the other setters only store a value
 * for a later draw.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

	/**
	 * 当前进度 应在0-maxDot之间
	 */
	private int progressDot = 0;

	/**
	 * 最大
	 */
	private int maxDot = 6;

	/**
	 * 小点颜色
	 */
	private int dotColor = Color.GREEN;

	/**
	 * 两个小点之间间隔
	 */
	private int distance = 20;

	/**
	 * 小点半径
	 */
	private float radius = 4;

	private int mWidth;

	private int mHeight;

	public DotProgressBar(Context context) {
		super(context);
	}

	public DotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DotProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getProgressDot() {
		return progressDot;
	}

	public void setProgressDot(int progressDot) {
		this.progressDot = progressDot;
		invalidate();
	}

	public int getMaxDot() {
		return maxDot;
	}

	public void setMaxDot(int maxDot) {
		this.maxDot = maxDot;
	}

	public int getDotColor() {
		return dotColor;
	}

	public void setDotColor(int dotColor) {
		this.dotColor = dotColor;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// One extra distance step is reserved past the last dot: the defaults give (6 + 1) × 20 =
		// 140 plus horizontal padding, and the height is the spec size whatever its mode.
		mWidth = getPaddingLeft() + getPaddingRight() + (maxDot + 1) * distance;
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Style.FILL);

		float initX = getPaddingLeft() + distance;
		float y = mHeight / 2.0F;
		for (int i = 0; i < maxDot; i++) {
			// A progressDot of 0 or less leaves every dot gray, and one of maxDot or more colors
			// them all; centers fall at paddingLeft + 20, 40 … 120 by default.
			if (i >= progressDot) {
				paint.setColor(Color.GRAY);
			} else {
				paint.setColor(dotColor);
			}
			canvas.drawCircle(initX + i * distance, y, radius, paint);
		}
	}
}
