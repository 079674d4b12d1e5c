package com.hw.velravik.camera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import album.MediaTestBase;
import base.module.BaseApplication;
import cloudstandin.CloudStandIn;

import com.hw.velravik.camera.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.hw.velravik.camera.share.ShareAcceptTest.shareScreen;
import static com.hw.velravik.camera.share.ShareAcceptTest.shareTo;

public class ShareToUserRefusedTest extends MediaTestBase {

    /** No share to one's own account (checked before asking the cloud), nor to an account the cloud does not know. */
    @Test
    public void ownAndUnknownAccountsAreRefused() throws Exception {
        String owner = signUp("owner");
        signIn(owner);
        String id = "cam-share-" + System.nanoTime();
        CloudStandIn.start().state().addDevice(owner, id, "Porch", "");
        ShareToUserActivity screen = shareScreen(id);

        shareTo(screen, owner);
        // No await is needed here: the own-account check answers as soon as shareTo idles the main
        // looper.
        assertEquals(BaseApplication.get().getString(R.string.not_share_for_yourself), ShadowToast.getTextOfLatestToast());

        // The reset lets the await below wait for the new toast instead of seeing the earlier one.
        ShadowToast.reset();
        shareTo(screen, "nobody" + System.nanoTime() + "@example.com");
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(BaseApplication.get().getString(R.string.user_not_exist), ShadowToast.getTextOfLatestToast());
        // A refused account opens no permission screen.
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
    }
}
