package com.hw.velravik.camera.mine;

import android.app.Dialog;
import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.QrCodeDialog;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;

/** The QR code button on the profile shows the user's QR code, even before any head picture is cached. */
@RunWith(RobolectricTestRunner.class)
public class MineQrCodeTest {
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void qrCodeShowsOnFirstTap() {
        String account = register(cloud, "qrcd1234");
        MainActivity main = signIn(account, "qrcd1234");
        TextView shown = main.findViewById(R.id.tv_mine_account);
        // The profile must have loaded the account before the QR button is tapped.
        await("account", () -> account.contentEquals(shown.getText()));

        tap(main, R.id.iv_mine_qr);
        // Only the latest dialog is checked; it must be a QrCodeDialog and still showing.
        await("QR code dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof QrCodeDialog && dialog.isShowing();
        });
    }
}
