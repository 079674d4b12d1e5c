/*
 * Lets a user who forgot their password enter an account and request a verification code for it.
 * The activity does no checking itself. It forwards the typed text, the chosen CountryCode and the
 * commit tap to an IVerifyAccountPresenter. The presenter answers through the IForgotPasswordView
 * callbacks, which show or hide the country picker, the error line and a progress dialog. A
 * "SUCCESS" result opens InputVerifycodeActivity with the account, mode and country. A country
 * picked in SelectCountryActivity comes back through onActivityResult and replaces the shared
 * countryCode field. A global layout listener moves the title and input up while the keyboard is
 * open.
 */
package com.hw.velravik.camera.account.view.forgotpwd;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.account.presenter.IVerifyAccountPresenter;
import com.hw.velravik.camera.account.presenter.VerifyAccountPresenterImpl;
import com.hw.velravik.camera.account.view.InputVerifycodeActivity;
import com.hw.velravik.camera.account.view.SelectCountryActivity;

public class ForgotPasswordActivity extends BaseActivity implements IForgotPasswordView {

    /**
     * Sent as the "verifytype" extra, value 2, when opening InputVerifycodeActivity after a
     * successful send.
     */
    public static int USER_FIND_PWD_VERIFY = 2;
    @BindView(R.id.activity_forgotpwd)
    RelativeLayout forgotPwdLayout;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.tv_forgottips)
    TextView tvForgotTips;
    @BindView(R.id.edt_forgot_account)
    AutoCompleteTextView edtForgotAcc;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.img_delete_account)
    ImageView imgDeleteAcc;
    @BindView(R.id.tv_acc_abandon)
    TextView tvAbandon;
    /**
     * Created in initViews with this activity as its view; user actions and text changes are
     * passed on to it.
     */
    private IVerifyAccountPresenter verifyAccPre;

    private String mUsername = "";
    /**
     * Last keyboard state the layout listener applied: 0 before the first pass, 1 for open, 2 for
     * closed.
     */
    private int softinputstate = 0;

    /**
     * Sent with each verify request and to the country picker; replaced by the presenter's
     * current-country callback and by a picked country.
     */
    private CountryCode countryCode = new CountryCode();

    /**
     * Progress dialog built from a plain layout, shown and dismissed only through
     * showSendVerifycodeProgressBar and hideSendVerifycodeProgressBar.
     */
    AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first: initViews, resumeData and setLayoutSoftInput all use the bound
        // view fields, which are null before this.
        ButterKnife.bind(this);
        initViews();
        resumeData();
        setLayoutSoftInput();
    }

    private void initViews() {
        hideToolbar();
        // The presenter is created before the text watcher is added, because the watcher calls it
        // on every change.
        verifyAccPre = new VerifyAccountPresenterImpl(this);
        /**
         * 获取本地国家
         */
        verifyAccPre.getCurrentCountryCode();
        addUsernameTextWatcher();
        // Inflated with no parent because the dialog, not a layout, holds this view.
        View view = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, null);
        dialog = new AlertDialog.Builder(this).setView(view).create();
    }

    private void resumeData() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent; TextUtils.isEmpty below treats
            // null like empty, so the field is left blank.
            mUsername = getIntent().getStringExtra("username");
        }
        if (!TextUtils.isEmpty(mUsername)) {
            edtForgotAcc.setText(mUsername);
            // Places the cursor after the prefilled name, so a 5-character name puts it at index
            // 5.
            edtForgotAcc.setSelection(mUsername.length());
        }
        edtForgotAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The clear icon shows only while the field has focus and holds text.
                if (b && !TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                } else {
                    imgDeleteAcc.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.commit)
    void commit(){
        // Hides the clear icon, then passes the account text, the FORGOT_SEND_CODE mode and the
        // current countryCode to the presenter.
        imgDeleteAcc.setVisibility(View.GONE);
        verifyAccPre.verifyAccountLegal(edtForgotAcc.getText().toString(), VerifyAccountPresenterImpl.FORGOT_SEND_CODE,countryCode);
    }

    @OnClick(R.id.country_layout)
    void selectCountry(){
        Intent intent = new Intent(this, SelectCountryActivity.class);
        intent.putExtra("COUNTRYCODE", countryCode);
        // Uses request code 1. onActivityResult does not check it, so any OK result is read as a
        // picked country.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.img_delete_account)
    void onClickDeleteAcc() {
        // Clearing the text fires the watcher, which hides this icon and disables commit.
        edtForgotAcc.setText("");
    }

    @OnClick(R.id.tv_acc_abandon)
    void onClickAccAbandon() {
    }

    @OnClick(R.id.return_tologin)
    void returnToLogin(){
        finish();
    }

    /**
     * 添加用户名监测
     */
    private void addUsernameTextWatcher() {
        edtForgotAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before the edit, so it sees the old text. onTextChanged then sets the
                // button again from the new text, and that later setting is the one that sticks.
                if (TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Each keystroke passes the full current text, not just the changed part, to the
               // presenter.
               verifyAccPre.verifyAccountType(edtForgotAcc.getText().toString());
                if (TextUtils.isEmpty(edtForgotAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.GONE);
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Swaps the background along with the enabled flag so that a disabled button also looks
     * disabled.
     */
    private void setCommitButtonEnabl(boolean enable) {
        btnCommit.setEnabled(enable);
        if (enable) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
        }
    }

    /**
     * 键盘弹出或收起时调整布局
     */
    private void setLayoutSoftInput() {
        final RelativeLayout.LayoutParams tvTitleLayoutParams =
                (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams edtLayoutParams =
                (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        forgotPwdLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The root view spans the whole window, so what it has beyond the content
                        // layout is mostly the keyboard when the window resizes for it. For
                        // example, root 1920 and layout 1100 give 820, which reads as open. Root
                        // 1920 and layout 1860 give 60, which reads as closed.
                        int heightDiff = forgotPwdLayout.getRootView().getHeight() -
                                forgotPwdLayout.getHeight();
                        Log.e("forgotPwdLayoutActivity",
                                "forgotPwdLayout.getRootView().getHeight() " +
                                        forgotPwdLayout.getRootView().getHeight() + " heightDiff " +
                                        heightDiff);
                        // Between 100 and 300 pixels neither branch runs, so the previous layout
                        // stays; this gap stops flicker during resize.
                        // Setting the params lays out again: act only when the keyboard state changes.
                        if (softinputstate == (heightDiff > 300 ? 1 : heightDiff < 100 ? 2 : softinputstate)) return;
                        // After the early return, heightDiff is above 300 or below 100, so this
                        // records exactly the branch that runs next. From the starting value 0, a
                        // first pass with 60 differs from 2, so the closed layout is applied once.
                        softinputstate = heightDiff > 300 ? 1 : 2;
                        if (heightDiff > 300) { // if more than 300 pixels, its probably a keyboard...
                            Log.e("forgotPwdLayoutActivity",
                                    "keyboard opened" + tvTitleLayoutParams.topMargin + " " +
                                            tvTitleLayoutParams.topMargin);
                            // The captured params objects are changed in place; the
                            // setLayoutParams calls are what make the new margins take effect.
                            tvTitleLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 40);
                            edtLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 35);
                            tvTitle.setLayoutParams(tvTitleLayoutParams);
                            edtLayout.setLayoutParams(edtLayoutParams);
                            // The return link and the tip text are hidden but keep their space
                            // while the keyboard is up.
                            returnLoginLayout.setVisibility(View.INVISIBLE);
                            tvForgotTips.setVisibility(View.INVISIBLE);
                        }

                        if (heightDiff < 100) {
                            Log.e("forgotPwdLayoutActivity",
                                    "keyboard closed" + tvTitleLayoutParams.topMargin + " " +
                                            tvTitleLayoutParams.topMargin);

                            Log.e("forgotPwdLayoutActivity", "keyboard closed");
                            // The closed-state margins are the larger ones: 100 and 60, against 40
                            // and 35 when open.
                            tvTitleLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 100);
                            edtLayoutParams.topMargin = DensityUtil.dptopx(ForgotPasswordActivity.this, 60);

                            tvTitle.setLayoutParams(tvTitleLayoutParams);
                            edtLayout.setLayoutParams(edtLayoutParams);
                            returnLoginLayout.setVisibility(View.VISIBLE);
                            tvForgotTips.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    public void showSendVerifycodeProgressBar() {
        dialog.show();
    }

    @Override
    public void hideSendVerifycodeProgressBar() {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // Replaces the country used by later requests and the picker, then shows its phone
            // code; for example "+" and 44 give "+44".
            countryCode = (CountryCode) intent.getSerializableExtra("COUNTRYCODE");
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void sendVerifycodeResult(String result) {
        // Any result other than the exact string "SUCCESS" is shown to the user as the error text.
        if (result.equals("SUCCESS")) {
            Intent intent = new Intent(ForgotPasswordActivity.this, InputVerifycodeActivity.class);
            intent.putExtra("account", edtForgotAcc.getText().toString());
            intent.putExtra("verifytype", USER_FIND_PWD_VERIFY);
            intent.putExtra("countryCode", countryCode);
            // This activity is not finished, so backing out of the code screen returns here.
            startActivity(intent);
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        // Called back after initViews asks the presenter for the current country. The views are
        // not refreshed here; showCountryCode does that.
        this.countryCode = countryCode;
    }

    @Override
    public void hideCountry() {
        countryLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) illegalLayout
                .getLayoutParams();
        // Sets the error layout's right margin to -300 when there is no country picker, against
        // -190 in showCountryCode. The params are changed in place without setLayoutParams, so the
        // value applies when the view is next laid out.
        layoutParams.rightMargin = DensityUtil.dptopx(this, -300);
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCountryCode() {
        countryLayout.setVisibility(View.VISIBLE);
        // Without a region code the code text and flag keep what they showed; only the picker
        // itself is made visible.
        if (countryCode.getRegionCode() != null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        // 重新调整illegal位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) illegalLayout
                .getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dptopx(this, -190);
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type) {
        // The type is not used, and every illegal account gets the same acc_illegal text.
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(R.string.acc_illegal);
    }

}
