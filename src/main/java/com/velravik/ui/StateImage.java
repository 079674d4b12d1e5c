/*
 * An ImageButton that shows one icon per state (info, error, done) on a rounded, outlined
 * background whose stroke colour follows the state. Each constructor starts in the info state.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 带圆圈灰色边框的imagebutton，状态改变后，边框变色
 *
 */
public class StateImage extends ImageButton {

	public static final int STATE_INFO = 1;
	public static final int STATE_ERROR = 2;
	public static final int STATE_DONE = 3;
	/**
	 * Holds whatever value was last passed to setState, even values outside 1 to 3.
	 */
	int state = 1;
	
	private int infoRes = R.drawable.add_phone;
	private int errorRes = R.drawable.add_error;
	private int doneRes = R.drawable.add_hook;
	
	public StateImage(Context context) {
		super(context);
		setState(STATE_INFO);
	}
	
	public StateImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setState(STATE_INFO);
	}
	
	public StateImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setState(STATE_INFO);
	}
	
	public int getState(){
		return state;
	}
	
	public void setState(int state){
		this.state = state;
		GradientDrawable drawable=new GradientDrawable();
		// A radius this large makes the corners fully round for ordinary view sizes.
		drawable.setCornerRadius(1000);
		if(state == STATE_INFO){
			this.setImageResource(infoRes);
			drawable.setStroke(2, Color.LTGRAY);
		}else if(state == STATE_ERROR){
			this.setImageResource(errorRes);
			drawable.setStroke(2, Color.RED);
		}else if(state == STATE_DONE){
			this.setImageResource(doneRes);
			drawable.setStroke(2, Color.GREEN);
		}
		// For an unknown state, the image stays as it was and the background gets a rounded
		// drawable with no stroke.
		this.setBackground(drawable);
	}

	/**
	 * The new id is used only from the next setState call; the image on screen does not change.
	 */
	public void setStateInfoImageResource(int infoRes) {
		this.infoRes = infoRes;
	}

	public void setStateErrorImageResource(int errorRes) {
		this.errorRes = errorRes;
	}

	public void setStateDoneImageResource(int doneRes) {
		this.doneRes = doneRes;
	}
}
