package video;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.file.FilePathUtil;
import com.huawei.ipc_honor.R;
import com.velravik.localfile.FileExplore;
import com.velravik.localfile.GalleryExplore;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import album.AlbumFragment;
import album.adapter.ViewPagerAdapter;
import album.widget.NoScrollViewPager;
import cloudstandin.CloudStandIn;
import main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LiveSnapshotTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Live video: tap snapshot (its preview opens the picture); the album tab then lists the new picture. */
    @Test
    public void snapshotShowsInAlbum() throws Exception {
        CameraSession.signInWithCamera("cam-snap-1", "Hall");
        MainActivity main = CameraSession.openMain();
        main.OnMaskVisibleChanged(false);
        RecyclerView list = main.findViewById(R.id.devs_clv);
        assertTrue(waitFor(() -> list.findViewById(R.id.thumb) != null));
        assertTrue(waitFor(() -> PreObtainDeviceThumbTaskManager.getInstance().mRunningTaskList.isEmpty()));
        list.findViewById(R.id.thumb).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        LiveVideoActivity live = Robolectric.buildActivity(LiveVideoActivity.class, open).setup().get();
        live.findViewById(R.id.cloud_watch).performClick();
        assertTrue("video plays", waitFor(live.findViewById(R.id.talk)::isEnabled));
        Shadows.shadowOf(live.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        File pictures = FilePathUtil.getSnapshotDir(RuntimeEnvironment.getApplication(), CameraSession.USER);
        live.findViewById(R.id.capture).performClick();
        assertTrue("snapshot saved", waitFor(() -> pictures.list().length == 1));
        live.findViewById(R.id.player_snap).performClick(); // the corner preview of the new picture opens it
        Intent gallery = Shadows.shadowOf(live).getNextStartedActivity();
        assertEquals(GalleryExplore.class.getName(), gallery.getComponent().getClassName());
        live.findViewById(R.id.back).performClick();

        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        AlbumFragment album = (AlbumFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(2);
        assertTrue("album lists the picture", waitFor(() -> album.isAdded()
                && album.getChildFragmentManager().getFragments().stream().anyMatch(f -> ((FileExplore) f).getFileSize() == 1)));
    }
}
