/*
 * Parses a time task from bytes and converts it back, expecting bytes 6 to 9 to come out as they
 * went in.
 */
package com.velravik.sdk.iotdevice.func.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The bytes a temperature time task sends to the device. */
public class TemperatureTimeTaskTest {

    @Test
    public void parsedTemperatureIsSentBackUnchanged() {
        byte[] bytes = {0, 0, 0, 1, 0, 0, 25, 3, 20, 5};
        TemperatureTimeTask task = new TemperatureTimeTask();
        task.parseBytesToTask(bytes);
        // Only bytes 6 to 9 are compared; the other bytes are not checked.
        byte[] sent = task.convertThisToBytes();
        assertEquals(25, sent[6]);
        assertEquals(3, sent[7]);
        assertEquals(20, sent[8]);
        assertEquals(5, sent[9]);
    }
}
