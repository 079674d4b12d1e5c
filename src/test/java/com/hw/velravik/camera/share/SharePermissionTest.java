package com.hw.velravik.camera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import album.MediaTestBase;
import base.module.BaseApplication;
import cloudstandin.CloudStandIn;
import cloudstandin.CloudState;

import com.google.gson.JsonElement;
import com.hw.velravik.camera.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.HandleShareType;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.sharepermission.SharePermission;
import com.velravik.sdk.utils.device.DeviceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import video.model.DeviceListModel;

public class SharePermissionTest extends MediaTestBase {

    /** The owner grants a friend alarm pushes on the shared camera's permission screen: the cloud keeps it and the friend's camera reads it back. */
    @Test
    public void ownerGrantsAlarmPushToFriend() throws Exception {
        // Both accounts must exist in the cloud before the owner signs in and shares to the
        // friend.
        String friend = signUp("friend");
        String owner = signUp("owner");
        signIn(owner);
        String id = "cam-perm-" + System.nanoTime();
        CloudState cloud = CloudStandIn.start().state();
        cloud.addDevice(owner, id, "Porch", "");
        // The share is built by hand rather than through ShareToUserActivity, so the test starts
        // from a camera already offered to the friend.
        UserDeviceShareRequest.Share share = new UserDeviceShareRequest.Share();
        share.user_name = friend;
        share.device_id = id;
        share.action = 1;
        share.permission = "";
        // Blocking on the first reply makes sure the share, and the friend's message it creates,
        // exist before the friend signs in.
        ShareService.getInstance().shareOrCancelDevices(1, Collections.singletonList(share)).toBlocking().first();
        signIn(friend);
        // Takes the friend's first message as the share's invitation and agrees to it by its id.
        Velravik.get().getDeviceInfoService().handleUserDeviceShare(1, id, HandleShareType.AGREE,
                cloud.messages(friend).get(0).id).toBlocking().first();

        // Back as the owner, the device list is loaded so the camera is in DeviceCache before its
        // sharers screen opens.
        signIn(owner);
        new DeviceListModel().getDeviceList().toBlocking().first();
        // the camera's sharers, as its settings open them; tapping the friend opens the permission screen
        SharedUserActivity users = Robolectric.buildActivity(SharedUserActivity.class,
                new Intent(BaseApplication.get(), SharedUserActivity.class).putExtra("deviceId", id)).setup().get();
        ListView list = users.findViewById(R.id.recyclerview_share_friend);
        // The adapter fills asynchronously, so the test waits for exactly one sharer: the friend.
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        assertTrue(list.isShown() && !users.findViewById(R.id.rl_empty_view).isShown());
        // A ListView creates its child rows only when laid out, so without this measure and layout
        // getChildAt(0) would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicking the first row's swipe view starts the permission screen; its intent is taken
        // from the sharers activity's shadow below.
        list.getChildAt(0).findViewById(R.id.swipe).performClick();
        SharedPermissionModifyActivity screen = Robolectric.buildActivity(SharedPermissionModifyActivity.class,
                Shadows.shadowOf(users).getNextStartedActivity()).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_permissions);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0));
        // The rows are laid out so that findViewHolderForAdapterPosition returns holders for every
        // position.
        laidOut(rows);
        // Rows are matched by their displayed name rather than their position, so the test does
        // not depend on the order of the permission list.
        String alarmPush = screen.getString(R.string.permission_alarm_push);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (alarmPush.equals(((TextView) row.findViewById(R.id.tv_permission_name)).getText().toString())) {
                row.findViewById(R.id.btn_check).performClick();
            }
        }
        // Saving should finish the screen and show the success toast.
        screen.findViewById(R.id.btn_save_permission).performClick();
        assertTrue(await(screen::isFinishing));
        assertEquals(screen.getString(R.string.save_permission_success), ShadowToast.getTextOfLatestToast());
        // kept is OR-ed over every stored permission and ends true only if some entry has the
        // alarm-push value together with status 1.
        boolean kept = false;
        // The stored permissions are read while holding the state object's lock.
        synchronized (cloud) {
            for (JsonElement e : cloud.device(id).shares.get(friend).permissions) {
                kept |= e.getAsJsonObject().get("permission_value").getAsInt() == SharePermission.ALARM_PUSH.getValue()
                        && e.getAsJsonObject().get("status").getAsInt() == 1;
            }
        }
        assertTrue("the cloud keeps the grant", kept);

        signIn(friend);
        // Each poll reloads the friend's device list, so the helper reads the permissions the
        // cloud returned most recently.
        assertTrue("the friend's camera reads the grant", await(() -> {
            new DeviceListModel().getDeviceList().toBlocking().first();
            return DeviceSharePermissionHelper.isGivenAlarmPushPermission(id);
        }));
        // A shared camera stays someone else's device for the friend even after the grant.
        assertFalse(DeviceHelper.isMyDevice(DeviceCache.getInstance().getDevice(id)));
    }
}
