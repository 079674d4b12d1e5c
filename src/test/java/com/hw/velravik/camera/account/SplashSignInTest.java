/*
 * Walks the launcher from a cold start to the device list with the ID sign-in from
 * HuaweiIdAuthManager. The test registers a signed-in ID and matching cloud account with one
 * camera. It then taps the consent dialog, pages to the end of the guide and taps the start
 * button. Finally it waits for MainActivity to list the camera's name.
 */
package com.hw.velravik.camera.account;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.velravik.sdk.platform.entity.v5.AccountType;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;

/** The launcher's job: privacy consent, first-use guide, HUAWEI ID sign-in, token exchange, device list. */
@RunWith(RobolectricTestRunner.class)
public class SplashSignInTest {
    /**
     * Shared by the class; the ID account and its camera are put in its state.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @After
    public void signOutHuaweiId() {
        // Clears the ID set for the test, so the next test starts signed out.
        HuaweiIdAuthManager.signInForTest(null);
    }

    @Test
    public void huaweiIdSignsInThroughSplashAndSeesDeviceList() {
        String openId = "open-" + newPhone();
        HuaweiIdAuthManager.signInForTest(new AuthHuaweiId("code-" + openId, openId, "Hw Owner", 0));
        // The cloud account is bound to the same openId as the ID above, so the token exchange
        // finds it.
        CloudState.Account account = cloud.state().thirdAccount(AccountType.HUAWEI.getType(), openId, "Hw Owner");
        cloud.state().addDevice(account.userName, "CAM" + openId, "Garden camera", null);

        SplashActivity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The consent dialog comes first; its OK button lets the splash screen go on.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn));
        ViewPager guide = splash.findViewById(R.id.vp_splash_guide);
        // Pages from 1 to count minus 1, leaving the guide on its last page, where the start
        // button is.
        for (int page = 1; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page);
        }
        tap(splash, "开始使用");

        MainActivity main = next(splash, MainActivity.class);
        // Done once the device list shows the alias given to the camera.
        await("device list", () -> texts(main).contains("Garden camera"));
    }
}
