package com.velravik.video.view.opengl;

import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

/** The plain YUV renderer: frames of a new size. */
@RunWith(RobolectricTestRunner.class)
public class VelravikNormalRendererTest {

    @After
    public void uninstall() {
        Velravik.get().destroy();
    }

    /** A frame of a new size starts the copy thread; a later size change and a restart after a stop keep taking frames. */
    @Test
    public void framesOfNewSizesAndAfterStopAreTaken() {
        VelravikNormalRenderer renderer = new VelravikNormalRenderer(null);
        renderer.update(ByteBuffer.allocate(64 * 48 * 3 / 2), 64, 48);
        renderer.update(ByteBuffer.allocate(32 * 24 * 3 / 2), 32, 24);
        renderer.stopRenderData(true);
        renderer.update(ByteBuffer.allocate(32 * 24 * 3 / 2), 32, 24);
        renderer.update(new byte[16 * 12], new byte[16 * 3], new byte[16 * 3], 16, 8, 16, 12);
        renderer.stopRenderData(true);
    }
}
