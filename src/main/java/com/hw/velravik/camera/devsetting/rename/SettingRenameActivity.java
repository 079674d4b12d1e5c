/*
 * Screen for editing a device's alias. It reads the device id from its launch intent, builds a
 * presenter over the cached-device model, and asks the presenter to reload the alias each time the
 * screen resumes. A text watcher enables the save button and the clear icon only while the box
 * holds text. Save sends the text to the presenter, and the presenter's success callback closes
 * the screen.
 */
package com.hw.velravik.camera.devsetting.rename;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.rename.model.RenameModelImpl;
import com.hw.velravik.camera.devsetting.rename.presenter.RenamePresenter;
import com.hw.velravik.camera.devsetting.rename.presenter.RenamePresenterImpl;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import video.utils.WatcherText;

public class SettingRenameActivity extends BaseActivity implements RenameView{
    
    @BindView(R.id.velravik_setting_iot_rename_tv)
    EditText nameTv;

    /**
     * Intent extra key under which startActivity stores the device id that loadIntent reads back.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    private String mDeviceId;
    private RenamePresenter mPresenter;


    @BindView(R.id.velravik_setting_iot_rename_clear_iv)
    ImageView mClear;
    @OnClick(R.id.velravik_setting_iot_rename_clear_iv)
    void onClickClear() {
        nameTv.setText("");
    }
    @BindView(R.id.velravik_setting_iot_rename_save_btn)
    Button saveBtn;
    @OnClick(R.id.velravik_setting_iot_rename_save_btn)
    void onClickSave(){
        // Trimming is used only for the blank check: a name made only of spaces is rejected and
        // the box emptied, but a valid name is sent with its surrounding spaces kept.
        if (TextUtils.isEmpty(nameTv.getText().toString().trim())) {
            ToastUtil.showToast(this,R.string.device_alias_can_not_be_null);
            nameTv.setText("");
        } else {
            mPresenter.reName(mDeviceId, nameTv.getText().toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_iot_rename;
    }

    public static void startActivity(Context context,String devId) {
        Intent intent = new Intent(context, SettingRenameActivity.class);
        intent.putExtra(KEY_DEVICE_ID,devId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initToolbar, which adds a listener to nameTv and would hit a
        // null field otherwise.
        ButterKnife.bind(this);
        loadIntent();
        // The activity passes itself both as the view and as the Context the presenter stores.
        mPresenter = new RenamePresenterImpl(new RenameModelImpl(),this,this);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.camera_name), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int what, View v) {
                // Only action 0 closes the screen; other toolbar actions are ignored.
                if (what  == 0) {
                    finish();
                }
            }
        });
        // limits the name to 15 characters
        nameTv.addTextChangedListener(new WatcherText(15,nameTv) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // This checks the box's current text rather than s. An empty box greys out and
                // disables save and hides the clear icon, so clearing the box also blocks saving
                // until text is typed again.
                if (TextUtils.isEmpty(nameTv.getText().toString())) {
                    saveBtn.setTextColor(getResources().getColor(R.color.color_cccccc));
                    saveBtn.setEnabled(false);
                    mClear.setVisibility(View.INVISIBLE);

                } else {
                    saveBtn.setTextColor(getResources().getColor(R.color.color_009aff));
                    saveBtn.setEnabled(true);
                    mClear.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume replaces whatever is in the box with the alias currently held
        // for the device.
        mPresenter.loadData(mDeviceId);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        } else {
            finish();
        }
    }


    @Override
    public void onGetAlias(String alias) {
        // Setting the text fires the watcher, which updates the save button and clear icon; the
        // cursor is then moved to the end of the alias.
        nameTv.setText(alias);
        nameTv.setSelection(alias.length());
    }

    @Override
    public void onRenameLoading() {

    }

    @Override
    public void onRenameSucc() {
        // Closing the screen is the only visible response to a successful rename.
        finish();
    }

    @Override
    public void onRenameFail() {

    }


}
