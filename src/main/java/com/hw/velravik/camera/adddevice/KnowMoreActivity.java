/*
 * Shows a static information screen with a titled toolbar and the activity_know_more layout.
 * startActivity opens it from any Context with no extras. onCreate binds views and sets up the
 * toolbar, where only the left back icon has an effect, and that closes the screen.
 */
package com.hw.velravik.camera.adddevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import base.module.BaseActivity;

import butterknife.ButterKnife;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class KnowMoreActivity extends BaseActivity {


    /**
     * Takes a plain Context rather than an Activity, and passes no data to the screen.
     */
    public static void startActivity(Context from){
        Intent intent = new Intent(from,KnowMoreActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar(){
        mToolbar.setVisibility(View.VISIBLE);
        // The title is drawn in black.
        mToolbar.setMiddleText(getString(R.string.wifi_need_title),Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // Only the left action, back, is handled. Other toolbar actions do nothing.
                if(which == SimpleToolbar.ACTION_LEFT_ICON){
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_know_more;
    }
}
