/*
 * Drives real activities under Robolectric for tests. start builds an activity through setup and
 * remembers its controller for comeBack; next waits until one activity starts another and starts
 * that one from the captured intent. type and tap change views, then idle the main looper so
 * queued UI work runs. await polls a condition for up to 10 s, idling between polls so answers
 * from background threads reach the UI. texts and shown look only at visible views. register and
 * signIn make and use accounts on the CloudStandIn.
 */
package com.hw.velravik.camera.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.login.LoginActivity;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.service.v5.AccountService;

import cloudstandin.CloudStandIn;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import main.MainActivity;

import static org.junit.Assert.assertTrue;

/** Drives the app's screens for the tests: starts them, types, taps, waits for the cloud's answers. */
public class Screens {
    /**
     * Keyed by activity so comeBack can move its lifecycle; entries are never removed.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /**
     * The last number issued, kept so numbers only grow within the JVM.
     */
    private static long last;

    /** A new phone-number account (the stand-in keeps its accounts for the whole JVM). */
    public static String newPhone() {
        // The clock modulo 10^10 gives at most 10 digits. max with last + 1 keeps calls in the
        // same millisecond distinct: last 5 and a clock value of 5 give 6.
        last = Math.max(last + 1, System.currentTimeMillis() % 10_000_000_000L);
        // A "1" followed by 10 zero-padded digits makes an 11-digit number; 42 becomes
        // "10000000042".
        return String.format("1%010d", last);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        // Runs work posted during setup before the activity is returned.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The user comes back to this screen from one it opened. */
    public static void comeBack(Activity activity) {
        // Replays a return from another screen: pause, stop, restart, start and resume. The
        // activity must have come from start or next, since only those store a controller.
        controllers.get(activity).pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for `from` to start a screen of this type, then starts it as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        await(type.getSimpleName() + " started", () -> {
            // Peeks so the intent is not consumed until it matches. Only the head of the queue is
            // checked, so an earlier unrelated start makes this wait time out.
            Intent intent = Shadows.shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent().getClassName().equals(type.getName());
        });
        return start(type, Shadows.shadowOf(from).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public static void tap(View view) {
        // Fails the test when the view is missing or performClick returns false, as it does when
        // the view has no click listener.
        assertTrue("can't tap " + view, view != null && view.performClick());
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view showing this text. */
    public static void tap(Activity activity, String text) {
        View found = null;
        for (View v : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Keeps the last visible TextView whose characters equal text exactly.
            found = v instanceof TextView && text.contentEquals(((TextView) v).getText()) ? v : found;
        }
        tap(found);
    }

    /** Waits up to 10 s for the app's background work, running the main looper between polls. */
    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // Fails with the description once 10 s have passed without the condition holding.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idles after each sleep so callbacks posted from background threads run before the
            // condition is checked again.
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts a view tree shows. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : shown(root, new ArrayList<>())) {
            // Empty texts are left out.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<View> shown(View view, List<View> out) {
        // A view that is INVISIBLE or GONE drops its whole subtree, because the recursion stops
        // there.
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            // The instanceof test in the loop condition stops at once for views that are not
            // groups.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Makes an account on the cloud as the register screens do: UserReg, then UserRegCheck with the issued code. */
    public static String register(CloudStandIn cloud, String password) {
        String account = newPhone();
        // Calls the SDK directly instead of the screens, with phone code "86" and region "CN".
        // toBlocking().first() waits for the first answer, so the code exists before the check
        // call reads it.
        AccountService.getService().register(1, account, UserType.PHONE, "86", "CN").toBlocking().first();
        AccountService.getService().checkUserRegister(1, account, password, " ", cloud.state().verifyCode(account),
                "", "", false).toBlocking().first();
        return account;
    }

    /** Signs in on the app's own account sign-in screen (LoginActivity) and returns the main screen it opens. */
    public static MainActivity signIn(String account, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edt_enter_account, account);
        type(login, R.id.edt_enter_pwd, password);
        tap(login, R.id.commit);
        // Returns only once LoginActivity has started MainActivity, or fails after await's 10 s.
        return next(login, MainActivity.class);
    }
}
