/*
 * Lets the user name a newly added device and submit it. The device id comes in as an extra. The
 * name is typed, or picked from ContentPickView, which writes it into the edit text, and a text
 * watcher enables Next only while the text is non-empty. Next hands id and name to the presenter.
 * Its success callback triggers a device-list refresh, and only when that refresh succeeds does
 * the screen toast and open MainActivity; add failures show a toast.
 */
package com.hw.velravik.camera.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.presenter.AddDevicePresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.IAddDevicePresenter;
import com.hw.velravik.camera.adddevice.view.IAddDeviceView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.hw.velravik.camera.widgets.contentpickview.ContentPickView;
import com.hw.velravik.camera.widgets.contentpickview.OnContentPickedListener;

import main.MainActivity;

import video.utils.WatcherText;

/**
 * 命名设备
 *
 */
public class AddDeviceActivity extends BaseActivity implements IAddDeviceView {

    /**
     * Created in initData during onCreate, so it exists before any click or presenter callback.
     */
    private IAddDevicePresenter mPresenter;

    //设备id
    private String mDevId;

    //EditText 编辑框
    @BindView(R.id.ev_dev_alias)
    EditText mDevAliasEditText;
    @BindView(R.id.cp_default_name)
    ContentPickView mPickNameView;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * 下一步
     */
    @OnClick(R.id.btn_next)
    void onClickUse() {
        // The check uses trimmed text, so a name of only spaces is rejected; clearing the field
        // then makes the text watcher disable Next.
        if (TextUtils.isEmpty(mDevAliasEditText.getText().toString().trim())) {
            ToastUtil.showToast(this, R.string.device_alias_can_not_be_null);
            mDevAliasEditText.setText("");
            return;
        }

        // 添加设备并设置别名
        mPresenter.addDevice(mDevId, mDevAliasEditText.getText().toString());
    }

    public static void startActivity(Activity activity, String devId) {
        Intent intent = new Intent(activity, AddDeviceActivity.class);
        intent.putExtra("devId", devId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.device_naming), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                if (which == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                }
            }
        });
    }

    private void initData() {
        // Null if the caller passed no devId.
        mDevId = getIntent().getStringExtra("devId");

        mPresenter = new AddDevicePresenterImpl(this);

        mDevAliasEditText.addTextChangedListener(new WatcherText(15, mDevAliasEditText) {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The base watcher's onTextChanged runs first, so its handling of the text still
                // applies before the button update.
                super.onTextChanged(arg0, arg1, arg2, arg3);
                // Untrimmed check: a space keeps Next enabled, and onClickUse rejects that case.
                if (TextUtils.isEmpty(mDevAliasEditText.getText().toString())) {
                    btnNext.setEnabled(false);
                    btnNext.setTextColor(getResources().getColor(R.color.color_cccccc));
                    // Emptying the field also cancels any picked suggestion, so the picker does
                    // not show a name that is no longer in the field.
                    mPickNameView.cancelPick();
                }else{
                    btnNext.setEnabled(true);
                    btnNext.setTextColor(getResources().getColor(R.color.custom_blue));
                }
            }
        });

        mPickNameView.setOnContentPickedListener(new OnContentPickedListener() {
            @Override
            public void onContentPick(String content) {
                mDevAliasEditText.setText(content);
                // Puts the cursor after the picked text; for a 6-character name the selection
                // becomes 6.
                mDevAliasEditText.setSelection(mDevAliasEditText.getText().toString() == null ? 0 : mDevAliasEditText.getText().length());
            }
        });
    }

    @Override
    public void onDevNameIllegal(int rErrorMsg) {
        Toast.makeText(this, rErrorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddDevSuccess() {
        // A successful add is not final here: the success toast and navigation wait for
        // preRefreshDevListSuccess.
        mPresenter.preRreshDeviceList();
    }

    @Override
    public void onAddDevFailed(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowProgress() {
        showLoading();
    }

    @Override
    public void onHideProgress() {
        hideLoading();
    }

    @Override
    public void preRefreshDevListSuccess() {
        Toast.makeText(this, R.string.add_device_success, Toast.LENGTH_SHORT).show();
        MainActivity.startActivity(this, true);
    }

    /**
     * When the refresh fails, the user stays on this screen with no message.
     */
    @Override
    public void preRefreshDevListFailed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }
}
