/*
 * Extends ListView so a row's content can be dragged sideways to uncover a hidden area, snapping
 * open or shut on release, and animates deletes. A down resolves the row under it into currentItem
 * and closes the last opened row if another is touched; moves are classified once as vertical or
 * horizontal, and horizontal ones scroll the row by each step. Release settles a horizontal drag
 * through autoScrollItem, while an unmoved touch is reported as a click. A SwipeAdapter's delete
 * reaches notifyDelete, which slides the row out, collapses it, restores the view and hands the
 * position to a delete listener or the built-in remover.
 */
package com.galvotra.custom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class SwipeAnimationListView extends ListView implements SwipeAdapter.NotifyDeleteListener{
	/**
	 * Gesture class for the current touch: undecided until movement passes the slop, then held as
	 * vertical or horizontal until up or cancel.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_VERTICAL = 1; 
	private static final int TOUCH_HORIZONTAL = 2;
	/**
	 * Milliseconds; the snap and the delete slide use it whole, the height collapse uses half, 100
	 * ms.
	 */
	private static final int ANIMATION_DURATION = 200;
	/**
	 * Built on the first snap and reused; while it runs, a new down is passed straight to
	 * ListView.
	 */
	private ValueAnimator mAnimator;
	/**
	 * Last touch point: set on down and advanced on each horizontal move, so each move scrolls the
	 * row only by the step since the previous event.
	 */
	private float startX;
	private float startY;
	/**
	 * Pixel width a row opens to; 200 until a SwipeAdapter supplies its hidden layout width.
	 */
	private int swipeWidth;
	private ScrollItem currentItem;
	/**
	 * Row last settled by the snap animation, closed when a later down lands on a different row.
	 */
	private ScrollItem preItem;
	/**
	 * Indexed by adapter position; read for click and delete callbacks and shrunk by the built-in
	 * remover.
	 */
	private List mDataList;
	private OnDeleteListener mOnDeleteListener;
	private int touchSlop;
	private int mTouchState;
	/**
	 * Holds the row's height before collapse so it can be restored once the delete animation ends.
	 */
	int mItemHeight;
	private OnMyItemClickListener mOnMyItemClickListener;
	public OnMyItemClickListener getMyItemClickListener() {
		return mOnMyItemClickListener;
	}

	public void setOnMyItemClickListener(OnMyItemClickListener l) {
		mOnMyItemClickListener = l;
	}
	public SwipeAnimationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init(context, attrs);
	}
	
	public OnDeleteListener getOnDeleteListener() {
		return mOnDeleteListener;
	}

	public void setOnDeleteListener(OnDeleteListener l) {
		mOnDeleteListener = l;
	}

	private void init(Context context,AttributeSet attrs){
		swipeWidth = 200;	
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	public void setData(List dataList) {
		mDataList = dataList;
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Registering as the adapter's delete listener routes its delete calls into the animation
		// here; other adapters keep the default width and data.
		if(adapter instanceof SwipeAdapter){
			((SwipeAdapter)adapter).setOnDeleteListener(this);
			mDataList = ((SwipeAdapter)adapter).getDataList();
			swipeWidth = ((SwipeAdapter)adapter).getHideLayoutWidth();
		}
		
	}
	/**
	 * Captures the down point before any child can consume the event, so move distances start from
	 * where the finger landed; interception is left to ListView.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent evt){
		float x = evt.getX();
		float y = evt.getY();
		
		switch(evt.getAction()){
		case MotionEvent.ACTION_DOWN:
			startX = x;
			startY = y;
			break;
		}
		return super.onInterceptTouchEvent(evt);
	}
	/**
	 * log returns at once while this is false.
	 */
	private boolean loggable = false;
	@Override
	public boolean onTouchEvent(MotionEvent evt){
		float x = evt.getX();
		float y = evt.getY();
		int postion;
		switch(evt.getAction()){
		case MotionEvent.ACTION_DOWN:
			// A down during a snap or delete animation leaves currentItem alone, since those
			// animators' callbacks still write to it.
			if(mAnimator != null && mAnimator.isRunning()){
				return super.onTouchEvent(evt);
			}
			if(mDeleteAnimatorSet != null && mDeleteAnimatorSet.isRunning()){
				return super.onTouchEvent(evt);
			}
			
			mTouchState = TOUCH_NONE;
			currentItem = new ScrollItem();
			postion = pointToPosition((int)x,(int)y);
			currentItem.postion = postion;
			
			// pointToPosition gives an adapter position but getChildAt needs a visible-child
			// index: touching position 12 with first visible 10 gives child 2; a miss gives
			// INVALID_POSITION and a null child.
			postion -= getFirstVisiblePosition();
			View v = getChildAt(postion);
			currentItem.item = v;
			currentItem.state = ScrollItem.STATE_NORMAL;
			// Only a row other than the one touched is closed, so dragging an open row again
			// continues from its current offset.
			if(preItem != null && preItem.postion != currentItem.postion
					&& preItem.state != ScrollItem.STATE_NORMAL && preItem.item != null){
				preItem.item.scrollTo(0, 0);
				preItem.state = ScrollItem.STATE_NORMAL;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			if(mTouchState == TOUCH_NONE)
				judgeMoveHorizontal(startX,startY,x,y);
			if(mTouchState == TOUCH_HORIZONTAL)
			{
				if(currentItem == null)
					return super.onTouchEvent(evt);
				
				// The delta is negated for scrollBy: moving from x 300 to 280 gives dx -20,
				// scrollX grows by 20 and the content slides left, uncovering the area on the
				// right.
				float dx = x - startX;

				if(currentItem.item != null){
					int scrollX = currentItem.item.getScrollX();
					currentItem.item.scrollBy((int)-dx, 0);
					currentItem.state = ScrollItem.STATE_SCROLLING;
				}
				startX = x;
				startY = y;
				log("");
				// Consuming the move keeps ListView from also acting on it.
				return true;
			} else if(mTouchState == TOUCH_VERTICAL){
				return super.onTouchEvent(evt);
			} else if(mTouchState == TOUCH_NONE){
				return super.onTouchEvent(evt);
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(mTouchState == TOUCH_HORIZONTAL){
				if(currentItem != null)
					autoScrollItem();
			}
			
			// Still undecided at release means the finger never passed the slop, so the touch
			// counts as a tap.
			if(mTouchState == TOUCH_NONE){
				if(mOnMyItemClickListener != null){
					// a touch outside any item has no data to report
					if(currentItem != null && currentItem.postion != INVALID_POSITION)
						mOnMyItemClickListener.onItemClick(currentItem.item, currentItem.postion,mDataList.get(currentItem.postion));
				}
			}
			mTouchState = TOUCH_NONE;
			break;
		}
		return super.onTouchEvent(evt);
	}
	
	private void log(String msg){
		if(!loggable)
			return;
		if(currentItem != null)
			if(currentItem.item != null)
				Log.e(getClass().getName()+" log", msg+" current item "+currentItem.postion);
		if(preItem != null)
			if(preItem.item != null)
				Log.e(getClass().getName()+" log", msg+" preItem item "+preItem.postion);
	}
	
	private void autoScrollItem(){
		if(currentItem == null)
			return;
		if(currentItem.item == null)
			return;
		// Snaps open at 80% of swipeWidth or more, otherwise shut; with the default 200, an offset
		// of 160 opens and 159 closes.
		if(currentItem.item.getScrollX() >= swipeWidth * 0.8f){
			startAnimation(currentItem.item.getScrollX(), swipeWidth);
		} else {
			startAnimation(currentItem.item.getScrollX(), 0);
		}
	}
	
	/**
	 * The listeners read currentItem when they fire, not when attached, so the one reused animator
	 * always drives whichever row is current; setIntValues retargets it per call.
	 */
	private void startAnimation(int start,int end){
		if(mAnimator == null){
			mAnimator = ValueAnimator.ofInt(start, end);
			mAnimator.setInterpolator(new AccelerateInterpolator());
			mAnimator.setDuration(ANIMATION_DURATION);
			mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (Integer)animation.getAnimatedValue();
					if(currentItem == null)
						return;
					if(currentItem.item == null)
						return;					
					currentItem.item.scrollTo(value, 0);
					currentItem.item.postInvalidate();
				}
			});
			
			mAnimator.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {

				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The settled row becomes preItem even when it snapped shut, so the next down
					// elsewhere resets it.
					currentItem.state = ScrollItem.STATE_SCROLLED;
					preItem = currentItem;
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});			
		}
		mAnimator.setIntValues(start, end);
		mAnimator.start();
	}
	
	/**
	 * Undecided until either axis exceeds touchSlop; then horizontal needs deltaX above 1.5 times
	 * deltaY: 30 by 15 is horizontal, 30 by 25 vertical.
	 */
	private boolean judgeMoveHorizontal(float sx,float sy,float ex,float ey){
		float deltaX = Math.abs(ex - sx);
		float deltaY = Math.abs(ey - sy);
		if(deltaX > touchSlop || deltaY > touchSlop){
			if(deltaX > deltaY * 1.5){
				mTouchState = TOUCH_HORIZONTAL;
				return true;
			}
			mTouchState = TOUCH_VERTICAL;
		} else {
			mTouchState = TOUCH_NONE;
		}
		return false;
	}
	/**
	 * 将纵向越界滚动的最大距离固定为 300 像素
	 */
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent){
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 300, isTouchEvent);
		
	}
	@Override
	public void notifyDelete(View view,int postion, Object data) {
		//开始执行删除动画
		if(mDataList == null)
			return;
		// The row animated is currentItem, the one last touched, while the position argument
		// selects the data handed on afterwards.
		if(currentItem != null && currentItem.item != null){
			startDeleteAnimation(postion);
		}
		if(preItem!=null && preItem.item != null)
			preItem.item.scrollTo(0, 0);
	}
	
	ValueAnimator mDeleteAnimator;
	ValueAnimator mDeleteAnimator2;
	/**
	 * Slide and collapse animators are built on the first delete and reused; a new set is made per
	 * delete and blocks new gestures while running.
	 */
	AnimatorSet mDeleteAnimatorSet;
	private void startDeleteAnimation(final int postion){
		if(currentItem == null)
			return;
		if(currentItem.item == null)
			return;
		if(mDeleteAnimator == null){
			// Scrolling to twice the row's width moves its content fully out of view.
			mDeleteAnimator = ValueAnimator.ofInt(currentItem.item.getScrollX(),currentItem.item.getWidth() * 2);
			mDeleteAnimator.setDuration(ANIMATION_DURATION);
			mDeleteAnimator.setInterpolator(new LinearInterpolator());
			mDeleteAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (Integer)animation.getAnimatedValue();
					currentItem.item.scrollTo(value, 0);
				}
			});
		}
		if(mDeleteAnimator2 == null){
			mDeleteAnimator2  = ValueAnimator.ofInt(currentItem.item.getHeight(),0);
			mDeleteAnimator2.setDuration(ANIMATION_DURATION/2);
			mDeleteAnimator2.setInterpolator(new LinearInterpolator());
			
			mDeleteAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (Integer)animation.getAnimatedValue();
					ViewGroup.LayoutParams param = currentItem.item.getLayoutParams();
					param.height = value;
					currentItem.item.setLayoutParams(param);
					currentItem.item.postInvalidate();
					// The largest value seen is the start height, so this ends holding the row's
					// height before collapse.
					mItemHeight = mItemHeight >= value ? mItemHeight : value;
				}
			});			
		}
		
		// Resetting the start height makes each collapse begin from this row's current height.
		mDeleteAnimator2.setIntValues(currentItem.item.getHeight(), 0);
		mDeleteAnimatorSet = new AnimatorSet();
		mDeleteAnimatorSet.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// The view is scrolled back and given its height again before the data changes,
				// since the list may reuse it for another position.
				currentItem.item.scrollTo(0, 0);
				ViewGroup.LayoutParams param = currentItem.item.getLayoutParams();
				param.height = mItemHeight;
				currentItem.item.setLayoutParams(param);
				currentItem.item.invalidate();
				mItemHeight = 0;
				// A registered OnDeleteListener replaces the built-in removal, so it must drop the
				// item itself for the row to disappear.
				if(mOnDeleteListener != null){
					mOnDeleteListener.onDelete(currentItem.item,postion, mDataList.get(postion));
				} else {
					mSimpleDeleteListener.onDelete(currentItem.item, postion, mDataList.get(postion));
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		// The collapse starts only after the slide ends, so a delete takes 200 + 100 = 300 ms.
		mDeleteAnimatorSet.play(mDeleteAnimator2).after(mDeleteAnimator);
		mDeleteAnimatorSet.start();
	}	
	
	/**
	 * Removes the item at the position and, for a BaseAdapter, calls notifyDataSetChanged; the
	 * list shows the change only if mDataList is the list the adapter reads.
	 */
	private OnDeleteListener mSimpleDeleteListener = new OnDeleteListener() {
		
		@Override
		public void onDelete(View view,int postion, Object data) {
			if(mDataList != null){
				mDataList.remove(postion);
				
				ListAdapter adapter = getAdapter();
				if(adapter instanceof BaseAdapter){
					((BaseAdapter)adapter).notifyDataSetChanged();
				}
			}
		}
	};	
	/**
	 * One touched row: its adapter position, its visible child view, null when the touch missed
	 * every row, and its swipe state.
	 */
	private class ScrollItem{
		public static final int STATE_NORMAL = 0;
		public static final int STATE_SCROLLED = 1;
		public static final int STATE_SCROLLING = 2;
		int state;
		View item;
		int postion;
	}
}
