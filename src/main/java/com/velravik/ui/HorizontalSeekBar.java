/*
 * Draws a horizontal row of blocks split into a white part and a gray part by progress, and turns
 * touches into progress. The touch listener maps x to a value passed to setProgress, which stores
 * it, schedules a redraw and reports getProgress to the listener. Direction swaps the two colors
 * and makes getProgress report max minus the stored value.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalSeekBar extends View {
	public static final int START_LEFT = 1;
	public static final int START_RIGHT = 2; // left,right as the progress bar
												// go

	int progress = 50;
	int max = 100;
	int blocksHeight = 8;
	int blocksWidth = 24;
	int defaultPadding = 1;
	int blocksCount;

	private int direction = START_LEFT;

	public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		firstInflate();
	}

	public HorizontalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstInflate();
	}

	public HorizontalSeekBar(Context context) {
		super(context);
		firstInflate();
	}
	

	public void firstInflate() {
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Progress is applied first, so the listener gets onProgressChanged before
				// onStartTrackingTouch on ACTION_DOWN and before onStopTrackingTouch on ACTION_UP.
				boolean consume = onTouchReceived(event);
				if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
					// User trigged on
					mListener.onStartTrackingTouch(HorizontalSeekBar.this);
				}

				if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
					// User trigged on
					mListener.onStopTrackingTouch(HorizontalSeekBar.this);
				}
				return consume; // HorizontalSeekBar handle touch event
								// exclusively
			}
		});
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	// Translate user touch event into progress
	private boolean onTouchReceived(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// The percentage is relative to getBarWidth, not the measured view width. Touches left of
		// the view give a negative value, which is clamped to 0.
		float percentage = x / (float) (getBarWidth() - defaultPadding * 2);
		if (percentage > 1)
			percentage = 1;
		if (percentage < 0)
			percentage = 0;
		// With the default bar width 300 and padding 1 the divisor is 298, so a touch at x = 149
		// gives 0.5 and progress 50.
		int progress = (int) (percentage * max);
		setProgress(progress);
		return true; // HorizontalSeekBar handle touch event exclusively
	}

	public void setProgress(int p) {
		// Values above max are dropped without notice, while negative ones are stored and reported
		// as 0.
		if (p > max) {
			return;
		}
		this.progress = p;
		postInvalidate();

		if (mListener != null) {
			mListener.onProgressChanged(this, getProgress());
		}
	}

	public int getProgress() {
		// Any direction other than START_LEFT takes the reversed branch, so a stored 30 with max
		// 100 reports 70.
		if (direction == START_LEFT) {
			if (progress >= 0) {
				return progress;
			} else {
				return 0;
			}
		} else {
			if (max - progress >= 0) {
				return max - progress;
			} else {
				return 0;
			}
		}
	}

	public int getMax() {
		return max;
	}

	/**
	 * Used for touch mapping, block count and drawing instead of the measured view width.
	 */
	private int width = 300;

	public void setBarWidth(int width) {
		this.width = width;
	}

	public int getBarWidth() {
		return this.width;
	}

	public int getDefaultPadding() {
		return defaultPadding;
	}

	// Draw the blocks on the widget
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		blocksCount = calculateBlocksCount();
		drawProgress(canvas);
	}

	public int calculateBlocksCount() {
		// Each block takes blocksHeight plus an equal gap, so the defaults give (300 − 2) / 16 =
		// 18.
		return (getBarWidth() - defaultPadding * 2) / (blocksHeight * 2);
	}

	public void drawProgress(Canvas canvas) {
		// Counted from the stored progress, not getProgress: 18 blocks at progress 50 give 9, so
		// blocks 0–9 take the first color and 10–18 the second, 19 blocks in all.
		int withdrawOn = (int) ((float) blocksCount * ((float) progress / (float) max));
		int width = getBarWidth();

		Paint lighter = new Paint();
		lighter.setColor(Color.WHITE);
		Paint darker = new Paint();
		darker.setColor(Color.GRAY);

		if (direction == START_LEFT) {
			for (int i = 0; i <= withdrawOn; i++) {
				// Each block is blocksHeight wide and blocksWidth tall, starting at x = 1 in steps
				// of 16, so the last default block spans 289 to 297.
				int left = defaultPadding + blocksHeight * 2 * i;
				canvas.drawRect(left, 0, left + blocksHeight, 0 + blocksWidth, lighter);
			}

			for (int i = withdrawOn + 1; i <= blocksCount; i++) {
				int left = defaultPadding + blocksHeight * 2 * i;
				canvas.drawRect(left, 0, left + blocksHeight, 0 + blocksWidth, darker);
			}
		} else {
			for (int i = 0; i <= withdrawOn; i++) {
				int left = defaultPadding + blocksHeight * 2 * i;
				canvas.drawRect(left, 0, left + blocksHeight, 0 + blocksWidth, darker);
			}

			for (int i = withdrawOn + 1; i <= blocksCount; i++) {
				int left = defaultPadding + blocksHeight * 2 * i;
				canvas.drawRect(left, 0, left + blocksHeight, 0 + blocksWidth, lighter);
			}

		}

	}

	private OnSeekBarChangeListener mListener;

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		mListener = listener;
	}

	public interface OnSeekBarChangeListener {
		void onStartTrackingTouch(HorizontalSeekBar seekBar);

		void onStopTrackingTouch(HorizontalSeekBar seekBar);

		void onProgressChanged(HorizontalSeekBar seekBar, int progress);
	}
}
