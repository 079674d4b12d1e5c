/*
 * Covers two ways a signed-in session ends. In the first, a password reset made through
 * AccountService, with the verify code from CloudStandIn's state, drops the account's tokens, and
 * the next return to MainActivity must show the token-expired dialog. Confirming it signs the user
 * out, starts SplashActivity and leaves the account filled in on the login screen. In the second,
 * a forced-logout push handed to HwPushReceiver must show the kick-out dialog.
 */
package com.hw.velravik.camera.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.account.view.login.LoginActivity;
import com.hw.velravik.camera.push.HwPushReceiver;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;

import cloudstandin.CloudStandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A token the cloud no longer knows (code 80020) ends the session, the account staying offered for sign-in; a forced-logout push asks to sign out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Shared by both tests; each registers its own account in it.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    /** Each test starts the app anew: the SDK is installed again. */
    @After
    public void uninstall() {
        // Caches are released before the SDK is destroyed, so the next test installs the SDK from
        // a clean start.
        DeviceCache.getInstance().release();
        UserCache.getCache().release();
        Velravik.get().destroy();
    }

    @Test
    public void expiredTokenEndsSessionAndAccountIsOfferedAgain() {
        String account = register(cloud, "sess1234");
        MainActivity main = signIn(account, "sess1234");
        // the password is reset elsewhere: the cloud drops the account's tokens
        AccountService.getService().forgetPassword(1, "86", account).toBlocking().first();
        AccountService.getService().checkForgetPassword(1, "86", account, "sess5678",
                cloud.state().verifyCode(account)).toBlocking().first();

        comeBack(main);
        String notice = main.getString(R.string.token_expired_msg);
        // Polls the latest dialog until it is showing and any text in its view contains the expiry
        // message.
        await("expiry notice", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(notice);
        });
        // Drains intents started before the notice, so the next one read is the one the dialog's
        // button starts.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the notice
        }
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(UserCache.getCache().getUser().isLogin());
        // Confirming the notice sends the app back to SplashActivity.
        Intent back = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, new Intent());
        // The login screen opens with the signed-out account already in its account field.
        assertEquals(account, ((TextView) login.findViewById(R.id.edt_enter_account)).getText().toString());
    }

    @Test
    public void forcedLogoutPushShowsTheNotice() {
        MainActivity main = signIn(register(cloud, "push1234"), "push1234");
        // The payload is the bytes of a JSON object with msg_type 9; the last argument is a token
        // string.
        new HwPushReceiver().onPushMsg(main, "{\"msg_type\":9}".getBytes(), "token"); // as HMS Push hands it over
        String notice = main.getString(R.string.kick_out_msg);
        await("kick-out notice", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(notice);
        });
    }
}
