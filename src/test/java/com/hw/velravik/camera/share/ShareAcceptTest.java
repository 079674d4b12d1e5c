package com.hw.velravik.camera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import album.MediaTestBase;
import base.module.BaseApplication;
import cloudstandin.CloudStandIn;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.message.SystemMessageActivity;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import video.CameraSession;
import video.model.DeviceListModel;

public class ShareAcceptTest extends MediaTestBase {

    static ShareToUserActivity shareScreen(String deviceId) {
        return Robolectric.buildActivity(ShareToUserActivity.class, new Intent(BaseApplication.get(), ShareToUserActivity.class)
                .putExtra(ShareToUserActivity.EXTRA_DEV_IDS, new ArrayList<>(Collections.singletonList(deviceId)))).setup().get();
    }

    /**
     * Idling the main looper runs the work that the click posted to the main thread.
     */
    static void shareTo(ShareToUserActivity screen, String account) {
        screen.mEditAcc.setText(account);
        screen.okRelayout.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sharing a camera to an account reaches the cloud; the friend sees its message, accepts it, and then has the camera in the device list. */
    @Test
    public void friendAcceptsSharedCamera() throws Exception {
        String friend = signUp("friend");
        String owner = signUp("owner");
        signIn(owner);
        // nanoTime makes the id unique, so this camera does not clash with others added to the
        // shared cloud in the same run.
        String id = "cam-share-" + System.nanoTime();
        CloudStandIn.start().state().addDevice(owner, id, "Porch", "");
        // The device list is fetched once so the device cache holds the camera before the share
        // screen opens.
        new DeviceListModel().getDeviceList().toBlocking().first();
        ShareToUserActivity pick = shareScreen(id);
        shareTo(pick, friend);
        // the cloud knows the account: the permission screen opens for it and the camera
        assertTrue(await(() -> Shadows.shadowOf(pick).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(pick).getNextStartedActivity();
        assertEquals(friend, next.getStringExtra(ShareDeviceDetailActivity.EXTRA_FRIEND_ACCOUNT));
        ShareDeviceDetailActivity detail = Robolectric.buildActivity(ShareDeviceDetailActivity.class, next).setup().get();
        // its permission list comes from the cloud (GetDevClassPermission); then share
        android.widget.ExpandableListView perms = detail.findViewById(R.id.elv_dev_info);
        assertTrue(await(() -> perms.getExpandableListAdapter() != null));
        // and the friend as the cloud knows them
        assertTrue(await(() -> friend.contentEquals(((TextView) detail.findViewById(R.id.tv_account)).getText())));
        detail.findViewById(R.id.btn_share).performClick();
        assertTrue(await(detail::isFinishing));

        signIn(friend);
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_sys_msg);
        // Exactly one message is expected: the share just sent to this account.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        View agree = laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_sys_msg_agree);
        assertTrue(agree.isShown());
        agree.performClick();
        // The list is fetched again on every poll, because accepting changes only the cloud. The
        // cache learns of the camera only through a fetch.
        assertTrue(await(() -> {
            new DeviceListModel().getDeviceList().toBlocking().first();
            return DeviceCache.getInstance().getDevice(id) != null;
        }));
        // the friend's card names where it comes from: an owner who set no nickname by their account
        RecyclerView cards = CameraSession.openMain().findViewById(R.id.devs_clv);
        assertTrue(CameraSession.waitFor(() -> cards.findViewById(R.id.item_share_name) != null));
        // The name row shows the fixed label, and the share row shows the owner's account because
        // no nickname is set yet.
        assertEquals("来自", ((TextView) cards.findViewById(R.id.item_dev_name)).getText().toString());
        assertEquals(owner, ((TextView) cards.findViewById(R.id.item_share_name)).getText().toString());
        // and by the nickname once the owner sets one
        CloudStandIn.start().state().account(owner).likeName = "Grandma";
        RecyclerView again = CameraSession.openMain().findViewById(R.id.devs_clv);
        assertTrue(CameraSession.waitFor(() -> again.findViewById(R.id.item_share_name) != null
                && "Grandma".contentEquals(((TextView) again.findViewById(R.id.item_share_name)).getText())));
    }
}
