package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hw.velravik.camera.account.view.SplashActivity;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the cloud stand-in, then the app under Robolectric as Android
 * would (the real Application, then the launcher activity) and prints what the screen holds.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void startCloud() throws Exception {
        // before the Application: the SDK asks the cloud's DNS while it installs
        CloudStandIn.start();
    }

    @Test
    public void start() {
        // The intent a launcher sends, so SplashActivity sees the same action and category as on a
        // device.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume and makes its window
        // visible, so the decor view holds the laid-out screen.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Runs what the activity has posted to the main thread so far, so the screen is read after
        // it.
        ShadowLooper.idleMainLooper();
        show(activity);
        // Only the most recent dialog is printed; earlier ones are not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // Each call takes one recorded start off the queue, so the loop prints every started
        // activity in order until none is left.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            System.out.println("started: " + next.getComponent());
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    static void show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so the output is a flat list.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
