/*
 * Help screen that takes a device category and a re-add flag through its intent. When the flag is
 * set, the toolbar shows a re-add action that opens WifiSettingActivity; the back icon closes the
 * screen.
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
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class QuestionActivity extends BaseActivity {

    /**
     * QrAddActivity opens this with canReAdd false, so the re-add text is not shown in that case.
     */
    public static void startActivity(Context context,boolean canReAdd,DeviceCategory deviceCategory) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("extra_can_readd", canReAdd);
        intent.putExtra("deviceCategory",deviceCategory);
        context.startActivity(intent);
    }

    /**
     * False when the extra is missing, which also hides the re-add text.
     */
    private boolean mCanReAdd;
    /**
     * Replaced from the intent in onCreate, becoming null if no category extra was passed.
     */
    private DeviceCategory mDevCategory = DeviceCategory.CV70;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mCanReAdd = getIntent().getBooleanExtra("extra_can_readd",false);
        mDevCategory =(DeviceCategory) getIntent().getSerializableExtra("deviceCategory");
        // Toolbar setup comes after reading the extras because it depends on mCanReAdd.
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.common_que), Color.parseColor("#000000"));
        // The right text exists only when re-adding is allowed, so ACTION_RIGHT_TEXT can only be
        // tapped in that case.
        if(mCanReAdd) {
            mToolbar.setRightText(getString(R.string.readd), Color.parseColor("#09cc7a"));
        }
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which,View view) {
                if(which == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                } else if(which == SimpleToolbar.ACTION_RIGHT_TEXT) {
                    WifiSettingActivity.startActivity(QuestionActivity.this);
                }
            }
        });
    }
}
