package com.galvotra.fisheye.install;

import static org.junit.Assert.assertNotNull;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.skeleton.DomeSkeleton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The dome of a fisheye picture is built from the frames it is given. */
@RunWith(RobolectricTestRunner.class)
public class DomeYuvInstallerTest {

    @BeforeClass
    public static void loadNative() {
        System.loadLibrary("fisheye"); // the installers' native rebuild, as FishEyeRender loads it
    }

    /** A dark first frame whose lit circle is smaller than the cut gives no dome; the next frame builds it. */
    @Test
    public void domeIsBuiltWithFrameAfterFailedBuild() throws Exception {
        DomeYuvInstaller dome = new DomeYuvInstaller(Director.newDirector());
        dome.setCutRadiusPx(60);
        byte[] dark = new byte[320 * 240];
        for (int row = 110; row < 130; row++) {
            Arrays.fill(dark, row * 320 + 150, row * 320 + 170, (byte) 255);
        }
        byte[] lit = new byte[320 * 240];
        Arrays.fill(lit, (byte) 200);
        byte[] chroma = new byte[160 * 120];
        Arrays.fill(chroma, (byte) 128);
        dome.update(dark, chroma, chroma, 320, 240);
        dome.update(lit, chroma, chroma, 320, 240);
        Field skeleton = DomeYuvInstaller.class.getDeclaredField("mSkeleton");
        skeleton.setAccessible(true);
        assertNotNull("dome built", ((DomeSkeleton) skeleton.get(dome)).getVertexBuffer());
    }
}
