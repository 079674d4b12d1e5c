/*
 * Screen where a user types the verification code sent to a phone number or email address. The
 * launcher packs account, password, verify type and country code into the intent, and initViews
 * reads them and builds the presenter. onCreate then starts the resend countdown. The presenter
 * reports back through notifyResendVerifyCodeState on each tick and through
 * notifyCheckVerifyCodeResult after a check; on success the same intent is forwarded to
 * SetPasswordActivity or the main screen opens. A layout listener moves the title and hides the
 * login link while the soft keyboard is up.
 */
package com.hw.velravik.camera.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.account.presenter.InputVerifycodePresenterImpl;
import com.hw.velravik.camera.account.view.login.LoginActivity;
import com.hw.velravik.camera.utils.PatternMatchUtil;

import main.MainActivity;

public class InputVerifycodeActivity extends BaseActivity implements IInputVerifycodeView {
    @BindView(R.id.activity_inputcode)
    RelativeLayout inputcodeLayout;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.tv_sent_acc)
    TextView tvAcc;
    @BindView(R.id.edt_enter_code)
    AutoCompleteTextView edtVerifycode;
    @BindView(R.id.btn_resend)
    Button btnResend;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;

    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.tv_acc_abandon)
    TextView tvAbandon;

    /**
     * Created in initViews, so any call on it must come after that; onCreate, onDestroy and the
     * resend button all use it.
     */
    private InputVerifycodePresenterImpl inputVcPre;
    /** 注册或绑定手机或邮箱 */
    private String username;
    /**  验证码类型*/
    private int VERIFY_TYPE;
    /**
     * Read back from the intent as a Serializable; supplies the phone code shown before a numeric
     * account and is passed again when the code is re-sent.
     */
    private CountryCode countryCode;
    /**
     * Password from the previous screen; only the type 3 device check reads it, and it also
     * travels in the intent forwarded on success.
     */
    private String prePwd;
    /**
     * Last soft keyboard state the layout listener acted on: 0 before the first layout, 1 when the
     * keyboard is up, 2 when it is down.
     */
    private int softinputstate = 0;

    /**
     * The extra keys here must match the ones read in initViews and later forwarded to
     * SetPasswordActivity.
     */
    public static void start(Context context, String phone, String pwd, int verifyType, CountryCode countryCode) {
        Intent intent = new Intent(context, InputVerifycodeActivity.class);
        intent.putExtra("account", phone);
        intent.putExtra("pwd", pwd);
        intent.putExtra("verifytype", verifyType);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_verifycode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews touches them, and initViews creates the presenter
        // that the next call uses.
        ButterKnife.bind(this);
        initViews();
        inputVcPre.countDownResend();
        setLayoutSoftInput();

    }

    private void initViews() {
        hideToolbar();
        if (getIntent() == null) {
            finish();
        } else {
            username = getIntent().getStringExtra("account");
            VERIFY_TYPE = getIntent().getIntExtra("verifytype", 0);
            countryCode = (CountryCode) getIntent().getSerializableExtra("countryCode");
            prePwd = getIntent().getStringExtra("pwd");
            inputVcPre = new InputVerifycodePresenterImpl(this);
            btnResend.setText("");
            // A digits-only account is shown as a phone number, so phone code 44 and 7700900000
            // give "+44 7700900000"; anything else, such as an email address, is shown as typed.
            if (PatternMatchUtil.isNumber(username)) {
                tvAcc.setText("+" + countryCode.getPhoneCode() + " " + username);
            } else {
                tvAcc.setText(username);
            }

            // The abandon link appears only for verify type 3, the device check.
            tvAbandon.setVisibility(VERIFY_TYPE == 3 ? View.VISIBLE : View.GONE);

            //验证码修改时更改提交按钮状态
            edtVerifycode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Any edit clears the error message, and the commit button is enabled only while
                // the field holds at least one character.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    hideIllegalLayout();
                    if (TextUtils.isEmpty(edtVerifycode.getText().toString())) {
                        setCommitButtonEnabl(false);
                    } else {
                        setCommitButtonEnabl(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        }
    }

    /**
     * Types 1 and 2 check the raw text as a registration or password-recovery code; type 3 sends
     * the trimmed code with the stored account and password to the device check. Any other type,
     * including the default 0, does nothing.
     */
    @OnClick(R.id.commit)
    void commit() {
        if (VERIFY_TYPE == 1) {
            inputVcPre.checkVerifyCode(username, " ", VerifyType.USER_REGIST_VERIFY, edtVerifycode.getText().toString());

        } else if (VERIFY_TYPE == 2) {
            inputVcPre.checkVerifyCode(username, " ", VerifyType.USER_FIND_PWD_VERIFY, edtVerifycode.getText().toString());

        } else if (VERIFY_TYPE == 3) {
            inputVcPre.checkCommonDevice(username, prePwd, "", "", edtVerifycode.getText().toString().trim());
        }

    }

    @OnClick(R.id.tv_acc_abandon)
    void onClickAccAbandon() {

    }

    /**
     * Opens the login screen and finishes this one so back does not return here.
     */
    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        LoginActivity.toLoginActivity(this);
        finish();
    }

    /**
     * Keeps the enabled state and the background drawable in step, so a disabled button also looks
     * disabled.
     */
    private void setCommitButtonEnabl(boolean enabl) {
        btnCommit.setEnabled(enabl);
        if (enabl) {
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
        } else {
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
        }

    }

    /**
     * The presenter passes RESEND_CODE when the countdown ends and the seconds left otherwise. A
     * tick of 42 shows "42s" on a grey button with no click listener, so the code can't be re-sent
     * mid-countdown.
     */
    @Override
    public void notifyResendVerifyCodeState(int leftSecond) {
        if (leftSecond == InputVerifycodePresenterImpl.RESEND_CODE) {
            btnResend.setBackgroundResource(R.drawable.resend_selector_btn);
            btnResend.setText("重发");
            btnResend.setTextColor(getResources().getColor(R.color.custom_blue));
            btnResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts the countdown before sending. An email address is sent as an EMAIL
                    // user and a digits-only account as a PHONE user; any other account only
                    // restarts the countdown.
                    inputVcPre.countDownResend();
                    if (PatternMatchUtil.isEmailAddress(username)) {
                        inputVcPre.sendVerifycode(username, UserType.EMAIL, countryCode, VERIFY_TYPE);
                    } else if (PatternMatchUtil.isNumber(username)) {
                        inputVcPre.sendVerifycode(username, UserType.PHONE, countryCode, VERIFY_TYPE);
                    }
                }
            });
        } else {
            btnResend.setText(leftSecond + "s");
            btnResend.setBackgroundResource(R.drawable.resend_circle_unable_btn_shape);
            btnResend.setTextColor(getResources().getColor(R.color.grey_999999));
            btnResend.setOnClickListener(null);
        }
    }

    /**
     * result must not be null, since equals is called on it; only the exact string "SUCCESS"
     * counts, and any other text is shown as the error message.
     */
    @Override
    public void notifyCheckVerifyCodeResult(String result) {
        if (result.equals("SUCCESS")) {
            if (VERIFY_TYPE == VerifyType.USER_FIND_PWD_VERIFY.getType() || VERIFY_TYPE == VerifyType.USER_REGIST_VERIFY.getType()) {
                // Reuses this activity's own intent, so account, pwd, verifytype and countryCode
                // reach SetPasswordActivity unchanged, with the entered code added under
                // "verifycode".
                getIntent().setClass(InputVerifycodeActivity.this, SetPasswordActivity.class);
                getIntent().putExtra("verifycode", edtVerifycode.getText().toString());
                startActivity(getIntent());
                finish();
            } else if (VERIFY_TYPE == VerifyType.USER_TERMINAL_CHECK.getType()) {
                enterMain();
            }
        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }

    }

    @Override
    public void hideIllegalLayout() {
        // INVISIBLE rather than GONE keeps the error row's space, so the views below don't shift
        // when it toggles.
        illegalLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void enterMain() {
     MainActivity.startActivity(this,true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown started in onCreate or by the resend button.
        inputVcPre.countDownStop();
    }

    private void setLayoutSoftInput() {
        // A single params object is changed and re-applied on each keyboard change instead of
        // being created anew.
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        inputcodeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //高度差较大时视为软键盘弹出
                int heightDiff = inputcodeLayout.getRootView().getHeight() - inputcodeLayout.getHeight();
                // Setting the params lays out again: act only when the keyboard state changes.
                if (softinputstate == (heightDiff > 300 ? 1 : 2)) return;
                // Example: root 1920 px and layout 1100 px give a difference of 820, over 300, so
                // state 1 sets a 40 dp title margin and hides the login link. A difference of 300
                // or less gives state 2, a 100 dp margin and the link shown.
                softinputstate = heightDiff > 300 ? 1 : 2;
                if (heightDiff > 300) {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(InputVerifycodeActivity.this, 40);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    returnLoginLayout.setVisibility(View.INVISIBLE);
                } else {
                    tvTitleLayoutParams.topMargin = DensityUtil.dptopx(InputVerifycodeActivity.this, 100);
                    tvTitle.setLayoutParams(tvTitleLayoutParams);
                    returnLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
