package video;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.Screens;

import java.lang.reflect.Field;

import cloudstandin.CloudStandIn;
import main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class DeviceListRefreshTest {

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** With the network up the list shows no network banner; pulling it down shows a camera added in the cloud since. */
    @Test
    public void pullToRefreshShowsACameraAddedInTheCloud() throws Exception {
        CameraSession.signInWithCamera("cam-pull-1", "Hall");
        MainActivity main = CameraSession.openMain();
        RecyclerView list = main.findViewById(R.id.devs_clv);
        // Waits until the first camera's name is on the list.
        assertTrue("the first camera", waitFor(() -> Screens.texts(list).contains("Hall")));
        assertEquals(View.GONE, main.findViewById(R.id.layout_net_exception).getVisibility());
        // the online camera's card: its name and play control, no offline, firmware or network-tip controls
        assertTrue(list.findViewById(R.id.item_dev_name).isShown());
        assertTrue(list.findViewById(R.id.card_play).isShown());
        for (int id : new int[] {R.id.video_card_offline_link, R.id.video_card_offline_help, R.id.tv_firmware_retry,
                R.id.tv_firmware_cancle, R.id.cloud_watch, R.id.re_watch, R.id.dimiss, R.id.item_close}) {
            // The resource entry name is the failure message, so a failure names the control that
            // showed.
            assertFalse(list.getResources().getResourceEntryName(id), list.findViewById(id).isShown());
        }

        // Added after the list has loaded, so only a refresh can bring this camera in.
        CloudStandIn.start().state().addDevice(CameraSession.USER, "cam-pull-2", "Garage", "").online = 1;
        SwipeRefreshLayout pull = main.findViewById(R.id.devs_srl);
        // The drag goes to the SwipeRefreshLayout, the list's direct parent, which is the view
        // that takes the pull.
        assertEquals(pull, list.getParent());
        // Down at y 0 and up at y 600, in pixels.
        drag(pull, 0, 600);
        assertTrue("the pull starts the spinner", pull.isRefreshing());
        // the spinner calls the list's listener when its animation ends, which runs only as the
        // screen is drawn (not here): call it as that animation's end does
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // A private field of the library, read by reflection.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        assertTrue("the added camera", waitFor(() -> {
            // The list binds only cards in view, so it is scrolled to the last one before the
            // texts are read.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // its card is below the first one
            return Screens.texts(list).contains("Garage");
        }));
        // The spinner stops once the refresh has finished.
        assertFalse(pull.isRefreshing());
    }

    /** A finger drawn down the list, from its top. */
    private static void drag(View view, float from, float to) {
        // Every event shares t as its down time, which makes them one gesture.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each a tenth of the way: from 0 to 600 they land at y 60,
            // 120, and so on up to 600.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The up comes at t + 200, 40 ms after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
    }
}
