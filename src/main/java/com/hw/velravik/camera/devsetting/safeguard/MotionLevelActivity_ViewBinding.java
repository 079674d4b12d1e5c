/*
 * Connects MotionLevelActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up the four check ImageViews and assigns them to the activity. It then
 * attaches each of the four row views to its matching click method through a
 * DebouncingOnClickListener, keeping those rows in fields. unbind clears the activity's view
 * fields, detaches the row listeners, and may run only once per binding.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class MotionLevelActivity_ViewBinding implements Unbinder{
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private MotionLevelActivity target;
	/**
	 * Row views kept only so unbind can remove their click listeners.
	 */
	private View view2131296334;
	private View view2131296338;
	private View view2131296340;
	private View view2131296336;

	@UiThread
	public MotionLevelActivity_ViewBinding(MotionLevelActivity target){
		// Searches from the window's decor view, so the activity's content must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}
	@UiThread
	public MotionLevelActivity_ViewBinding(final MotionLevelActivity target, View source){
		this.target = target;
		View view;
		// Throws with the quoted field name in the message if the id is missing or the view is not
		// an ImageView.
		target.imgCloseSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_close_cb, "field 'imgCloseSelect'", ImageView.class);
		target.imgLowSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_low_cb, "field 'imgLowSelect'", ImageView.class);
		target.imgMediumSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_medium_cb, "field 'imgMediumSelect'", ImageView.class);
		target.imgHighSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_high_cb, "field 'imgHighSelect'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.alarm_level_close_rl, "method 'onClickClose'");
		view2131296334 = view;
		// The debouncing listener drops a click that arrives while an earlier one is still
		// pending, so a fast double tap runs onClickClose once.
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View p0){
				target.onClickClose();
			}
		});
		view = Utils.findRequiredView(source, R.id.alarm_level_low_rl, "method 'onClickLow'");
		view2131296338 = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View p0){
				target.onClickLow();
			}
		});
		view = Utils.findRequiredView(source, R.id.alarm_level_medium_rl, "method 'onClickMedium'");
		view2131296340 = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View p0){
				target.onClickMedium();
			}
		});
		view = Utils.findRequiredView(source, R.id.alarm_level_high_rl, "method 'onClickHigh'");
		view2131296336 = view;
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override
			public void doClick(View p0){
				target.onClickHigh();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind(){
		MotionLevelActivity target = this.target;
		// A second unbind throws because the first one already nulled target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.imgCloseSelect = null;
		target.imgLowSelect = null;
		target.imgMediumSelect = null;
		target.imgHighSelect = null;
		view2131296334.setOnClickListener(null);
		view2131296334 = null;
		view2131296338.setOnClickListener(null);
		view2131296338 = null;
		view2131296340.setOnClickListener(null);
		view2131296340 = null;
		view2131296336.setOnClickListener(null);
		view2131296336 = null;
	}
}
