/*
 * Changes the signed-in user's head picture and checks that it reaches the cloud and comes back to
 * the profile. The test goes from main to settings, then person, then the change-head screen, and
 * picks the album entry from the popup menu. It acts as both the album and the crop screen: it
 * writes a small PNG and returns it as the album's answer, then writes another PNG at the crop's
 * output path and returns OK. It waits for the account's photo bytes in the cloud, decodes them,
 * and after main comes back waits for the profile image to equal that bitmap. save writes the
 * PNGs, and asked finds the requested intent by its action.
 */
package com.hw.velravik.camera.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.mine.head.ChangeHeadActivity;
import com.hw.velravik.camera.mine.person.PersonActivity;
import com.hw.velravik.camera.setting.SettingActivity;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import main.MainActivity;
import video.CameraSession;

import static com.hw.velravik.camera.account.Screens.*;
import static org.junit.Assert.assertNotNull;

/** A new head picture, picked from the album and cropped, goes to the cloud, and the profile shows it from there. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSecurityTest {
    /**
     * Set once in startCloud and used to read the account's uploaded photo.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void changedHeadPictureGoesToCloudAndProfileShowsIt() throws Exception {
        CameraSession.signInWithCamera("cam-head-1", "Porch");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("refresh", true).putExtra("verification", MainActivity.VERIFACATION));
        tap(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        tap(setting, R.id.rl_setting_person);
        PersonActivity person = next(setting, PersonActivity.class);
        tap(person, R.id.rl_person_head);
        ChangeHeadActivity head = next(person, ChangeHeadActivity.class);

        head.onToolbarActionsClick(2, null); // the toolbar's "more" icon opens the picture menu
        // The menu is a PopupWindow; the application's shadow returns the one shown last.
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_from_album));
        // The activity's cache directory is used as a writable place for the album's picture.
        File picked = new File(head.getCacheDir(), "picked.png");
        save(picked);
        ShadowActivity shadow = Shadows.shadowOf(head);
        // The album's answer is a file Uri pointing at the PNG just written.
        shadow.receiveResult(asked(shadow, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // the album's answer leads to the system's crop screen, which writes the cropped picture where asked
        Intent crop = asked(shadow, "com.android.camera.action.CROP");
        // The crop screen does not run here, so a picture is written at the path given in its
        // output extra, where the head screen expects the cropped result.
        save(new File(((Uri) crop.getParcelableExtra("output")).getPath()));
        // An empty intent is enough here; only RESULT_OK is delivered.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        CloudState.Account me = cloud.state().account(CameraSession.USER);
        await("portrait uploaded", () -> me.photo != null);
        // decodeByteArray returns null when the bytes are not an image, which the next assert
        // catches.
        Bitmap uploaded = BitmapFactory.decodeByteArray(me.photo, 0, me.photo.length);
        assertNotNull("uploaded bytes are a picture", uploaded);

        // comeBack brings main to the front again so its profile part can reload.
        comeBack(main);
        ImageView mineHead = main.findViewById(R.id.iv_mine_head);
        await("profile shows the cloud's portrait", () -> {
            Drawable d = mineHead.getDrawable();
            // sameAs compares width, height, config and pixels with the decoded upload.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(uploaded);
        });
    }

    private static void save(File file) throws IOException {
        // A 37 by 23 ARGB_8888 bitmap; PNG is lossless and ignores the quality argument of 100.
        Bitmap picture = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The intent this activity last started for a result with this action. */
    private static Intent asked(ShadowActivity shadow, String action) {
        // Consumes the recorded for-result intents until one has the action; earlier ones are
        // dropped. If the queue runs out, asked is null and assertNotNull fails the test.
        IntentForResult asked = shadow.getNextStartedActivityForResult();
        while (asked != null && !action.equals(asked.intent.getAction())) {
            asked = shadow.getNextStartedActivityForResult();
        }
        assertNotNull(action + " asked", asked);
        return asked.intent;
    }
}
