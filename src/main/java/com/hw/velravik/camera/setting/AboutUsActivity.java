/*
 * Shows the About screen: app version labels, a line of tappable document links, a support phone
 * number and a stop-service action. AboutPresenter does the stop-service work and reports back
 * through the AboutView callbacks, which hide the loading indicator shown when the user confirms.
 * Dialing goes through the inherited permission check, and onGranted opens the dialer once
 * CALL_PHONE is granted. The presenter is cleaned up in onDestroy so its late callbacks reach no
 * destroyed activity.
 */
package com.hw.velravik.camera.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.ActivityStack;
import com.hw.velravik.camera.privacy.LicenseActivity;
import com.hw.velravik.camera.privacy.NoticeDocActivity;
import com.hw.velravik.camera.privacy.PrivacyActivity;
import com.hw.velravik.camera.privacy.TermServiceActivity;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.tbruyelle.rxpermissions.Permission;

public class AboutUsActivity extends BaseActivity implements AboutView {

    @BindView(R.id.phone)
    TextView tvPhone;
    @BindView(R.id.tv_hw_doc)
    TextView tvHwDoc;
    @BindView(R.id.tv_version_value)
    TextView tvVersionValue;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    String versionName = "";
    AboutPresenter presenter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews and fillAppVersion, which write to the bound
        // TextViews.
        ButterKnife.bind(this);
        presenter = new AboutPresenter(this);
        initToolbar();
        initViews();
        fillAppVersion();
    }

    private void initViews() {
        // Builds one line from five pieces: the notice document link, a colored separator, the
        // user agreement link, the plain and string, and the privacy link. Each link gets the same
        // #0099ff color span and a ClickableSpan over its whole length, with underlining turned
        // off.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(getString(R.string.hw_notice_doc));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                NoticeDocActivity.startActivity(AboutUsActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(spannableString);
        spannableString = new SpannableString("、");
        // The separator is colored like the links but has no ClickableSpan, so tapping it does
        // nothing.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(spannableString);
        spannableString = new SpannableString(getString(R.string.hw_user_agreement));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                TermServiceActivity.startActivity(AboutUsActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(spannableString);
        spannableString = new SpannableString(getString(R.string.and));
        // Appended without spans, so it keeps the TextView's default color.
        spannable.append(spannableString);
        spannableString = new SpannableString(getString(R.string.hw_privacy));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                PrivacyActivity.startActivity(AboutUsActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append(spannableString);
        tvHwDoc.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        tvHwDoc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.about), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        // Only the left icon action is handled, and it closes the screen.
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int toolbarActions, View actionView) {
                // 0 is the back action
                if (toolbarActions == SimpleToolbar.ACTION_LEFT_ICON) {
                    AboutUsActivity.this.finish();
                }
            }
        });
    }

    @OnClick(R.id.tv_user_agreement)
    void onClickTerms() {
        // Opens PrivacyActivity; the tv_policy handler below opens TermServiceActivity.
        PrivacyActivity.startActivity(this);
    }

    @OnClick(R.id.tv_policy)
    void onClickPrivacy() {
        TermServiceActivity.startActivity(this);
    }

    @OnClick(R.id.tv_license)
    void onClickLicense() {
        LicenseActivity.startActivity(this);
    }

    @OnClick(R.id.tv_stop_service)
    void onStopServiceClick() {
        // Any button dismisses the dialog. Only OK shows the loading indicator and starts the
        // presenter's stop-service chain, whose success or error callback hides it again.
        new InfoDialog(this).setInfoTitle("提示")
                .setInfoMessage("若停止本服务，设备将被删除，同时清除本地数据。华为智能摄像机相关服务会停用，确认停止该服务？")
                .onDialogClick((dialog, btn, which) -> {
                    dialog.cancel();
                    if (which == InfoDialog.BUTTON.OK) {
                        showLoading();
                        presenter.stopService();
                    }
                })
                .show();
    }

    @OnClick(R.id.rl_version)
    void onClickVersion() {
    }

    private void fillAppVersion() {
        PackageManager pkManager = getPackageManager();
        try {
            // This result is stored in versionName but not used below. The label shows getVersion
            // instead.
            versionName = pkManager.getPackageInfo(getPackageName(), 0).versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both labels get the same text: the version resource text followed by the package
        // versionName from getVersion.
        tvVersionValue.setText(getResources().getText(R.string.version) + getVersion(this));
        tvVersion.setText(getResources().getText(R.string.version) + getVersion(this));
    }

    /**
     * Returns the installed package's versionName, or an empty string if the lookup throws.
     */
    public String getVersion(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @OnClick(R.id.ll_phone)
    public void onClickPhone() {
        // Requests CALL_PHONE through the inherited checkPermission. The result arrives in
        // onGranted or onDenied.
        checkPermission(3, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        // The number is read from the displayed phone label at tap time, trimmed of surrounding
        // whitespace and passed as a tel: URI. ACTION_DIAL only opens the dialer with the number
        // filled in; it does not place the call.
        String phoneNumber = tvPhone.getText().toString().trim();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onDenied(Context deniedComponent, Permission deniedPermission, int tipsStyleId) {
        super.onDenied(deniedComponent, deniedPermission, tipsStyleId);
    }

    @Override
    public void onStopServiceSuccess() {
        hideLoading();
        // Called once every step of the stop-service chain has completed. Loading is hidden before
        // ActivityStack.clearAll runs.
        ActivityStack.clearAll();
    }

    @Override
    public void onStopServiceError(String message) {
        hideLoading();
        // The presenter passes the Throwable's message, which can be null, and string
        // concatenation then shows the word null in the toast.
        Toast.makeText(getApplicationContext(), "有点不对劲：" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs before super.onDestroy, unsubscribing any running chain and
        // detaching this view.
        if (null != presenter) {
            presenter.cleanUp();
        }
        super.onDestroy();
    }
}
