package com.hw.velravik.camera.privacy;

import android.content.Context;
import android.content.Intent;

import com.hw.velravik.camera.R;

/**
 * Notices document page, linked from the about screen.
 */
public class NoticeDocActivity extends DocWebActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NoticeDocActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.hw_notice_doc;
    }

    @Override
    protected String getDocUrl() {
        return "file:///android_asset/protocol/honor_notice_doc.html";
    }
}
