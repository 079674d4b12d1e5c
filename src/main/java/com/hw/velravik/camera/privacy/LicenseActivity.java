package com.hw.velravik.camera.privacy;

import android.content.Context;
import android.content.Intent;

import com.hw.velravik.camera.R;

/**
 * Open source licences of the libraries the app uses.
 */
public class LicenseActivity extends DocWebActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LicenseActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.open_source_license;
    }

    @Override
    protected String getDocUrl() {
        return "file:///android_asset/protocol/open_source_license.html";
    }
}
