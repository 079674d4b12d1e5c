package com.hw.velravik.camera.mine;

import android.os.Build;
import android.support.v7.widget.RecyclerView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.setting.SettingActivity;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;

/** The signed-in devices list shows the phones the cloud recorded the account's sign-ins from. */
@RunWith(RobolectricTestRunner.class)
public class LoginDeviceTest {
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void signedInDevicesShowTheCloudsRecords() {
        String account = register(cloud, "phones12");
        // the account signed in on another phone yesterday
        cloud.state().signedIn(cloud.state().account(account), "other-phone", "Pixel 7", "Android",
                System.currentTimeMillis() - 86_400_000L);
        // This sign-in is recorded after the seeded one, which is what puts this phone first in
        // the list.
        MainActivity main = signIn(account, "phones12");

        tap(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        tap(setting, R.id.rl_setting_account_safe);
        AccountSafeActivity safe = next(setting, AccountSafeActivity.class);
        tap(safe, R.id.rl_login_dev_mng);
        LoginDeviceManageActivity devices = next(safe, LoginDeviceManageActivity.class);
        RecyclerView list = devices.findViewById(R.id.rv_login_device);
        // this phone's sign-in, the latest, first and marked as this phone
        await("signed-in phones", () -> texts(list).equals(Arrays.asList(Build.MODEL + " (this phone)", "Pixel 7")));
    }
}
