package com.hw.velravik.camera.message;

import com.hw.velravik.camera.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;

/** The share messages the cloud holds for the signed-in user show on the message screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void shareMessageShowsForReceiver() {
        String owner = register(cloud, "owner123");
        String receiver = register(cloud, "recv1234");
        cloud.state().addDevice(owner, "CAM" + owner, "Garden camera", null);
        signIn(owner, "owner123");
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.device_id = "CAM" + owner;
        share.user_name = receiver;
        share.action = 1;
        Velravik.get().getDeviceInfoService().shareDevice2User(1, Collections.singletonList(share)).toBlocking().first();

        MainActivity main = signIn(receiver, "recv1234");
        tap(main, R.id.rl_message);
        SystemMessageActivity messages = next(main, SystemMessageActivity.class);
        await("share message", () -> texts(messages).contains(owner + " 分享 Garden camera 给我"));
    }
}
