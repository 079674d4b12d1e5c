/*
 * Runs the login screen as the view of a LoginPresenterImpl: onCreate binds the views, creates the
 * presenter, asks it for the current country code, prefills the account and attaches the
 * listeners. Text watchers enable the commit button only while both fields hold text. Submitting
 * shows loading and passes the account, the password and a locale tag to the presenter, which
 * answers through the ILoginView methods; notifyloginResult opens MainActivity on "SUCCESS" and
 * otherwise shows the result in the error box. The countryCode field is shared state, set by the
 * presenter or by SelectCountryActivity's result and passed on to country selection and code
 * verification.
 */
package com.hw.velravik.camera.account.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.ActivityStack;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.account.presenter.LoginPresenterImpl;
import com.hw.velravik.camera.account.view.InputVerifycodeActivity;
import com.hw.velravik.camera.account.view.SelectCountryActivity;
import com.hw.velravik.camera.account.view.SetPasswordActivity;
import com.hw.velravik.camera.account.view.forgotpwd.ForgotPasswordActivity;
import com.hw.velravik.camera.account.view.register.RegistActivity;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.Locale;

import main.MainActivity;

public class LoginActivity extends BaseActivity implements ILoginView  {

    /**
     * Root layout; setLayoutSoftInput compares its height with the root view's height to detect
     * the soft keyboard.
     */
    @BindView(R.id.activity_login)
    RelativeLayout loginLayout;

    /**
     * Account field, an AutoCompleteTextView so a history drop-down can be shown on it;
     * selectHistoryUser dismisses that drop-down.
     */
    @BindView(R.id.edt_enter_account)
    AutoCompleteTextView edtAcc;

    @BindView(R.id.img_delete_account)
    ImageView imgDeleteAcc;

    @BindView(R.id.edt_enter_pwd)
    AutoCompleteTextView edtPwd;

    @BindView(R.id.img_delete_pwd)
    ImageView imgDeletePwd;

    @BindView(R.id.img_pwd_visible)
    ImageView imgPwdVisible;

    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;

    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;

    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;

    /**
     * Error box shared by input validation, login failures and focus changes; callers hide it with
     * either GONE or INVISIBLE.
     */
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;

    @BindView(R.id.tv_illegal)
    TextView tvIllegal;

    @BindView(R.id.tv_forgotpwd)
    TextView tvForgotPwd;

    @BindView(R.id.commit)
    Button btnCommit;

