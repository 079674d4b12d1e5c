package video;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.model.LoginModelImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;
import main.MainActivity;

/** Test set-up shared by the camera tests: an owner signed in as the login screen signs in, with one camera. */
public final class CameraSession {
    /**
     * The cloud state keeps the account between tests, so every test signs in with the same
     * credentials.
     */
    public static final String USER = "cam.owner@example.com", PASS = "Cam#Pass123";

    private CameraSession() {
    }

    /** Registers USER on the cloud stand-in once, adds the camera (online) and signs in as LoginPresenterImpl does. */
    public static void signInWithCamera(String deviceId, String name) throws Exception {
        signInWithCamera(deviceId, name, 1);
    }

    /** As above, with the camera's online flag in the cloud's list (0 offline, 1 online). */
    public static void signInWithCamera(String deviceId, String name, int online) throws Exception {
        CloudState s = CloudStandIn.start().state();
        AccountService svc = AccountService.getService();
        // Registers and confirms with the cloud's verify code only when the cloud state has no
        // such account yet.
        if (s.account(USER) == null) {
            svc.register(1, USER, UserType.EMAIL, "86", "CN").toBlocking().first();
            svc.checkUserRegister(1, USER, PASS, "86", s.verifyCode(USER), "", "1", true).toBlocking().first();
        }
        // When addDevice returns null, the online flag is left as it is.
        CloudState.Device d = s.addDevice(USER, deviceId, name, "");
        if (d != null) {
            d.online = online;
        }
        // Signs in through the login model, then stores the session and starts the SDK with the
        // login's keys.
        UserLoginResult r = new LoginModelImpl().login(USER, PASS, LoginDetect.CLOSE, "en").toBlocking().first();
        UserLoginResponse.Body body = r.getResponse().body;
        AccountService.saveLoginAccountAndInitVelravik(r.getToken(), r.getUserId(), USER, PASS,
                r.hasCompletedAccount() ? 1 : 0, body.access_key, body.secret_key, String.valueOf(body.ddp_cipher_suite));
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 10 s. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 16 ms and then sleeps 50 ms of real time for
            // background threads, so about 150 rounds fit in the 10 s.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // one frame: layout runs
            // Checked only after a frame has run, so even a condition that already holds costs one
            // frame.
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Opens the main screen with the intent the login screen sends (MainActivity.startActivity). */
    public static MainActivity openMain() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("refresh", true).putExtra("verification", MainActivity.VERIFACATION);
        return Robolectric.buildActivity(MainActivity.class, it).setup().get();
    }

    /** Taps the camera's picture on the device list once its thumbnail is loaded and opens the live video it starts. */
    public static LiveVideoActivity openLive(MainActivity main) throws InterruptedException {
        return startLive(main).get();
    }

    /** As openLive, with the controller that hands the screen Android's configuration changes (a turn to landscape). */
    public static ActivityController<LiveVideoActivity> startLive(MainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.devs_clv);
        // The tap waits until the card exists and no thumbnail task is still running.
        assertTrue(waitFor(() -> list.findViewById(R.id.thumb) != null));
        assertTrue(waitFor(() -> PreObtainDeviceThumbTaskManager.getInstance().mRunningTaskList.isEmpty()));
        list.findViewById(R.id.thumb).performClick();
        // Robolectric records a started activity instead of launching it, so the live screen is
        // built from the recorded intent.
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LiveVideoActivity.class, open).setup();
    }
}
