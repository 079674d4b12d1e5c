/*
 * Registers an owner and a receiver, gives the owner a device, signs in as the owner and shares
 * the device with the receiver through the SDK. It then signs in as the receiver, opens the
 * message screen from main and waits for the share message. A second message is made by copying
 * the first one and changing its device name. The refresh listener is then called directly to make
 * the screen fetch again. The Screens helpers handle sign-in, taps, screen changes and waits.
 */
package com.hw.velravik.camera.message;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hw.velravik.camera.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;

import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The share messages the cloud holds for the signed-in user show on the message screen; pulling the list down shows new ones. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    /**
     * Set once in startCloud and used for registering and for reading the receiver's messages.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void shareMessageShowsForReceiver() throws Exception {
        // register returns the account name, which is used both to sign in and as the share's
        // user_name.
        String owner = register(cloud, "owner123");
        String receiver = register(cloud, "recv1234");
        // The device id is built from the owner's account name.
        cloud.state().addDevice(owner, "CAM" + owner, "Garden camera", null);
        signIn(owner, "owner123");
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.device_id = "CAM" + owner;
        share.user_name = receiver;
        share.action = 1;
        // toBlocking().first() waits for the observable's first result, so the share is done
        // before the receiver signs in.
        Velravik.get().getDeviceInfoService().shareDevice2User(1, Collections.singletonList(share)).toBlocking().first();

        MainActivity main = signIn(receiver, "recv1234");
        tap(main, R.id.rl_message);
        SystemMessageActivity messages = next(main, SystemMessageActivity.class);
        // The expected text is built from the owner's account and the device name.
        await("share message", () -> texts(messages).contains(owner + " 分享 Garden camera 给我"));
        // null_tip must be hidden once a message is listed.
        assertFalse(messages.findViewById(R.id.null_tip).isShown());

        // another share reaches the cloud; pulling the list down shows it
        List<CloudState.Message> held = cloud.state().messages(receiver);
        CloudState.Message porch = new CloudState.Message();
        porch.id = "porch-share";
        // Type and body come from the share message the cloud already holds, so the new one is of
        // the same kind.
        porch.type = held.get(0).type;
        porch.createTime = System.currentTimeMillis() - 1;
        // deepCopy keeps the device_name change below from altering the first message's body.
        porch.body = held.get(0).body.deepCopy();
        porch.body.addProperty("device_name", "Porch camera");
        // Appended to the list that messages returned for the receiver, after the screen's first
        // load.
        held.add(porch);
        SwipeRefreshLayout pull = messages.findViewById(R.id.swipeRefreshLayout);
        // The list must sit directly in this SwipeRefreshLayout, so the listener called below is
        // the one for this list.
        assertEquals(pull, messages.findViewById(R.id.rv_sys_msg).getParent());
        // as the spinner's animation ends after a pull (see DeviceListRefreshTest)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        await("the new share message", () -> texts(messages).contains(owner + " 分享 Porch camera 给我"));
    }
}
