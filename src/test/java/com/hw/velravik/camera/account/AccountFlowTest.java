package com.hw.velravik.camera.account;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.InputVerifycodeActivity;
import com.hw.velravik.camera.account.view.SelectCountryActivity;
import com.hw.velravik.camera.account.view.SetPasswordActivity;
import com.hw.velravik.camera.account.view.login.LoginActivity;
import com.hw.velravik.camera.account.view.register.RegistActivity;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new user registers, is refused with a wrong password, signs in and sees the device list. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {
    /**
     * Started once for the class in startCloud and shared by its tests; newPhone keeps accounts
     * distinct.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void newUserRegistersSignsInAndSeesDeviceList() {
        String account = newPhone();
        RegistActivity regist = start(RegistActivity.class, new Intent());
        // The privacy link row at the bottom must be visible.
        assertTrue("the bottom links", regist.findViewById(R.id.tv_private).isShown());
        type(regist, R.id.edt_create_account, account);
        // region: a phone account shows the country row; pick one from the cloud's list
        tap(regist, R.id.country_layout);
        // The country screen is started for a result; the request is kept so its result can be
        // replayed below.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(regist).getNextStartedActivityForResult();
        // The same start also sits in the plain started-activity queue. It is popped here so the
        // later next(regist, ...) finds the commit's intent at the head.
        Shadows.shadowOf(regist).getNextStartedActivity();
        SelectCountryActivity countries = start(SelectCountryActivity.class, pick.intent);
        ListView list = countries.findViewById(R.id.list);
        // More than one row is awaited because the region list fills in after the cloud answers.
        await("region list", () -> list.getChildCount() > 1);
        View row = null;
        // The last row whose texts include "Australia (61)" is kept. If none matches, row stays
        // null and tap fails with "can't tap".
        for (int i = 0; i < list.getChildCount(); i++) {
            row = texts(list.getChildAt(i)).contains("Australia (61)") ? list.getChildAt(i) : row;
        }
        tap(row.findViewById(R.id.select_country_layout));
        // Robolectric does not deliver results by itself, so the country screen's result code and
        // intent are handed back to the register screen.
        Shadows.shadowOf(regist).receiveResult(pick.intent, Shadows.shadowOf(countries).getResultCode(),
                Shadows.shadowOf(countries).getResultIntent());
        // The picked region's phone code now shows on the register screen.
        assertTrue(texts(regist).contains("+61"));
        tap(regist, R.id.commit);
        // the verify code the cloud issued, then the password
        InputVerifycodeActivity verify = next(regist, InputVerifycodeActivity.class);
        type(verify, R.id.edt_enter_code, cloud.state().verifyCode(account));
        tap(verify, R.id.commit);
        SetPasswordActivity setPwd = next(verify, SetPasswordActivity.class);
        type(setPwd, R.id.edt_set_pwd, "secret77");
        tap(setPwd, R.id.commit);
        LoginActivity login = next(setPwd, LoginActivity.class);
        // The stored account must carry the region and phone code picked above.
        CloudState.Account made = cloud.state().account(account);
        assertEquals("AU", made.regionCode);
        assertEquals("61", made.phoneCode);
        // The sign-in screen comes up already filled with the new account.
        assertEquals(account, ((TextView) login.findViewById(R.id.edt_enter_account)).getText().toString());

        // The device is added on the cloud side, so it can only appear through the device list
        // that loads after sign-in.
        cloud.state().addDevice(account, "CAM" + account, "Porch camera", null);
        // One character off the real password.
        type(login, R.id.edt_enter_pwd, "secret78");
        tap(login, R.id.commit);
        TextView refusal = login.findViewById(R.id.tv_illegal);
        await("refusal", () -> refusal.isShown());
        assertEquals(login.getString(R.string.platform_error_code_80005), refusal.getText().toString());
        // The refusal leaves the sign-in screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.edt_enter_pwd, "secret77");
        tap(login, R.id.commit);
        MainActivity main = next(login, MainActivity.class);
        // Waits because the device list fills in after sign-in.
        await("device list", () -> texts(main).contains("Porch camera"));
    }
}
