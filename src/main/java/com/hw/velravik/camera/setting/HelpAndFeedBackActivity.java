/*
 * Shows the app's bundled help page by supplying a title and an asset URL to DocWebActivity's
 * hooks, and adds a feedback action to its toolbar. Tapping the toolbar's right text opens a mail
 * composer with no recipient and the feedback string as subject, or shows a toast when no app can
 * take it.
 */
package com.hw.velravik.camera.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.privacy.DocWebActivity;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

/**
 * Bundled help page; the toolbar's right text starts an e-mail to send feedback.
 */
public class HelpAndFeedBackActivity extends DocWebActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HelpAndFeedBackActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.help;
    }

    @Override
    protected String getDocUrl() {
        return "file:///android_asset/help/help.html";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, because the base class has to create mToolbar first.
        mToolbar.setRightText(getString(R.string.feedback), Color.parseColor("#0099ff"));
    }

    @Override
    public void onToolbarActionsClick(int which, View view) {
        // super runs first so the base class still handles the other toolbar actions, such as the
        // left icon.
        super.onToolbarActionsClick(which, view);
        if (which == SimpleToolbar.ACTION_RIGHT_TEXT) {
            // ACTION_SENDTO with a bare mailto: limits the choice to mail apps and leaves the
            // recipient for the user to fill in.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Without a mail app startActivity throws; it is caught and shown as a toast
                // rather than crashing.
                ToastUtil.showToast(this, R.string.feedback_no_mail_app);
            }
        }
    }
}
