package com.velravik.ui;

import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinTest {

    /** The switch is on, then the pin turns from pointing down to pointing up: the button now shown shows "on". */
    @Test
    public void turnedPinKeepsShowingSwitchState() {
        Pin pin = new Pin(RuntimeEnvironment.getApplication());
        pin.setPinParams(100, 100, LeadLine.DOWN_LEFT);
        pin.setOnOff(true);
        pin.setPinParams(100, 100, LeadLine.UP_LEFT);

        ImageButton shown = pin.getControllerButton();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(R.drawable.switch_on2, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }
}
