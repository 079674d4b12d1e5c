/*
 * Lets the user enter a new password after verification and submit it. initViews copies the
 * account, verification code and verify type from the intent into static fields and creates the
 * presenter. The commit button and the keyboard Done action pass the text to verifyPassword, and
 * the verdict arrives through notifyIllegalPassword. Only PWD_ACCESS goes on to createAccount,
 * whose answer notifyCreateAccountResult turns into login or an error message. A layout listener
 * moves the title and input and toggles the back-to-login link as the window height changes.
 */
package com.hw.velravik.camera.account.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.account.presenter.SetPasswordPresenterImpl;
import com.hw.velravik.camera.account.view.forgotpwd.ForgotPasswordActivity;
import com.hw.velravik.camera.account.view.login.LoginActivity;
import com.hw.velravik.camera.utils.ToastUtil;

public class SetPasswordActivity extends BaseActivity implements ISetPasswordView{

    /**
     * These fields are static, so they belong to the class rather than this screen; initViews
     * overwrites them on each creation.
     */
    private static String username;
    private static String verifycode;
    private SetPasswordPresenterImpl setPwdPre;
    /**
     * -1 when the extra is missing; initData compares it with
     * ForgotPasswordActivity.USER_FIND_PWD_VERIFY to choose between two fixed titles, and
     * createAccount receives it unchanged.
     */
    private static int VERIFY_TYPE = -1;
    public enum PwdVisibility {VISIBLE,INVISIBLE}

    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;

    @BindView(R.id.edt_set_pwd)
    AutoCompleteTextView edtSetpwd;

    /**
     * Swaps between plain and masked input and the matching eye icon. The last line then puts the
     * cursor after the final character.
     */
    @OnClick(R.id.img_pwd_visible)
    void setPasswordVisible(){
        if(pwdVisibility==PwdVisibility.INVISIBLE){   //密码当前隐藏时，切换为明文显示
            pwdVisibility = PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            edtSetpwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else{
            if(pwdVisibility==PwdVisibility.VISIBLE){
                pwdVisibility = PwdVisibility.INVISIBLE;
                imgPwdVisible.setImageResource(R.drawable.eye_off);
                edtSetpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        edtSetpwd.setSelection(edtSetpwd.getText().length());
    }

    /**
     * Gives the raw text to the presenter; the outcome comes back through notifyIllegalPassword.
     */
    @OnClick(R.id.commit)
    void commit(){
       setPwdPre.verifyPassword(edtSetpwd.getText().toString());

    }

    /**
     * Finishes after starting login, so this screen is removed from the back stack.
     */
    @OnClick(R.id.return_tologin)
    void returnToLogin(){
        Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @BindView(R.id.tv_illegal)
    TextView tvIllegal;

    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;

    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;

    @BindView(R.id.commit)
    Button btnCommit;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.activity_setpwd)
    RelativeLayout setPwdLayout;

    /**
     * Starts as INVISIBLE, so the first tap on the eye icon switches to plain text.
     */
    private PwdVisibility pwdVisibility = PwdVisibility.INVISIBLE;
    /**
     * 0 before the first layout pass, then 1 while heightDiff exceeds 300 and 2 otherwise;
     * starting at 0 makes the first pass always set the margins.
     */
    private int softinputstate = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses edtSetpwd straight away.
        ButterKnife.bind(this);
        initViews();
        setLayoutSoftInput();

        initData();
    }

    private void initData() {
        if(VERIFY_TYPE==ForgotPasswordActivity.USER_FIND_PWD_VERIFY){
            tvTitle.setText("\u91cd\u7f6e\u5bc6\u7801");
        }
        else{
            tvTitle.setText("\u8bbe\u7f6e\u5bc6\u7801");
        }
    }

    private void initViews() {
        hideToolbar();
        username = getIntent().getStringExtra("account");
        verifycode = getIntent().getStringExtra("verifycode");
        VERIFY_TYPE = getIntent().getIntExtra("verifytype",-1);
        setPwdPre = new SetPasswordPresenterImpl(this);
        // Every edit hides the error line and enables the commit button only while the text is
        // non-empty.
        edtSetpwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideIllegalLayout();
                if(TextUtils.isEmpty(edtSetpwd.getText().toString()))
                {
                    setCommitButtonEnabl(false);
                }
                else{
                    setCommitButtonEnabl(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The Done key hides the keyboard and then runs the same commit path as the button.
        edtSetpwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default IME handling still run.
                if(actionId == EditorInfo.IME_ACTION_DONE)
                {
                    setPwdPre.hideSoftKeyboard(SetPasswordActivity.this);
                    commit();
                }
                return false;
            }
        });
    }

    /**
     * Keeps the enabled state and the background drawable in step.
     */
    private void setCommitButtonEnabl(boolean b) {
        btnCommit.setEnabled(b);
        if(b){
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
        }
        else{
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
        }
    }

    /**
     * PWD_LESS6 and PWD_MORE20 each show a fixed message. PWD_ACCESS calls createAccount with the
     * stored account, the typed password, the verification code, a one-space string and
     * VERIFY_TYPE. Any other type does nothing.
     */
    @Override
    public void notifyIllegalPassword(SetPasswordPresenterImpl.IllegalType type) {
        if(type== SetPasswordPresenterImpl.IllegalType.PWD_LESS6){
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText("\u60a8\u8f93\u5165\u7684\u5bc6\u7801\u5c0f\u4e8e6\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
        }
        else{
            if(type== SetPasswordPresenterImpl.IllegalType.PWD_MORE20){

                illegalLayout.setVisibility(View.VISIBLE);
                tvIllegal.setText("\u60a8\u8f93\u5165\u7684\u5bc6\u7801\u5927\u4e8e20\u4f4d\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
            }
            else{
                if(type == SetPasswordPresenterImpl.IllegalType.PWD_ACCESS){
                    setPwdPre.createAccount(username,edtSetpwd.getText().toString(),verifycode," ",VERIFY_TYPE);
                }
            }

        }
    }

    /**
     * Only the exact string "SUCCESS" counts as success; any other string is shown as the error
     * text. This method does not finish the activity.
     */
    @Override
    public void notifyCreateAccountResult(String result) {
        if(result.equals("SUCCESS")){
            LoginActivity.toLoginActivityregist(this,username);
            ToastUtil.showToast(getApplicationContext(),R.string.success);
        }
        else{
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }

    /**
     * INVISIBLE rather than GONE, so the error area keeps its space and the layout does not shift.
     */
    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The two LayoutParams objects are captured once and changed in place; passing them back
     * through setLayoutParams makes the views lay out again.
     */
    private void setLayoutSoftInput() {
        //根据布局高度变化调整标题和输入框的上边距
        final RelativeLayout.LayoutParams tvTitleLayoutParams
                = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();

        final RelativeLayout.LayoutParams edtLayoutParams
                = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        // The listener is never removed and runs on every layout pass.
        setPwdLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //比较Activity根布局与当前布局的大小
                int heightDiff = setPwdLayout.getRootView().getHeight() - setPwdLayout.getHeight();
                // Setting the params lays out again: act only when the keyboard state changes.
                if (softinputstate == (heightDiff > 300 ? 1 : 2)) return;
                softinputstate = heightDiff > 300 ? 1 : 2;
                if (heightDiff > 300) {
                    //高度差超过300时

                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 40);

                    edtLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 35);

                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    returnLoginLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 100);
                    edtLayoutParams.topMargin = DensityUtil.dptopx(SetPasswordActivity.this, 60);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    edtLayout.setLayoutParams(edtLayoutParams);
                    returnLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
