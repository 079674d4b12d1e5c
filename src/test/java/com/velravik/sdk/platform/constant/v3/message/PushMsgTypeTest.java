/*
 * Checks that PushMsgType.getMsgType turns the numeric code 13 into the GLASS_BROKEN constant.
 */
package com.velravik.sdk.platform.constant.v3.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** An alarm's type code as the platform sends it becomes the app's alarm type. */
public class PushMsgTypeTest {

    @Test
    public void glassBrokenCodeIsGlassBroken() {
        assertEquals(PushMsgType.GLASS_BROKEN, PushMsgType.getMsgType(13));
    }
}
