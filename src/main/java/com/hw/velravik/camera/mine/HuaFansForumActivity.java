package com.hw.velravik.camera.mine;

import android.content.Context;
import android.content.Intent;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.privacy.DocWebActivity;

/**
 * The fans forum, a web page whose address is the string resource hw_fans_forum_url.
 */
public class HuaFansForumActivity extends DocWebActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, HuaFansForumActivity.class));
    }

    @Override
    protected int getTitleResId() {
        return R.string.hw_fans_forum;
    }

    @Override
    protected String getDocUrl() {
        return getString(R.string.hw_fans_forum_url);
    }
}
