/*
 * Draws a vertical, wrapping wheel of strings that the user drags or flings to choose one. The
 * items are kept in mNumbers and also chained into a circular doubly linked ring, so drawing and
 * selection can step past either end. Each frame draws the selected node at the centre plus up to
 * seven neighbours per side, scales size and alpha by distance, and stores each node's drawn y.
 * Touch moves and scroller ticks feed a vertical offset into refreshSelectItem, which compares
 * those stored y values to move the selection one node at a time and tell the listener. A fling is
 * followed by a snap animation that brings the selected node to the centre.
 */
package com.galvotra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerView extends View {
	
	/**
	 * position is the node's index in mNumbers, which is what mSelectedItem holds; y is the centre
	 * y from the latest drawNode, so a node not drawn in the last frame keeps an old y.
	 */
	private static class LinkNode<T>{
		LinkNode<T> next;
		LinkNode<T> previous;
		T data;
		int position;
		int y;
		
		public LinkNode(T d) {
			data = d;
		}
	}
	
	public interface OnItemChangeListener{
		int STATE_SCROLLING = 0;
		int STATE_IDLE = 1;
		/**
		 * Called only when a drag or scroll moves the selection by one node, with the new node's
		 * string; setItems and setCurrentItem do not call it.
		 */
		void onItemChange(View view, Object selectedItem);
	}
	
	private Paint mTextPaint; // 用来画数字的画笔
	private int mMaxTextSize; // 最大文字尺寸
	private int mMinTextSize; // 最小文字尺寸
	
	private int mTextMargin; // 上下字间边距
	private float mMoveDis; // 相对down事件的位移
	/**
	 * Reference y that mMoveDis is measured from; it shifts by one row pitch each time the
	 * selection moves, so the offset stays within about one row.
	 */
	private float mDownY; // 计算用
	
	private int mCenterX;
	private int mCenterY;
	
	private int mWidth; // 控件宽
	private int mHeight; // 控件高
	
	private float mMaxAlpha; // 最大透明度
	private float mMinAlpha; // 最小透明度
	
	private int mShowCount; // 显示个数
	
	private List<LinkNode<String>> mNumbers;
	
	private VelocityTracker mTracker;
	private float mMaximumVelocity;
	private int mMinimumVelecity;
	
	private Scroller mFlingScroller;
	private Scroller mTouchScroller;
	private int mPreviousFlingY;
	
	private int mCurrentNode;
	
	/**
	 * Index into mNumbers of the node drawn at the centre; every other row is placed relative to
	 * it.
	 */
	private int mSelectedItem;
	private int mSelectNumber;
	
	private OnItemChangeListener onItemChangeListener;
	
	public OnItemChangeListener getOnItemChangeListener() {
		return onItemChangeListener;
	}
	public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
		this.onItemChangeListener = onItemChangeListener;
	}

	/**
	 * Builds a new list of the item strings in order, so changing it does not touch the ring.
	 */
	public List<String> getItems(){
		List<String> items = new ArrayList<String>();
		for(LinkNode<String> node : mNumbers){
			items.add(node.data);
		}
		return items;
	}
	
	/**
	 * Rejects null or empty input, rebuilds mNumbers and the ring, and resets the selection to the
	 * first item.
	 */
	public void setItems(List<String> items){
		if(items == null || items.isEmpty()){
			throw new IllegalArgumentException();
		}
		if(mNumbers != null) mNumbers.clear();
		mNumbers = new ArrayList<LinkNode<String>>();
		LinkNode<String> previous = null;
		for(int i=0;i<items.size();i++){
			String item = items.get(i);
			LinkNode<String> linkNode = new LinkNode<String>(item);
			linkNode.position = i;
			if(previous != null){
				previous.next = linkNode;
				linkNode.previous = previous;
				
			}
			mNumbers.add(linkNode);
			
			previous = linkNode;
		}
		LinkNode<String> beginNode = mNumbers.get(0);
		LinkNode<String> endNode = mNumbers.get(mNumbers.size()-1);
		// A single item is linked to itself, so it is its own neighbour.
		if(beginNode != null){
			beginNode.previous = endNode;
			endNode.next = beginNode;
		}
		
		mSelectedItem = 0;
		
		invalidate();
	}
	
	/**
	 * setItems resets the selection to 0 first, so the item is looked up in the new list; an item
	 * not in it leaves index 0 selected.
	 */
	public void setItemsAndCurrent(List<String> items, String item){
		setItems(items);
		setCurrentItem(item);
	}

	public int getMinTextSize() {
		return mMinTextSize;
	}

	public void setMinTextSize(int mMinTextSize) {
		this.mMinTextSize = mMinTextSize;
		invalidate();
	}

	public int getMaxTextSize() {
		return mMaxTextSize;
	}

	public void setMaxTextSize(int mMaxTextSize) {
		this.mMaxTextSize = mMaxTextSize;
		invalidate();
	}

	public float getMaxAlpha() {
		return mMaxAlpha;
	}

	public void setMaxAlpha(float mMaxAlpha) {
		this.mMaxAlpha = mMaxAlpha;
		invalidate();
	}

	public float getMinAlpha() {
		return mMinAlpha;
	}

	public void setMinAlpha(float mMinAlpha) {
		this.mMinAlpha = mMinAlpha;
		invalidate();
	}

	public int getShowCount() {
		return mShowCount;
	}

	/**
	 * mTextMargin depends on the show count and max text size but is only recomputed in onLayout,
	 * so row spacing follows these setters after the next layout.
	 */
	public void setShowCount(int mShowCount) {
		this.mShowCount = mShowCount;
		invalidate();
	}

	public NumberPickerView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	
	public NumberPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}
	
	private void init(Context context, AttributeSet attrs, int defStyle) {
		
		// 初始化数据
		mNumbers = new ArrayList<LinkNode<String>>();
		mNumbers.clear();
		// Default items are the strings 00 to 23, zero padded to two digits, linked in order and
		// then closed into a ring as setItems does.
		LinkNode<String> lastNode = new LinkNode<String>(String.format("%02d", 0));
		lastNode.position = 0;
		mNumbers.add(lastNode);
		for(int i=1;i<24;i++){
			LinkNode<String> currentNode = new LinkNode<String>(String.format("%02d", i));
			currentNode.position = i;
			currentNode.previous = lastNode;
			lastNode.next = currentNode;
			mNumbers.add(currentNode);
			lastNode = currentNode;
		}
		if(!mNumbers.isEmpty()){
			LinkNode<String> beginNode = mNumbers.get(0);
			LinkNode<String> endNode = mNumbers.get(mNumbers.size()-1);
			beginNode.previous = endNode;
			endNode.next = beginNode;
		}
		// 默认选中0
		mSelectedItem = 0;
		
		// 初始化画笔
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		mTextPaint.setTextAlign(Align.CENTER);
		mTextPaint.setColor(Color.DKGRAY);
		
		// 字们变化动画参数
		mMaxAlpha = 1.0f; // 最大透明度
		mMinAlpha = 0.2f; // 最小透明度
		
		mShowCount = 5; // 默认显示个数
		
		mMaxTextSize = spToPx(context, 26); // 默认最大伸缩字号
		mMinTextSize = mMaxTextSize/2; // 默认最小伸缩字号
		
		mMoveDis = 0.0f; // 相对于down事件的位移，向下滚动为正
		
		mFlingScroller = new Scroller(context);
		mTouchScroller = new Scroller(context);
		
		mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
		mMinimumVelecity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		
	}
	/**
	 * sp转px
	 */
	private int spToPx(Context context, int sp){
		// Truncates toward zero, e.g. 26 sp at scaledDensity 3.0 gives 78 px.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity);
	}
	
	/**
	 * dp转px
	 */
	private int dpToPx(Context context, int dp) {
		return context.getResources().getDisplayMetrics().densityDpi * dp;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mWidth = getWidth();
		mHeight = getHeight();
		// Spreads the leftover height evenly over showCount+1 gaps: height 600, max size 78 and
		// count 5 give (600-390)/6 = 35, so rows sit 113 px apart.
		mTextMargin = (mHeight - mMaxTextSize * mShowCount) / (mShowCount + 1);
		mCenterY = mHeight/2;
		mCenterX = mWidth/2;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		float tracedPointerY = event.getY(); // 第一根手指的Y
		
		// The tracker is created on the first event of a gesture and recycled on up or cancel.
		if(mTracker == null){
			mTracker = VelocityTracker.obtain();
		}
		mTracker.addMovement(event);
		
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mFlingScroller.forceFinished(true);
			mTouchScroller.forceFinished(true);
			mDownY = tracedPointerY;
			// Returning true on down makes the view receive the following move and up events; any
			// running fling or snap is stopped first so it stops adding to the offset.
			return true;
		case MotionEvent.ACTION_MOVE:

			refreshSelectItem(tracedPointerY);
			
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in pixels per second, capped at the system maximum; at or below the system
			// minimum the wheel just snaps the selected node back to the centre.
			mTracker.computeCurrentVelocity(1000, mMaximumVelocity);
			float yVelocity = mTracker.getYVelocity();
			if(Math.abs(yVelocity) > mMinimumVelecity){
				fling(yVelocity);
			}else{
				onTouchFinish();
			}
			mTracker.recycle();
			mTracker = null;
			
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Animates from the selected node's last drawn y to the centre over 1000 ms, and computeScroll
	 * turns each step into a change of mMoveDis; the 0 tells computeScroll to start from the
	 * scroller's start y.
	 */
	private void onTouchFinish() {
		mPreviousFlingY = 0;
		LinkNode<String> node = mNumbers.get(mSelectedItem);
		int dy = mCenterY - node.y;
		mTouchScroller.startScroll(0, node.y, 0, dy, 1000);
		invalidate();
	}
	
	private void fling(float velocityY) {
		int initVelocity = (int) velocityY;
		// Caps the speed at 2500 px/s and keeps the sign, e.g. -4000 becomes -2500.
		if(Math.abs(velocityY) > 2500){
			initVelocity = (int) (velocityY / Math.abs(velocityY) * 2500);
		}
		mPreviousFlingY = 0;
		// Scroller positions are limited to 0..Integer.MAX_VALUE, so a downward fling starts at 0
		// and an upward one at the top of the range, leaving room either way; only the change per
		// frame is used.
		if(velocityY > 0){
			mFlingScroller.fling(0, 0, 0, initVelocity, 0, 0, 0, Integer.MAX_VALUE);
		}else{
			mFlingScroller.fling(0, Integer.MAX_VALUE, 0, initVelocity, 0, 0, 0, Integer.MAX_VALUE);
		}
		invalidate();
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// The fling scroller takes priority; the snap scroller is advanced only once the fling is
		// done.
		Scroller scroller = mFlingScroller;
		if(scroller.isFinished()){
			scroller = mTouchScroller;
			if(scroller.isFinished()){
				// 如果两个都完成了，就停止计算
				return;
			}
		}
		// 0 marks a fresh animation, so the first delta is measured from the start y rather than
		// from 0.
		if(mPreviousFlingY == 0){
			mPreviousFlingY = scroller.getStartY();
		}
		scroller.computeScrollOffset();
		int currY = scroller.getCurrY();
		int dy = currY - mPreviousFlingY;
		mPreviousFlingY = currY;
		mMoveDis += dy;
		// Passing mDownY+mMoveDis makes refreshSelectItem see the same offset a finger at that y
		// would give, so the selection advances during a fling just as during a drag.
		refreshSelectItem(mDownY+mMoveDis);
		invalidate();
		if(scroller.isFinished()){
			onScrollerFinished(scroller);
		}
	}

	/**
	 * A finished fling hands over to the snap animation; a finished snap only logs the node's y
	 * against the centre.
	 */
	private void onScrollerFinished(Scroller scroller) {
		if(scroller == mFlingScroller){
			onTouchFinish();
		}else{
			LinkNode<String> node = mNumbers.get(mSelectedItem);
			Log.i("onScrollerFinished", node.y+" "+mCenterY);
		}
	}
	
	/**
	 * Example with a 113 px pitch: the finger is 60 px below mDownY, the previous node was last
	 * drawn at centre-53 and the selected one at centre+60, so the previous node is closer and
	 * becomes selected; mDownY moves down 113 and mMoveDis becomes -53, which draws the new
	 * selection where the old neighbour was. At most one step happens per call.
	 */
	private void refreshSelectItem(float tracedPointerY) {
		mMoveDis = tracedPointerY - mDownY;
		// A positive offset means the content moved down, so only the node above can reach the
		// centre.
		if(mMoveDis > 0){
			// 向下滑
			if(testUpperNode()){
				// 测试是否超过一半， 超过就刷新mDownY和view
				mDownY += mTextMargin + mMaxTextSize;
				mMoveDis = tracedPointerY - mDownY;
				// 滑动超过一半
				notifySelectItemChanged();
			}
		}else{
			// 向上滑
			if(testBelowNode()){
				mDownY -= mTextMargin + mMaxTextSize;
				mMoveDis = tracedPointerY - mDownY;
				notifySelectItemChanged();
			}
		}
		invalidate();
		
	}
	/**
	 * Both tests compare y values stored by the last drawNode, so they need a frame drawn after
	 * layout to give meaningful results.
	 */
	private boolean testBelowNode(){
		LinkNode<String> selectedNode = mNumbers.get(mSelectedItem);
		LinkNode<String> belowNode = selectedNode.next;
		if(Math.abs(belowNode.y-mCenterY) < Math.abs(selectedNode.y-mCenterY)){
			mSelectedItem = belowNode.position;
			return true;
		}
		else return false;
	}
	private boolean testUpperNode(){
		LinkNode<String> selectedNode = mNumbers.get(mSelectedItem);
		LinkNode<String> upperNode = selectedNode.previous;
		if(Math.abs(upperNode.y-mCenterY) < Math.abs(selectedNode.y-mCenterY)){
			mSelectedItem = upperNode.position;
			return true;
		}
		else return false;
	}

	private void notifySelectItemChanged(){
		if(onItemChangeListener != null){
			onItemChangeListener.onItemChange(NumberPickerView.this, mNumbers.get(mSelectedItem).data);
		}
	}
	
	/**
	 * An unknown item is ignored; mMoveDis is left as it is and the listener is not called.
	 */
	public void setCurrentItem(String item){
		int itemPos = find(item);
		if(itemPos != -1){
			mSelectedItem = itemPos;
			invalidate();
		}
	}
	
	/**
	 * Linear search in list order, so with duplicate strings the first one wins; position equals
	 * the list index.
	 */
	private int find(String item){
		for(LinkNode<String> node : mNumbers){
			if(node.data.equals(item)){
			   return node.position;
			}
		}
		return -1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawData(canvas);
	}
	
	/**
	 * 根据规则画所有数据
	 */
	private void drawData(Canvas canvas) {
		
		if(mSelectedItem > mNumbers.size()) return;
		
		// 中间的那个数字特殊处理
		LinkNode<String> selectedNode = mNumbers.get(mSelectedItem);
		drawNode(canvas, selectedNode);
		
		// 向上下各游走7个数字，如果两边相遇，就终止
		LinkNode<String> previous = selectedNode.previous;
		LinkNode<String> next = selectedNode.next;
		LinkNode<String> newPrevious;
		LinkNode<String> newNext;
		// Walks outward one node per side each step, so 24 items give 15 drawn nodes; on a ring of
		// four S-A-B-C the first step draws C and A, then both walks reach B, which is drawn once
		// before the loop stops.
		for(int i=0;i<7;i++){
			drawNode(canvas, previous);
			drawNode(canvas, next);
			newPrevious = previous.previous;
			newNext = next.next;
			// When both walks reach the same node, that node is drawn once before stopping, unless
			// it is the selected node, which is already drawn.
			if(newPrevious != newNext){
				previous = newPrevious;
				next = newNext;
			}else{
				// 如果已经遭遇后面draw的点
				if(newPrevious != selectedNode){
					drawNode(canvas, newPrevious);
				}
				break;
			}
		}
		
	}
	
	/**
	 * The row's offset is its signed ring distance times the row pitch plus the live drag offset,
	 * and the factor from calcScaleFactor blends text size and alpha between their minimum and
	 * maximum.
	 */
	private void drawNode(Canvas canvas, LinkNode<String> node){
		LinkNode<String> selectedNode = mNumbers.get(mSelectedItem);
		int relativePosition = getRelativePosition(selectedNode, node);
		int relativeY = (int) (relativePosition*(mMaxTextSize+mTextMargin)+mMoveDis);
		double timesOfMaxSize = calcScaleFactor(relativeY);
		float textSize = (float) (mMinTextSize + (mMaxTextSize - mMinTextSize) * timesOfMaxSize);
		float alpha = (float) (mMinAlpha + (mMaxAlpha - mMinAlpha) * timesOfMaxSize);
		mTextPaint.setTextSize(textSize);
		mTextPaint.setAlpha((int)(alpha*255));
		int y = mCenterY+relativeY;
		mTextPaint.getFontMetrics();
		// Stored for the neighbour tests and as the snap animation's start point.
		node.y = y;
		drawText(canvas, mTextPaint, node.data, mCenterX, y);
	}
	
	/**
	 * 计算缩放比例
	 */
	private double calcScaleFactor(int distance) {
		// Falls off as 1-(4d/h)^2 and is clamped at 0 from a quarter of the height on: with height
		// 600, d=75 gives 0.75 and d>=150 gives 0, so far rows stay at minimum size and alpha.
		double squareRate = 1 - Math.pow(4.0f / mHeight, 2) * Math.pow(distance, 2);
		return squareRate > 0 ? squareRate : 0;
	}
	
	// 正数表示在选中项之后，负数表示在选中项之前
	private int getRelativePosition(LinkNode<String> selectedItem, LinkNode<String> currentItem){
		// Steps forward and backward together and returns the first hit, so the result is the
		// shorter way round; a tie goes forward, so in a ring of four the opposite node is +2. The
		// selected node itself gives 0.
		int forward = 0;
		int backward = 0;
		LinkNode<String> forwardNode = selectedItem;
		LinkNode<String> backwardNode = selectedItem;
		while(forwardNode != currentItem){
			forward++;
			if(backwardNode == currentItem){
				return backward;
			}
			backward--;
			forwardNode = forwardNode.next;
			backwardNode = backwardNode.previous;
		}
		return forward;
	}


	private void drawText(Canvas canvas, Paint mTextPaint, String text, float xCoordinateOfCenter, float yCoordinateOfCenter) {
		// getFontMetrics().top is negative, so the baseline moves down by half of it, which puts
		// the text roughly centred on y.
		canvas.drawText(text, xCoordinateOfCenter, yCoordinateOfCenter - mTextPaint.getFontMetrics().top / 2, mTextPaint);
	}

}
