/*
 * A vertical progress bar drawn as a column of blocks rising from the bottom edge. A touch sets
 * progress from the finger's y position, and a listener hears about each change and about touch
 * start and stop. The number of blocks is worked out from the measured height each time the view
 * draws.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直方向分块显示的进度条控件
 *
 */
public class VerticalSeekBar extends View{
	
	/**
	 * Not clamped, so touches near the edges can set values below 0 or above mMax.
	 */
	int mProgress=50;
	int mMax=100;
	int mBlocksHeight=8;
	int mBlocksWidth=24;
	int blocksCount;
	int defaultPadding=10;
	private OnSeekBarChangeListener mListener;
	
	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		firstInflate();
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstInflate();
	}

	public VerticalSeekBar(Context context) {
		super(context);
		firstInflate();
	}
	
	public void firstInflate(){
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed=onTouchReceived(event);
				// onTouchReceived runs first, so on a down event onProgressChanged fires before
				// onStartTrackingTouch.
				if(event.getAction()==MotionEvent.ACTION_DOWN && mListener!=null){
					mListener.onStartTrackingTouch(VerticalSeekBar.this);
				}
				if(event.getAction()==MotionEvent.ACTION_UP && mListener!=null){
					mListener.onStopTrackingTouch(VerticalSeekBar.this);
				}
				// Always true, so this view keeps receiving the move and up events.
				return consumed;
			}
		});
	}
	
	private boolean onTouchReceived(MotionEvent event) {
		event.getX();
		// Y counts from the top of the view: with a height of 220, the usable height is 200, so y
		// = 50 gives (1 - 0.25) * 100 = 75.
		int progress=(int) ((1-(event.getY()/(getMeasuredHeight()-defaultPadding*2)))*mMax);
		setProgress(progress);
		postInvalidate();
		return true;
	}

	/**
	 * Stores any value unchecked and tells the listener, whether the change came from a touch or
	 * from code.
	 */
	public void setProgress(int progress){
		mProgress=progress;
		postInvalidate();
		if(mListener!=null)
			mListener.onProgressChanged(this, mProgress);
	}
	
	public int getProgress(){
		return mProgress;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		blocksCount=calculateBlocksCount();
		drawProgress(canvas);
	}
	
	public int calculateBlocksCount(){
		// Each block takes its own height plus an equal gap; for example, (220 - 20) / 16 = 12.
		return (getMeasuredHeight()-defaultPadding*2)/(mBlocksHeight*2);
	}
	
	public void drawProgress(Canvas canvas){
		// Rounds down: 12 blocks at 75% give 9.
		int progressBlocks=(int) (blocksCount*((float)mProgress/(float)mMax));
		int startX=0;
		int startY=getMeasuredHeight()-defaultPadding;
		Paint paint1=new Paint();
		paint1.setColor(Color.WHITE);
		Paint paint2=new Paint();
		paint2.setColor(Color.GRAY);
		// Because of <=, blocks 0 to progressBlocks are white, so one white block shows even at
		// zero progress, and blocksCount + 1 blocks are drawn in all.
		for(int i=0;i<=progressBlocks;i++){
			// Block i starts 8 * (1 + 2i) above startY, so block 0 sits just above the bottom
			// padding.
			int top=startY-mBlocksHeight*(1+i*2);
			canvas.drawRect(startX, top, startX+mBlocksWidth, top+mBlocksHeight, paint1);
		}
		
		for (int i = progressBlocks+1; i <= blocksCount; i++) {
			int top = startY - mBlocksHeight * (1 + i * 2);
			canvas.drawRect(startX, top, startX + mBlocksWidth, top + mBlocksHeight, paint2);
		}
	}
	
	public interface OnSeekBarChangeListener{
		
		public void onProgressChanged(VerticalSeekBar seekBar, int progress);
		
		public void onStartTrackingTouch(VerticalSeekBar seekBar);
		
		public void onStopTrackingTouch(VerticalSeekBar seekBar);
	}
	
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener){
		mListener=listener;
	}
	
}
