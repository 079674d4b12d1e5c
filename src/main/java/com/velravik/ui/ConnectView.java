/*
 * Wraps an inflated layout holding two StateImage views and a DotProgressBar, and forwards dot
 * progress and dot color to the bar. Each constructor inflates first, so the child references
 * exist before any other method runs; callers fetch the two images and pass them back to setState.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class ConnectView extends LinearLayout {

	private DotProgressBar mDotProgressBar;

	private StateImage mLeftImage;

	private StateImage mRightImage;

	private View mRootView;

	public ConnectView(Context context) {
		super(context);
		inflate();
	}

	public ConnectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate();
	}

	public ConnectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate();
	}

	private void inflate() {
		// With this view as root the layout's children are attached here and this view is
		// returned, so the lookups search those children.
		mRootView = LayoutInflater.from(getContext()).inflate(R.layout.connect_view, this);
		mLeftImage = (StateImage) mRootView.findViewById(R.id.left_image);
		mRightImage = (StateImage) mRootView.findViewById(R.id.right_image);
		mDotProgressBar = (DotProgressBar) mRootView.findViewById(R.id.dot_progress);
	}

	public void setProgress(int dotCount) {
		mDotProgressBar.setProgressDot(dotCount);
	}

	public int getProgress() {
		return mDotProgressBar.getProgressDot();
	}

	public void setState(StateImage stateImage, int state) {
		stateImage.setState(state);
	}
	
	/**
	 * States 1 and 3 give green dots, 2 gives red and any other value leaves the color as it was;
	 * the bar shows the new color on its next redraw, such as one caused by setProgress.
	 */
	public void setDotProgressBarState(int state){
		switch (state) {
		case 1:
		case 3:
			mDotProgressBar.setDotColor(Color.GREEN);
			break;
		case 2:
			mDotProgressBar.setDotColor(Color.RED);
			break;
		default:
			break;
		}
	}
	
	public StateImage getLeftStateImage() {
		return mLeftImage;
	}

	public StateImage getRightStateImage() {
		return mRightImage;
	}
}
