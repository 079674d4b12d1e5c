package com.hw.velravik.camera.privacy;

import android.content.Context;
import android.content.Intent;

import com.hw.velravik.camera.R;

/**
 * User agreement page.
 */
public class TermServiceActivity extends DocWebActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TermServiceActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.hw_user_agreement;
    }

    @Override
    protected String getDocUrl() {
        return "file:///android_asset/protocol/honor_user_term.html";
    }
}
