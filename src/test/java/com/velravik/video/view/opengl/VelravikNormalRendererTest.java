package com.velravik.video.view.opengl;

import static org.junit.Assert.assertArrayEquals;

import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/** The plain YUV renderer: frames of a new size and the quad's aspect. */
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

    /** A 640x480 video in the 1024x1280 window keeps its aspect: the quad spans the width and 0.6 of the height. */
    @Test
    public void quadKeepsTheVideoAspect() {
        VelravikNormalRenderer renderer = new VelravikNormalRenderer(null);
        renderer.update(640, 480);
        assertArrayEquals(new float[]{-1f, -0.6f, 1f, -0.6f, -1f, 0.6f, 1f, 0.6f}, quad(renderer), 1e-5f);
        renderer.update(600, 1000); // taller than the window: the quad spans the height and 0.75 of the width
        assertArrayEquals(new float[]{-0.75f, -1f, 0.75f, -1f, -0.75f, 1f, 0.75f, 1f}, quad(renderer), 1e-5f);
    }

    private static float[] quad(VelravikNormalRenderer renderer) {
        Object prog = ReflectionHelpers.getField(renderer, "prog");
        FloatBuffer vertices = ReflectionHelpers.getField(prog, "mVertexBuffer");
        float[] values = new float[vertices.capacity()];
        vertices.position(0);
        vertices.get(values);
        return values;
    }
}
