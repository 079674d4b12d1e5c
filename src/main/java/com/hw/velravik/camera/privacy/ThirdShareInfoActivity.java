package com.hw.velravik.camera.privacy;

import android.content.Context;
import android.content.Intent;

import com.hw.velravik.camera.R;

/**
 * Which personal data is shared with third parties; opened from the privacy page and the mine tab.
 */
public class ThirdShareInfoActivity extends DocWebActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ThirdShareInfoActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.third_share_info;
    }

    @Override
    protected String getDocUrl() {
        return "file:///android_asset/protocol/honor_third_share_info.html";
    }
}
