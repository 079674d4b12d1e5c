/*
 * Shows the QR-sharing tip screen in one of two forms chosen by the int category extra. Category 0
 * shows the id_rl layout and the account-sharing title. Any other value, including a missing extra
 * (which defaults to 1), shows the other title and leaves id_rl as the layout sets it.
 */
package com.hw.velravik.camera.adddevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hw.velravik.camera.R;

public class AddPersonQrActivity extends BaseActivity {

    @BindView(R.id.id_rl)
    LinearLayout rdRl;

    public static void startActivity(Context context, int category) {
        Intent intent = new Intent();
        intent.putExtra("category", category);
        intent.setClass(context, AddPersonQrActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();

        // Repeats the visibility change already made in initToolbar, so category 0 shows id_rl
        // either way.
        if(getIntent().getIntExtra("category", 1) == 0) {
            rdRl.setVisibility(View.VISIBLE);
        }
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);

        // The same default of 1 as in onCreate keeps both checks in agreement when the extra is
        // absent.
        if(getIntent().getIntExtra("category", 1) == 0) {
            rdRl.setVisibility(View.VISIBLE);
            mToolbar.setMiddleText(getString(R.string.qr_share_acc_tip_title), Color.parseColor("#000000"));
        }else{
            mToolbar.setMiddleText(getString(R.string.qr_share_tip_title), Color.parseColor("#000000"));
        }

        mToolbar.setDividerVisible(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_qr_tip;
    }
}
