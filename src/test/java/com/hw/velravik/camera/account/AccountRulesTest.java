/*
 * Drives the register flow through its refusals in order, each one on the real screen. It goes
 * from a malformed account, to an account already registered in CloudStandIn, to a wrong verify
 * code, to passwords that are too short or too long. Each refusal is read from the screen's
 * tv_illegal text. Each right input advances to the next screen through the Screens helpers. The
 * last assertion confirms that no account was created.
 */
package com.hw.velravik.camera.account;

import android.content.Intent;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.InputVerifycodeActivity;
import com.hw.velravik.camera.account.view.SetPasswordActivity;
import com.hw.velravik.camera.account.view.register.RegistActivity;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.hw.velravik.camera.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The register screens' rules: account form, taken accounts, the verify code and the password length. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * Shared by every test in the class, so accounts registered here stay in its state.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    /**
     * Every register screen shows its refusal in tv_illegal, so one reader serves all three
     * screens.
     */
    private static String refusal(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_illegal)).getText().toString();
    }

    @Test
    public void registerScreensRefuseBadInput() {
        RegistActivity regist = start(RegistActivity.class, new Intent());
        type(regist, R.id.edt_create_account, "not an account");
        tap(regist, R.id.commit);
        // Read at once, with no await: the form check is made on the phone before any cloud call.
        assertEquals(regist.getString(R.string.acc_illegal), refusal(regist));

        String taken = register(cloud, "taken123");
        type(regist, R.id.edt_create_account, taken);
        tap(regist, R.id.commit);
        // A taken account is only known after the cloud answers, so this one is awaited.
        await("refusal", () -> refusal(regist).equals(regist.getString(R.string.platform_error_code_80003)));
        // Nothing was started, so the flow stayed on the register screen.
        assertNull(Shadows.shadowOf(regist).getNextStartedActivity());

        String account = newPhone();
        type(regist, R.id.edt_create_account, account);
        tap(regist, R.id.commit);
        InputVerifycodeActivity verify = next(regist, InputVerifycodeActivity.class);
        // The real code is read from the cloud state to build a wrong one.
        String code = cloud.state().verifyCode(account);
        // Whatever the real code is, the typed one differs: 000000 unless the code is 000000, then
        // 111111.
        type(verify, R.id.edt_enter_code, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.commit);
        await("code refused", () -> refusal(verify).equals(verify.getString(R.string.platform_error_code_80006)));
        assertFalse(verify.isFinishing());

        type(verify, R.id.edt_enter_code, code);
        tap(verify, R.id.commit);
        SetPasswordActivity setPwd = next(verify, SetPasswordActivity.class);
        // Five characters, one below the minimum of six.
        type(setPwd, R.id.edt_set_pwd, "abc12");
        tap(setPwd, R.id.commit);
        assertEquals("您输入的密码小于6位，请重新输入", refusal(setPwd));
        // Twenty-one characters, one above the maximum of twenty.
        type(setPwd, R.id.edt_set_pwd, "abcdefghij0123456789x");
        tap(setPwd, R.id.commit);
        assertEquals("您输入的密码大于20位，请重新输入", refusal(setPwd));
        // The password step was never passed, so the cloud holds no account for this number.
        assertNull(cloud.state().account(account));
    }
}
