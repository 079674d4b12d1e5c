package com.velravik.video.view.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.Velravik;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.file.Files;

/** The plain YUV renderer: frames of a new size, the quad's aspect and the screenshot file. */
@RunWith(RobolectricTestRunner.class)
public class VelravikNormalRendererTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

    /** A frame still queued when a larger size arrives is passed over: the copy thread goes on. */
    @Test
    public void copyThreadOutlivesALargerSize() throws Exception {
        VelravikNormalRenderer renderer = new VelravikNormalRenderer(null);
        synchronized (ReflectionHelpers.getField(renderer, "lockObj")) { // the thread copies once both are in
            renderer.update(ByteBuffer.allocate(32 * 24 * 3 / 2), 32, 24);
            renderer.update(ByteBuffer.allocate(64 * 48 * 3 / 2), 64, 48);
        }
        Thread copier = ReflectionHelpers.getField(renderer, "mYuvBufferThread");
        copier.join(500);
        assertTrue("copy thread alive", copier.isAlive());
        renderer.stopRenderData(true);
    }

    /** A 640x480 video fills the 1024x1280 window with its aspect: the quad spans the height and 5/3 of the width. */
    @Test
    public void quadKeepsTheVideoAspect() {
        VelravikNormalRenderer renderer = new VelravikNormalRenderer(null);
        renderer.update(640, 480);
        assertArrayEquals(new float[]{-5f / 3, -1f, 5f / 3, -1f, -5f / 3, 1f, 5f / 3, 1f}, quad(renderer), 1e-5f);
        renderer.update(600, 1000); // taller than the window: the quad spans the width and 4/3 of the height
        assertArrayEquals(new float[]{-1f, -4f / 3, 1f, -4f / 3, -1f, 4f / 3, 1f, 4f / 3}, quad(renderer), 1e-5f);
    }

    /** A black screen's small capture leaves the target file as it was, and is tried once more only. */
    @Test
    public void smallCaptureKeepsFileAndRetriesOnce() throws Exception {
        File target = tmp.newFile("shot.png");
        Files.write(target.toPath(), "earlier picture".getBytes());
        VelravikNormalRenderer renderer = new VelravikNormalRenderer(null);
        renderer.screenShot(target.getPath(), true, false);
        ReflectionHelpers.setField(renderer, "mScreenShotEnable", false); // the next frame took it
        capture(renderer, target);
        assertEquals("earlier picture", new String(Files.readAllBytes(target.toPath())));
        assertTrue("tried again", ReflectionHelpers.<Boolean>getField(renderer, "mScreenShotEnable"));
        ReflectionHelpers.setField(renderer, "mScreenShotEnable", false);
        capture(renderer, target);
        assertFalse("not tried a third time", ReflectionHelpers.<Boolean>getField(renderer, "mScreenShotEnable"));
    }

    private static void capture(VelravikNormalRenderer renderer, File target) {
        int[] pixels = new int[32 * 32];
        renderer.new ScreenShotRunnable(IntBuffer.wrap(pixels), 32, 32, pixels, new int[pixels.length],
                target.getPath(), true).run();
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
