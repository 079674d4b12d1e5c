/*
 * Test activity that places a single Pin in a LinearLayout and, after the first layout pass,
 * anchors it at the screen centre with an UP_RIGHT lead line.
 */
package com.velravik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class TestPin extends Activity {
	private Pin pin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pin=new Pin(this);
		final LinearLayout layout=new LinearLayout(this);
		layout.addView(pin);
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Removing the listener means only the first layout pass positions the pin.
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Shifting right by one halves each screen size, so a width of 1080 gives x = 540.
				pin.setPinParams(Utils.screenWidth(TestPin.this)>>1, Utils.screenHeight(TestPin.this)>>1, LeadLine.UP_RIGHT);
			}
		});
		setContentView(layout);
	}
}
