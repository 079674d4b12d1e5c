/*
 * Checks the live video screen of a camera whose feature list in the test cloud marks it as
 * pan-tilt with SD card day lookup: joystick turns, presets, the SD card calendar and
 * pinch-then-drag zoom. openLive signs in, sets those features and opens live video from the
 * device list. Commands sent to the camera are confirmed through the SDK's debug log, which sent()
 * searches by prefix. Private state of the player and the record fragment is read by reflection.
 * touch() and fingers() build MotionEvents stamped with the current uptime and dispatch them
 * straight to a view.
 */
package video;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ipc_honor.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import bridetia.CloudSDRecordFragment;
import bridetia.CloudSdRecordActivity;
import bridetia.wedgit.calendar.CalendarAdapter;
import bridetia.wedgit.calendar.SelectedState;
import bridetia.wedgit.calendar.WrapDate;
import cloudstandin.CloudStandIn;
import video.psp.SetPspDialog;
import video.wedgit.RockerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static video.CameraSession.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PanTiltTest {
    /** Pans and tilts (SUPPORT_PTZ_L_R_U_D); tells the days its SD card recorded (SUPPORT_CHECK_SDCARD_RECORD_PERIOD). */
    private static final String FEATURES = "4107,4188";

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStandIn.start();
    }

    /** Each test starts the app anew: the SDK is installed again. */
    @After
    public void uninstall() {
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    /** Live video of a pan-tilt camera: joystick, cruise and preset tabs; the joystick turns it, a preset is added, listed by the camera and called. */
    @Test
    public void joystickTurnsCameraAndPresetIsCalled() throws Exception {
        // The tabs and joystick are checked before playing, so they depend on the camera's
        // features alone.
        LiveVideoFragment live = openLive("cam-ptz-1").mLiveFragment;
        assertEquals("joystick", View.VISIBLE, live.mDirection.getVisibility());
        for (View tab : new View[]{live.btnCloud, live.btnGuard, live.btnPsp}) {
            assertTrue("joystick, cruise and preset tabs", tab.isShown());
        }
        // Agrees to play on this network; the talk button turning enabled marks the video as
        // playing.
        live.getView().findViewById(R.id.cloud_watch).performClick();
        assertTrue("video plays", waitFor(live.getView().findViewById(R.id.talk)::isEnabled));
        // Turns on the log that sent() reads under the Velravik-JNI-CMD tag; without it no command
        // line is ever found.
        SdkManager.debug(true, false); // the SDK's log of the commands it sends and their answers

        RockerView stick = live.directionFragment.getView().findViewById(R.id.direction_control);
        // Gives the joystick a 400x400 box with its center at (200, 200); touch() always uses y
        // 200, so a press at x 200 is the center and a move to 390 is 190 px right.
        stick.layout(0, 0, 400, 400);
        touch(stick, MotionEvent.ACTION_DOWN, 200);
        touch(stick, MotionEvent.ACTION_MOVE, 390); // to the right
        touch(stick, MotionEvent.ACTION_UP, 390);
        // Both the request line and the success line must appear, so the command was sent and
        // answered.
        assertTrue("the camera turns right", waitFor(() -> sent("PtzCtrl begin request:PtzCtrlRequest{ch_no=1, code=MOVE_RIGHT}")
                && sent("PtzCtrl succ")));

        // Storage permission is granted before the preset button, which takes a snapshot first.
        Shadows.shadowOf(live.getActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        live.directionFragment.getView().findViewById(R.id.btn_psp).performClick(); // add a preset here
        assertTrue("snapshot taken, name asked", waitFor(() -> ShadowDialog.getLatestDialog() instanceof SetPspDialog));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_psp_name)).setText("Gate");
        name.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // Opening the preset tab shows the list as the camera reports it, so a size of one proves
        // the camera stored the new preset.
        live.btnPsp.performClick();
        PspFragment presets = live.pspFragment;
        assertTrue("the camera lists the preset", waitFor(() -> presets.getPspListSize() == 1));
        assertEquals("Gate", presets.pspLists.get(0).getPsp_pspInfo().getPsp_name());
        RecyclerView grid = presets.getView().findViewById(R.id.psp_rcl_view);
        // The grid is measured and laid out at 1080x600 by hand so that a holder exists for
        // position 0; otherwise findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 600);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_psp_item_cd).performClick();
        // The id comes from the camera's list, so the expected log line uses whatever id the
        // camera assigned.
        int id = presets.pspLists.get(0).getPsp_pspInfo().getPsp_id();
        assertTrue("the camera goes to the preset", waitFor(() -> sent("CallPSP begin request:CallPSPRequest{ch_no=1, psp_id=" + id + "}")
                && sent("CallPSP succ")));
    }

    /** Live video -> recordings -> SD card tab -> calendar: the days before the card's recordings can't be picked, today can. */
    @Test
    public void sdCalendarMarksDaysWithRecordings() throws Exception {
        LiveVideoActivity live = openLive("cam-ptz-2");
        live.findViewById(R.id.bridetia).performClick();
        // Robolectric only records the intent the live screen started, so the records screen is
        // built and set up from it here.
        CloudSdRecordActivity records = Robolectric.buildActivity(CloudSdRecordActivity.class,
                Shadows.shadowOf(live).getNextStartedActivity()).setup().get();
        records.findViewById(R.id.radio_title_right).performClick(); // the SD card tab
        Fragment sd = records.getSupportFragmentManager().findFragmentById(R.id.fragment_wrapper);
        // mStateNormal is private and read by reflection; the calendar is opened only after it
        // turns true.
        Field normal = CloudSDRecordFragment.class.getDeclaredField("mStateNormal");
        normal.setAccessible(true);
        assertTrue("the card is read", waitFor(() -> {
            try {
                return normal.getBoolean(sd);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        sd.getView().findViewById(R.id.calendar_btn).performClick();
        RecyclerView picker = sd.getView().findViewById(R.id.rlv_date_picker);
        assertTrue(waitFor(() -> picker.getAdapter() instanceof CalendarAdapter));
        List<WrapDate> days = ((CalendarAdapter) picker.getAdapter()).getWrapDates();
        // The list runs from its first day to today, its last entry.
        assertEquals("a week before the card's recordings", SelectedState.UNSELECTABLE, days.get(0).getSelectedState());
        assertEquals("today", SelectedState.SELECTABLE, days.get(days.size() - 1).getSelectedState());
        assertTrue(days.get(days.size() - 1).hasRecord());
    }

    /** Live video: two fingers spread to zoom in, one is lifted and the other drags the zoomed picture along. */
    @Test
    public void fingerLeftAfterPinchDragsZoomedPicture() throws Exception {
        LiveVideoFragment live = openLive("cam-ptz-3").mLiveFragment;
        live.getView().findViewById(R.id.cloud_watch).performClick();
        assertTrue("video plays", waitFor(live.getView().findViewById(R.id.talk)::isEnabled));
        // The renderer is taken from the player's render helper map under key 0.
        Object renderer = ((Map<?, ?>) field(live.mPlayer.getDanaPlayer(), "mRenderHelperMap")).get(0);
        // Touches go to the texture view's parent, which handles the gestures.
        View screen = (View) ((View) field(renderer, "mTextureView")).getParent(); // the ScreenBit
        // Waits for a nonzero video width, so a first frame has set up the clip rectangle.
        assertTrue("first frame shown", waitFor(() -> (int) field(renderer, "mVideoWidth") > 0));
        // Pointer index 1 shifted into the action bits, marking the second finger for POINTER_DOWN
        // and POINTER_UP.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(screen, MotionEvent.ACTION_DOWN, 40);
        fingers(screen, MotionEvent.ACTION_POINTER_DOWN | second, 40, 80);
        // Fingers 40 px apart (40 and 80) spread to 60 px (30 and 90): 60 / 40 = 1.5.
        fingers(screen, MotionEvent.ACTION_MOVE, 30, 90); // spread: 1.5 times
        // Copied so the later reading is compared against the zoomed state, not the same object.
        Rect zoomed = new Rect((Rect) field(renderer, "mClipBoundRect"));
        fingers(screen, MotionEvent.ACTION_POINTER_UP | second, 30, 90);
        // After the second finger lifts, finger 0 goes from x 30 to 50.
        fingers(screen, MotionEvent.ACTION_MOVE, 50); // the remaining finger moves 20 px right
        // The clip's left edge must move 20 px the other way, so the picture moves with the
        // finger.
        assertEquals("the picture follows the finger", zoomed.left - 20, ((Rect) field(renderer, "mClipBoundRect")).left);
    }

    /** Signs in with a pan-tilt camera and opens its live video from the device list. */
    private static LiveVideoActivity openLive(String cam) throws Exception {
        CameraSession.signInWithCamera(cam, "Gate");
        // The features are set on the test cloud's record of the device before main opens, so the
        // app loads the camera with them.
        CloudStandIn.start().state().device(cam).features = FEATURES;
        return CameraSession.openLive(CameraSession.openMain());
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; y stays at 200, the vertical middle of the
        // joystick box.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200, 0));
    }

    /** A touch of one finger per x, all at y 34: mid-height of the 120x68 screen. */
    private static void fingers(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so the finger at xs[0] stays id 0 when the second is
            // lifted.
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 34;
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button states 0, x and y precision 1, device id, edge flags, source and flags
        // all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field declared in a
            // superclass fails with an AssertionError.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean sent(String line) {
        // Matches by prefix, so trailing text after the expected line is ignored; any earlier
        // matching entry in the log also counts.
        return ShadowLog.getLogsForTag("Velravik-JNI-CMD").stream().anyMatch(l -> l.msg.startsWith(line));
    }
}