    @BindView(R.id.create_newacc)
    TextView createAccLayout;

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.tv_slogan)
    TextView tvSlogan;

    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;

    /**
     * Created in initData before any listener is attached, so every callback below can use it.
     */
    private LoginPresenterImpl loginPre;
    /**
     * Starts as INVISIBLE, so the first tap on the eye icon switches the password to clear text.
     */
    private SetPasswordActivity.PwdVisibility pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
    /**
     * Not null at start; replaced by noyifyCurrentCountryCode and by the country picker's result,
     * which can set it to null.
     */
    private CountryCode countryCode = new CountryCode();
    /**
     * Last keyboard state seen by setLayoutSoftInput: 0 before the first layout pass, 1 for open,
     * 2 for closed.
     */
    private int softinputstate = 0;
    private boolean hasThirdLogin= true;

    public static void toLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * The "username" extra is read by initData and replaces any account prefilled from the user
     * cache.
     */
    public static void toLoginActivityregist(Context context, String str) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("username", str);
        context.startActivity(intent);
    }

    public static void toLoginActivityClearTop(Context context) {
        ActivityStack.clearActivityTop(MainActivity.class);//清除主页所在位置以上的所有的界面
        ActivityStack.removeTop();//清除顶上一个界面
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除前一界面。
        context.startActivity(intent);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData writes to edtAcc, and initData runs before initViews
        // so the prefilled text does not reach the text watchers added there.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {

        loginPre = new LoginPresenterImpl(this);
        loginPre.getCurrentCountryCode();
        // Prefills only when a last logged-in user exists and getIs_perfect() is true, placing the
        // cursor after the name.
        if(UserCache.getCache().getLastestLoginUser()!= null&&UserCache.getCache().getLastestLoginUser().getIs_perfect()){
            edtAcc.setText(UserCache.getCache().getLastestLoginUser().getAccountName());
            edtAcc.setSelection(UserCache.getCache().getLastestLoginUser().getAccountName().length());
        }
        // A "username" extra, as sent by toLoginActivityregist, is applied second and so replaces
        // the cached account.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("username") != null) {
                edtAcc.setText(getIntent().getStringExtra("username"));
            }
        }
    }


    private void initViews() {
        // Sets the commit label in code, overriding whatever the layout defines.
        btnCommit.setText("登录");
        this.hideToolbar();
        // The delete icon shows only while the field is focused and not empty; gaining focus with
        // text also removes the error box from the layout (GONE).
        edtAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                    illegalLayout.setVisibility(View.GONE);
                } else {
                    imgDeleteAcc.setVisibility(View.GONE);
                }
            }
        });
        edtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(edtPwd.getText().toString())) {
                    imgDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    imgDeletePwd.setVisibility(View.GONE);
                }
            }
        });
        // Attached after initData's prefill, so history loading and account-type checks start with
        // the user's first edit.
        addUsernameTextWatcher();

    }

    @OnClick(R.id.country_layout)
    void selectCountry() {
        // Passes the current countryCode as the "COUNTRYCODE" extra; the picker's answer comes
        // back in onActivityResult, which reads the same key.
        Intent intent = new Intent(LoginActivity.this, SelectCountryActivity.class);
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.img_pwd_visible)
    void setPasswordVisible() {
        // Toggles between clear and hidden password input and swaps the eye icon to match.
        if (pwdVisibility == SetPasswordActivity.PwdVisibility.INVISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.VISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_on);
            edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (pwdVisibility == SetPasswordActivity.PwdVisibility.VISIBLE) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
            imgPwdVisible.setImageResource(R.drawable.eye_off);
            edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        edtPwd.setSelection(edtPwd.getText().length());
    }

    @OnClick(R.id.commit)
    void commit() {
        // Does not check the fields itself: the commit button is disabled while either field is
        // empty, but the password Done key also lands here. The loading state stays until
        // notifyloginResult hides it.
        showLoading();
        // Both delete icons are hidden here; the watchers show them again on the next edit.
        imgDeleteAcc.setVisibility(View.GONE);
        imgDeletePwd.setVisibility(View.GONE);
        loginPre.verifyAccountPassword(edtAcc.getText().toString(), edtPwd.getText().toString(), getSystemLanguage());
    }
    /**
     * Maps the UI locale's language to the tag sent with the login request; for Chinese the
     * country is checked too. For example zh_TW gives "ZH-HANT-TW", zh_HK gives "ZH-HANS-CN", and
     * an unlisted language such as pt falls back to "EN-US".
     */
    public String getSystemLanguage() {

        String lan = "EN-US";
        Locale locale = this.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase("ja")) {
            lan = "JA-JP";
        } else if (language.equalsIgnoreCase("en")) {
            lan = "EN-US";
        } else if (language.equalsIgnoreCase("ko")) {
            lan = "KO-KR";
        } else if (language.equalsIgnoreCase("fr")) {
            lan = "FR-FR";
        } else if (language.equalsIgnoreCase("es")) {
            lan = "ES-ES";
        } else if (language.equalsIgnoreCase("it")) {
            lan = "IT-IT";
        } else if (language.equalsIgnoreCase("ru")) {
            lan = "RU-RU";
        } else if (language.equalsIgnoreCase("pl")) {
            lan = "PL-PL";
        } else if (language.equalsIgnoreCase("de")) {
            lan = "DE-DE";
        } else if (language.equalsIgnoreCase("cs")) {
            lan = "CS-CS";
        } else if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("TW")) {
                lan = "ZH-HANT-TW";
            } else {
                lan = "ZH-HANS-CN";
            }
        } else {
            lan = "EN-US";
        }
        return lan;
    }

    @OnClick(R.id.tv_forgotpwd)
    void onClickForgotPwd() {
        // Carries the account typed so far to the reset screen under the same "username" key that
        // toLoginActivityregist uses.
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.putExtra("username", edtAcc.getText().toString());
        startActivity(intent);
    }

    @OnClick(R.id.create_newacc)
    void onClickCreateAcc() {
        startActivity(new Intent(this, RegistActivity.class));
    }

    @OnClick(R.id.img_delete_account)
    void onClickDeleteAvv() {
        // Clearing the account also empties the password through the account watcher and disables
        // commit.
        edtAcc.setText("");
    }

    @OnClick(R.id.img_delete_pwd)
    void onClickDeletePwd() {
        // The password watcher then hides the error box, disables commit and hides this icon.
        edtPwd.setText("");
    }
    /**
     * 监听帐号输入框的输入文字变化
     */
    private void addUsernameTextWatcher() {
        edtAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on every edit, before the change is applied, and hands the field itself to
                // the presenter.
                loginPre.loadHistoryAcc(LoginActivity.this, edtAcc);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked on each change with the full current text, not just the changed part.
                loginPre.verifyAccountType(edtAcc.getText().toString());//校验帐号的类型

                // Commit is enabled only when both fields have text; otherwise the password is
                // cleared as well, so emptying the account also wipes any typed password.
                if (!TextUtils.isEmpty(edtPwd.getText().toString()) && !TextUtils.isEmpty(edtAcc.getText().toString())) {
                    setCommitButtonEnabl(true);
                } else {
                    edtPwd.setText("");
                    setCommitButtonEnabl(false);
                }
                if (TextUtils.isEmpty(edtAcc.getText().toString())) {
                    imgDeleteAcc.setVisibility(View.GONE);
                } else {
                    imgDeleteAcc.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtAcc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default Done handling run afterwards.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    edtAcc.setSelection(0);
                }
                return false;
            }
        });
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any password edit hides the error box (INVISIBLE) before the commit state and
                // the delete icon are worked out again.
                hideIllegalLayout();
                if (!TextUtils.isEmpty(edtPwd.getText().toString()) && !TextUtils.isEmpty(edtAcc.getText().toString())) {
                    setCommitButtonEnabl(true);
                } else {
                    setCommitButtonEnabl(false);
                }
                if (TextUtils.isEmpty(edtPwd.getText().toString())) {
                    imgDeletePwd.setVisibility(View.GONE);
                } else {
                    imgDeletePwd.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the password field closes the keyboard and submits at once, even
                    // while the commit button is disabled.
                    loginPre.hideSoftKeyboard(LoginActivity.this);
                    commit();
                }
                return false;
            }
        });

    }


    //按钮灰然操作
    private void setCommitButtonEnabl(boolean flag) {
        btnCommit.setEnabled(flag);
    }

    @Override
    public void showCountryCode() {
        // The country row is made visible even when no region is known; the code and flag are
        // filled in only when countryCode has a regionCode. An empty flag URL hides the flag image
        // instead of loading it with Glide.
        countryLayout.setVisibility(View.VISIBLE);
        if (countryCode != null&&countryCode.getRegionCode()!= null) {
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if(!countryCode.getFlagUrl().isEmpty()){
                Glide.with(this)
                        .load(countryCode.getFlagUrl())
                        .into(imgCountryFlag);
            }else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
        // Pulls the error box's right margin to -190dp, while hideCountry uses -300dp; both values
        // go through DensityUtil.dptopx.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dptopx(this, -190);
    }

    @Override
    public void hideCountry() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        layoutParams.rightMargin = DensityUtil.dptopx(this, -300);
        countryLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyIncorrectAccountPassword(String reason) {
        // Only "accnull" and "pwdnull" set a message; any other reason shows the box with the text
        // it already holds.
        illegalLayout.setVisibility(View.VISIBLE);
        if (reason.equals("accnull")) {
            tvIllegal.setText("账户为null");
        } else if (reason.equals("pwdnull")) {
            tvIllegal.setText("密码为null");
        }
    }

    @Override
    public void notifyloginResult(String result) {
        hideLoading();
        // Success is the exact, case-sensitive string "SUCCESS": the main screen opens and this
        // activity finishes, so back does not return here. Any other string is shown as the error
        // text.
        if(result.equals("SUCCESS")){
            Log.e("USER",UserCache.getCache().getUser().getAccountName());
            MainActivity.startActivity(LoginActivity.this,true);
            finish();
        }else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(result);
        }
    }
    /**
     * 隐藏错误提示框
     */
    @Override
    public void hideIllegalLayout() {
        // INVISIBLE keeps the box's space in the layout, unlike the GONE used by the account focus
        // listener.
        illegalLayout.setVisibility(View.INVISIBLE);
    }
    /**
     * 获取当前国家码信息
     */
    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        // Stored for later use by selectCountry, startVerifyCodeActivity and the keyboard
        // listener.
        this.countryCode = countryCode;
        Log.e("CountryCode",countryCode.getRegionCode()+countryCode.getRegionName()+countryCode.getPhoneCode());
        countryCode.getPhoneCode().equals("86");

    }

    @Override
    public void selectHistoryUser() {
        // Closes the history drop-down and moves focus on so the user can type the password.
        edtAcc.dismissDropDown();
        edtPwd.requestFocus();
    }

    @Override
    public void startVerifyCodeActivity(int type) {
        // Hands the verification screen the account, password, requested type and countryCode as
        // they are at call time.
        InputVerifycodeActivity.start(this, edtAcc.getText().toString(),edtPwd.getText().toString(),type,countryCode);
    }
    //发送验证码失败后的提示我
    @Override
    public void sendCodeErrorTips() {
        Toast.makeText(this,"",Toast.LENGTH_LONG);
    }

    /**
     * 设置layout  软键盘起来的时候
     */
    private void setLayoutSoftInput(){
        // These params objects are captured once and changed whenever the keyboard opens or
        // closes; both branches overwrite all four margins.
        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        final RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
        // Registers a global-layout listener that runs on every layout pass of the root layout for
        // as long as the view lives.
        loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as open when the root view is more than 300 px taller than
                // the layout. For example, 1920 - 1500 = 420 > 300 gives the compact margins of
                // 40dp and 35dp.
                // Setting the params lays out again: act only when the keyboard state changes.
                int state = 0 < (loginLayout.getRootView().getHeight() - loginLayout.getHeight()) - 300 ? 1 : 2;
                if (softinputstate == state) return;
                softinputstate = state;
                if (0 < (loginLayout.getRootView().getHeight() -loginLayout.getHeight())-300)
                /*keyboard probably just became visible*/{
                        tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin,DensityUtil.dptopx(LoginActivity.this,40),tvTitleLayoutParams.rightMargin,tvTitleLayoutParams.bottomMargin);
                        edtLayoutParams.setMargins(edtLayoutParams.leftMargin,DensityUtil.dptopx(LoginActivity.this,35),edtLayoutParams.rightMargin,edtLayoutParams.bottomMargin);
                        tvTitle.setLayoutParams(tvTitleLayoutParams);
                        edtLayout.setLayoutParams(edtLayoutParams);
                        tvSlogan.setVisibility(View.INVISIBLE);
                } else {
                        // Keyboard closed: the larger 100dp and 60dp top margins return and the
                        // slogan shows again.
                        tvTitleLayoutParams.setMargins(tvTitleLayoutParams.leftMargin,DensityUtil.dptopx(LoginActivity.this,100),tvTitleLayoutParams.rightMargin,tvTitleLayoutParams.bottomMargin);
                        edtLayoutParams.setMargins(edtLayoutParams.leftMargin,DensityUtil.dptopx(LoginActivity.this,60),edtLayoutParams.rightMargin,edtLayoutParams.bottomMargin);
                        tvTitle.setLayoutParams(tvTitleLayoutParams);
                        edtLayout.setLayoutParams(edtLayoutParams);
                        tvSlogan.setVisibility(View.VISIBLE);
                        if(hasThirdLogin){
                            if(countryCode!= null&&countryCode.getPhoneCode() != null){
                                countryCode.getPhoneCode().equals("86");
                            }

                        }
                    }
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any request code with RESULT_OK is read here, although this class starts the picker
            // only with code 1; a result without the extra leaves countryCode null.
            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            if (countryCode != null) {
                 if(countryCode.getPhoneCode()!=null){
                        // Only the code text and the flag are refreshed; the row's visibility is
                        // left as showCountryCode or hideCountry set it.
                        tvphoneCode.setText("+" + countryCode.getPhoneCode());
                    countryCode.getPhoneCode().equals("86");
                }
                if(!countryCode.getFlagUrl().isEmpty()){
                    Glide.with(this)
                            .load(countryCode.getFlagUrl())
                            .into(imgCountryFlag);
                }else {
                    imgCountryFlag.setVisibility(View.GONE);
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError(String msg) {
        // Shows presenter errors as a toast on the application context.
        ToastUtil.showToast(getApplicationContext(),msg);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource this screen gives BaseActivity; every id bound above must exist in it.
        return R.layout.activity_login_2;
    }
}
