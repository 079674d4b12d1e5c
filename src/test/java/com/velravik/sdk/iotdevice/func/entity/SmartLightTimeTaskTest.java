/*
 * Checks that a light time task with brightness 100 puts 100 in byte 4 of the bytes it sends.
 */
package com.velravik.sdk.iotdevice.func.entity;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.platform.entity.device.extend.LightColor;

import org.junit.Test;

/** The bytes a light time task sends to the device. */
public class SmartLightTimeTaskTest {

    @Test
    public void fullBrightnessIsSentAsOneHundred() {
        SmartLightTimeTask task = new SmartLightTimeTask();
        task.setBrightness(100);
        task.setColor(new LightColor(10, 20, 30));
        // 100 fits in a signed Java byte, so it reads back unchanged.
        assertEquals(100, task.convertThisToBytes()[4]);
    }
}
