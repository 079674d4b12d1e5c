/*
 * Registration screen: the user types an account, can pick a country, and submits. A
 * VerifyAccountPresenterImpl checks the input, and the IRegistView callbacks toggle the error row,
 * the country picker and a progress dialog. On a SUCCESS result it opens InputVerifycodeActivity
 * with the account, the registration verify type and the chosen country code. A global layout
 * listener treats a large height difference as the keyboard being open and tightens or restores
 * the top margins.
 */
package com.hw.velravik.camera.account.view.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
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
import com.hw.velravik.camera.account.presenter.VerifyAccountPresenterImpl;
import com.hw.velravik.camera.account.view.InputVerifycodeActivity;
import com.hw.velravik.camera.account.view.SelectCountryActivity;

public class RegistActivity extends BaseActivity implements IRegistView {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.activity_regist)
    RelativeLayout registLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.return_tologin)
    RelativeLayout returnLoginLayout;
    @BindView(R.id.edt_layout)
    RelativeLayout edtLayout;
    @BindView(R.id.edt_create_account)
    AutoCompleteTextView edtCreateAcc;
    @BindView(R.id.country_layout)
    RelativeLayout countryLayout;
    @BindView(R.id.tv_country_code)
    TextView tvphoneCode;
    @BindView(R.id.img_country_flag)
    ImageView imgCountryFlag;
    @BindView(R.id.ilegal_layout)
    RelativeLayout illegalLayout;
    @BindView(R.id.commit)
    Button btnCommit;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    /**
     * Page names placed under the "TITLE" extra by seePrivate and seeService.
     */
    public static final String PRIVATE_HTML = "private.html";
    public static final String SERVICE_HTML = "service.html";
    /**
     * Sent as the "verifytype" extra when the verification code screen is opened.
     */
    public static final int USER_REGIST_VERIFY = 0x01;          // 用户注册验证码

    private VerifyAccountPresenterImpl mVerifyAccPre;
    /**
     * Last keyboard state seen by the layout listener: 0 before the first pass, 1 when the
     * keyboard is judged open, 2 when it is judged closed.
     */
    private int softinputstate = 0;
    /**
     * Starts as an empty CountryCode. It is replaced by noyifyCurrentCountryCode or by the
     * picker's result.
     */
    private CountryCode countryCode = new CountryCode();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    public static void toRegistActivity(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before initViews and setLayoutSoftInput, because both read bound views
        // and attach listeners to them.
        ButterKnife.bind(this);
        initViews();
        setLayoutSoftInput();
    }

    private void initViews() {
        hideToolbar();
        // The presenter is created before the text watcher is attached, because the watcher calls
        // it on every edit.
        mVerifyAccPre = new VerifyAccountPresenterImpl(this);
        mVerifyAccPre.getCurrentCountryCode();
        addUsernameTextWatcher();

        // The progress view is inflated without a parent. The dialog is only built here; it is
        // shown and dismissed by the progress callbacks further down.
        View progressView = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, null);
        dialog = new AlertDialog.Builder(this).setView(progressView).create();
    }

    private void setLayoutSoftInput() {
        registLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final RelativeLayout.LayoutParams tvTitleLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                        final RelativeLayout.LayoutParams edtLayoutParams = (RelativeLayout.LayoutParams) edtLayout.getLayoutParams();
                        // Root height minus this layout's height, compared in raw pixels rather
                        // than dp. Example: a 1920 px root and an 1100 px layout give 820, which
                        // is above 300. That means state 1, top margins of 40dp and 35dp, and the
                        // bottom row hidden. A difference of 300 or less gives state 2 with 100dp
                        // and 60dp and the bottom row shown.
                        int heightDiff = registLayout.getRootView().getHeight()
                                - registLayout.getHeight();
                        // Setting the params lays out again: act only when the keyboard state changes.
                        if (softinputstate == (heightDiff > 300 ? 1 : 2)) return;
                        softinputstate = heightDiff > 300 ? 1 : 2;
                        if (heightDiff > 300) {
                            tvTitleLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 40f);
                            edtLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 35f);
                            tvTitle.setLayoutParams(tvTitleLayoutParams);
                            edtLayout.setLayoutParams(edtLayoutParams);
                            bottomLayout.setVisibility(View.INVISIBLE);
                        } else {
                            tvTitleLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 100f);
                            edtLayoutParams.topMargin = DensityUtil.dptopx(RegistActivity.this, 60f);
                            tvTitle.setLayoutParams(tvTitleLayoutParams);
                            edtLayout.setLayoutParams(edtLayoutParams);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick(R.id.country_layout)
    void selectCountry() {

        // Passes the current code so the picker can start from it. The chosen code comes back in
        // onActivityResult under the same "COUNTRYCODE" key.
        Intent intent = new Intent(this, SelectCountryActivity.class);
        intent.putExtra("COUNTRYCODE", countryCode);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.commit)
    void commit() {
        // 如果输入法处于显示状态，则隐藏软键盘
        hideSoftKeyboard(this);
        // The account text is read at click time and sent with the current countryCode and the
        // REGIST_SEND_CODE mode.
        mVerifyAccPre.verifyAccountLegal(edtCreateAcc.getText().toString(), VerifyAccountPresenterImpl.REGIST_SEND_CODE, countryCode);
    }

    @OnClick(R.id.tv_service)
    void seeService(){
        Intent seeService=new Intent();

        seeService.putExtra("TITLE",SERVICE_HTML);

    }

    @OnClick(R.id.tv_private)
    void seePrivate(){

        Intent seePrivate=new Intent();
        seePrivate.putExtra("TITLE",PRIVATE_HTML);

    }
    @OnClick(R.id.return_tologin)
    void returnToLogin() {
        // Only closes this screen, which reveals whatever activity started it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other result codes, such as a cancelled picker, leave the current country unchanged.
        if (resultCode == Activity.RESULT_OK) {

            countryCode = (CountryCode) data.getSerializableExtra("COUNTRYCODE");
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            // An empty flag URL hides the flag image instead of loading it.
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 添加监听用户名的内容
     */
    private void addUsernameTextWatcher() {
        edtCreateAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Commit is enabled only while the field is non-empty, so clearing the field
                // disables submission. The full text then goes to the presenter on every change.
                if (TextUtils.isEmpty(edtCreateAcc.getText().toString())) {
                    setCommitButtonEnabl(false);
                } else {
                    setCommitButtonEnabl(true);
                }
                mVerifyAccPre.verifyAccountType(edtCreateAcc.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Swaps the background along with the enabled flag so the disabled state can be seen.
     */
    private void setCommitButtonEnabl(boolean enabled){

        btnCommit.setEnabled(enabled);
        if (enabled){
            btnCommit.setBackgroundResource(R.drawable.log_commit_selector_btn);
        }else{
            btnCommit.setBackgroundResource(R.drawable.circle_btn_unable_shape);
        }
    }

    @Override
    public void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type) {
        // The type argument is not read: every illegal type shows the same acc_illegal text.
        illegalLayout.setVisibility(View.VISIBLE);
        tvIllegal.setText(R.string.acc_illegal);
    }

    @Override
    public void hideCountry() {
        // INVISIBLE keeps the picker's space in the layout. The error row's right margin is set to
        // -300dp here, against -190dp in showCountryCode.
        countryLayout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        lp.rightMargin = DensityUtil.dptopx(this, -300f);
    }

    /**
     * Created in initViews. The progress callbacks and registFailed rely on it, so they cannot run
     * before onCreate.
     */
    AlertDialog dialog;

    @Override
    public void showSendVerifycodeProgressBar() {
        dialog.show();
    }

    @Override
    public void hideSendVerifycodeProgressBar() {
        dialog.dismiss();
    }

    @Override
    public void registFailed() {
        dialog.dismiss();
    }

    @Override
    public void sendVerifycodeResult(String errMsg) {
        // The literal "SUCCESS" is the only success marker. Any other string is shown to the user
        // as the error text.
        if (errMsg.equals("SUCCESS")) {
            Intent intent = new Intent(this, InputVerifycodeActivity.class);
            intent.putExtra("account", edtCreateAcc.getText().toString());
            // The next screen receives the account text as it is now, the registration verify type
            // and the current country code.
            intent.putExtra("verifytype", USER_REGIST_VERIFY);
            intent.putExtra("countryCode", countryCode);
            startActivity(intent);

        } else {
            illegalLayout.setVisibility(View.VISIBLE);
            tvIllegal.setText(errMsg);
        }
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
        // Replaces the current code; showCountryCode later reads it to fill the code label and the
        // flag.
        this.countryCode = countryCode;
    }

    @Override
    public void hideIllegalLayout() {
        illegalLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    public void showCountryCode() {

        countryLayout.setVisibility(View.VISIBLE);
        // With a null region code the label and flag are left as they are; only the picker's
        // visibility and the margin change.
        if (countryCode.getRegionCode()!=null){
            tvphoneCode.setText("+" + countryCode.getPhoneCode());
            if (!countryCode.getFlagUrl().isEmpty()) {
                Glide.with(this).load(countryCode.getFlagUrl()).into(imgCountryFlag);
            } else {
                imgCountryFlag.setVisibility(View.GONE);
            }
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) illegalLayout.getLayoutParams();
        lp.rightMargin = DensityUtil.dptopx(this, -190f);
    }

    @Override
    public void showCountryFlag() {
        countryLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏软键盘
     */
    InputMethodManager inputMethodManager;

    /**
     * Caches the InputMethodManager on first use, then hides the keyboard from a new thread using
     * the focused view's window token. With no focused view nothing happens, and any exception is
     * printed rather than thrown.
     */
    public void hideSoftKeyboard(final Activity activity) {

        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (inputMethodManager != null) {


            Thread inputthread = new Thread(new Runnable() {
                public void run() {
                    try {

                        if (activity != null && activity.getCurrentFocus() != null) {

                            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            inputthread.start();
        }
    }
}
