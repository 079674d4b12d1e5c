/*
 * Shows the tip screen before pairing one camera category: an animated GIF of the device, a tip
 * text, and a link-styled line that opens a reset-instructions dialog. Category and add method
 * arrive as serializable extras from startActivity. They are read in initDatas and again in
 * onNewIntent, and then choose the GIF, the reset-dialog images, the help screen and the next WiFi
 * setup screen. Next moves on only while a non-mobile network is connected; otherwise a dialog
 * offers the system WiFi settings.
 */
package com.hw.velravik.camera.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.adddevice.util.ResetTipDialog;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class AddDevTipActivity extends BaseActivity {

    @BindView(R.id.tv_dev_tip)
    TextView tvDevTip;
    @BindView(R.id.tv_dev_tip2)
    TextView tvDevTip2;
    @BindView(R.id.tv_dev_tip4)
    TextView tvDevTip4;
    /**
     * Read from the intent and passed unchanged to WifiSettingActivity; null if the caller put no
     * extra.
     */
    private AddDevMethod addMethod;
    /**
     * Caller-supplied position; it is 1 when the extra is absent.
     */
    private int clickPosition;

    @BindView(R.id.img_dev_tip)
    ImageView ivDevTip;
    
    /**
     * CV70 holds only until initDatas overwrites it with the extra; a missing extra gives null,
     * and null != CV70, so every category check then picks the AV71/CV71 resources.
     */
    private DeviceCategory devCategory = DeviceCategory.CV70;

    public static void startActivity(Activity context, int clickPosition, AddDevMethod method, DeviceCategory category) {
        Intent intent = new Intent(context, AddDevTipActivity.class);
        intent.putExtra("clickPosition", clickPosition);
        intent.putExtra("addMethod", method);
        intent.putExtra("deviceCategory", category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickPosition = getIntent().getIntExtra("clickPosition", 1);
        // Binding must come before initView, which writes to the bound TextViews and ImageView;
        // initDatas must run before initView because initView reads devCategory.
        ButterKnife.bind(this);
        initToolbar();
        initDatas();
        initView();
    }

    private void initDatas() {
        addMethod = (AddDevMethod) getIntent().getSerializableExtra("addMethod");
        devCategory = (DeviceCategory) getIntent().getSerializableExtra("deviceCategory");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are refreshed here; the GIF and texts set by initView keep the earlier
        // category, while later clicks on help, reset tip and Next use the new values.
        addMethod = (AddDevMethod) intent.getSerializableExtra("addMethod");
        devCategory = (DeviceCategory) intent.getSerializableExtra("deviceCategory");
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.add_dev), Color.parseColor("#000000"));
        mToolbar.setRightIcon(R.drawable.help);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                if (which == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                } else if(which == SimpleToolbar.ACTION_RIGHT_ICON) {
                    // Help opens with false and the current category, so it follows any category
                    // set by onNewIntent.
                    QuestionActivity.startActivity(AddDevTipActivity.this, false, devCategory);
                }
            }
        });
    }

    private void initView() {
        tvDevTip.setText(Html.fromHtml(getString(R.string.hw_add_dev_tip)));
        
        int res;
        if(devCategory == DeviceCategory.CV70) {
            res = R.drawable.honor_dev_cv70_logo;
        } else {
            res = R.drawable.honor_dev_cv71_logo;
        }
        // Glide loads the drawable as an animated GIF into the image view; CV70 gets the cv70 logo
        // and any other value, including null, gets the cv71 logo.
        Glide.with(this).asGif().load(res).into(ivDevTip);
        
        // Wrapping the string in font and underline tags makes Html.fromHtml render it coloured
        // and underlined, so it looks like a link.
        String tipInfomation = "<font color=\"#0099ff\"><u>" + getString(R.string.hw_add_dev_tip2) + "</u></font>";
        tvDevTip2.setText(Html.fromHtml(tipInfomation));

        String tipInfomation4 = "<font color=\"#0099ff\"><u>" + getString(R.string.hw_add_dev_tip4) + "?</u></font>";
        tvDevTip4.setText(Html.fromHtml(tipInfomation4));
        // The text is prepared but hidden, and its click handler onClickPlugin is empty.
        tvDevTip4.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_next)
    void onClickNext() {
        // Both conditions are required: offline, or online through mobile data only, goes to the
        // dialog branch rather than WiFi setup.
        if (NetStateBaseUtil.isConnected() && !NetStateBaseUtil.isMobileConnected()) {
            WifiSettingActivity.startActivity(this, null, WifiSettingActivity.FROM_FIRST, addMethod, devCategory);
        } else {
            InfoDialog.create(this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.add_net_exception)
                    .setokButtonText(R.string.main_menu_setting)
                    .setokButtonTextColor(R.color.cl_0099ff)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            // The dialog closes on any button; only OK goes on to open the system
                            // WiFi settings.
                            dialog.dismiss();
                            if (which == InfoDialog.BUTTON.OK) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.tv_dev_tip4})
    public void onClickPlugin() {
    }

    @OnClick({R.id.tv_dev_tip2})
    public void onClickResetTip() {
        ResetTipDialog tipDialog = new ResetTipDialog(this, R.style.transparent_dialog);
        tipDialog.show();
        // Images are chosen by category: CV70 gets the hw_dev_back pair and any other value,
        // including null, gets the av71 pair; the finger animation starts only after both images
        // and the category are set.
        tipDialog.setDevLogoRid(devCategory == DeviceCategory.CV70 ? R.drawable.hw_dev_back_logo : R.drawable.hw_dev_av71_back_logo);
        tipDialog.setFigerRid(devCategory == DeviceCategory.CV70 ? R.drawable.hw_dev_back_figer : R.drawable.hw_dev_av71_back_figer);
        tipDialog.setDevCategory(devCategory);
        tipDialog.startFigerAnima();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_dev_tip;
    }
}
