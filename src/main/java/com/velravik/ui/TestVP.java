/*
 * Test activity that shows a HorizontalSeekBar starting from the right on a black background, set
 * to progress 50.
 */
package com.velravik.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

public class TestVP extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout=new LinearLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// In the default horizontal LinearLayout, this gravity centres the bar vertically only.
		params.gravity=Gravity.CENTER;
		HorizontalSeekBar seekBar=new HorizontalSeekBar(this);
		seekBar.setDirection(HorizontalSeekBar.START_RIGHT);
		layout.addView(seekBar,params);
		setContentView(layout);
		
		seekBar.setProgress(50);
	}

}
