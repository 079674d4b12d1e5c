/*
 * Shows the preparation step for a camera being added, with the device picture and tips appearing
 * in staged animations before the user moves on to Wi-Fi setup. The camera type from the launching
 * intent picks the picture and orange images. On each resume the screen either plays the intro
 * animation and starts the orange image blinking through an Rx interval, or, once the no-red text
 * has been tapped, replays the second stage. The second stage lifts the picture further, swaps the
 * tips and stops the blinking. onPause cancels the blinking subscription.
 */
package com.hw.velravik.camera.adddevice;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddPrepareActivity extends BaseActivity {

    /**
     * Camera type read from the intent extra; initView compares it with CARD_CAMERA and
     * CLOUD_CAMERA.
     */
    private int clickPosition ;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.img_dev_tip)
    ImageView imgDevTip;
    @BindView(R.id.tv_no_red)
    TextView tvNoRed;
    @BindView(R.id.tv_dev_tip)
    TextView tvDevTip;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.img_finger)
    ImageView imgFinger;
    @BindView(R.id.tv_custom_service)
    RelativeLayout tvCustom;
    @BindView(R.id.img_orange_tip)
    ImageView imgOrange;

    /**
     * Values carried as clickPosition; initView handles only the first two, so SHAKE_CAMERA or any
     * other value keeps the images the layout defines.
     */
    public static final int CARD_CAMERA =1;
    public static final int CLOUD_CAMERA = 2;
    public static final int SHAKE_CAMERA = 3;

    /**
     * Set on the first tap of the no-red text and never reset, so later taps do nothing and
     * onResume replays anima2 instead of the intro.
     */
    private boolean isNoRedClicked = false;
    @OnClick(R.id.tv_no_red)
    void onClickNoRed() {
        if (!isNoRedClicked) anima2();
        isNoRedClicked = true;
    }

    @OnClick(R.id.btn_next)
    void onClickNext() {
        // The button keeps this action in both stages, even after anima2 changes its text to
        // i_know.
        WifiSettingActivity.startActivity(this);
    }

    /**
     * Passes the camera type under the key clickPosition, which onCreate reads back.
     */
    public static void startActivity(Activity activity ,int clickPosition) {
        Intent intent = new Intent(activity, AddPrepareActivity.class);
        intent.putExtra("clickPosition",clickPosition);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_prepare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, i.e. CARD_CAMERA.
        clickPosition = getIntent().getIntExtra("clickPosition",1);
        // Binding must come before initView, which sets images on the bound views.
        ButterKnife.bind(this);
        initToolbar();
        initView();

    }

    private void initView() {
        if (clickPosition == CARD_CAMERA){
            imgDevTip.setImageResource(R.drawable.hw_dev_temp_mid);
            imgOrange.setImageResource(R.drawable.orange_s1);
        }else if (clickPosition == CLOUD_CAMERA){
            imgDevTip.setImageResource(R.drawable.hw_dev_temp_mid);
            imgOrange.setImageResource(R.drawable.orange_r1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the intro replays after each pause until the
        // no-red text is tapped.
        if (!isNoRedClicked) {
            anima();
            doOrangeAnima();
        }else{
            anima2();
        }

    }
    /**
     * Handle on the blinking interval, kept so onPause and anima2 can stop it.
     */
    Subscription animaOrange;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the interval from toggling the view while the screen is hidden; the next onResume
        // starts a new one.
        if (animaOrange != null && !animaOrange.isUnsubscribed()) {
            animaOrange.unsubscribe();
        }

    }

    private void doOrangeAnima() {//闪烁
        // Counter held in a one-element array so the anonymous callback can change it. Ticks
        // arrive every 500 ms starting at once: tick 0 hides the image, tick 1 at 500 ms shows it,
        // tick 2 at 1000 ms hides it, so one blink cycle lasts 1 s.
        final int[] i = {0};
        // The timer runs off the main thread, but each tick is delivered on the main thread, where
        // views may be changed.
        animaOrange = Observable.interval(0,500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (i[0] % 2 == 1) imgOrange.setVisibility(View.VISIBLE);
                        else imgOrange.setVisibility(View.GONE);
                        i[0]++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.install_prepare), Color.parseColor("#000000"));
        mToolbar.setRightIcon(R.drawable.help);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int actionId, View view) {
                // The left action closes the screen and the right icon opens help; other action
                // ids are ignored.
                switch (actionId) {
                    case SimpleToolbar.ACTION_LEFT_ICON:
                        finish();
                        break;
                    case SimpleToolbar.ACTION_RIGHT_ICON:
                        QuestionActivity.startActivity(AddPrepareActivity.this , false, DeviceCategory.CV70);
                        break;
                }
            }
        });
    }

    /**
     * With a 65 dp lift, the picture fades in and slides up together with the orange image over
     * 0–500 ms; the texts then fade in one after another: tip1 at 500–850 ms, the no-red text at
     * 850–1200 ms and the next button at 1200–1550 ms.
     */
    private void anima() {
        // Alphas are zeroed first so the views start hidden and don't show before their delayed
        // fades begin.
        imgDevTip.setAlpha(0.0f);
        tvTip1.setAlpha(0.0f);
        tvNoRed.setAlpha(0.0f);
        tvNoRed.setVisibility(View.VISIBLE);
        // Sets the first-stage visibilities: the no-red text shown and the custom-service row
        // hidden.
        tvCustom.setVisibility(View.GONE);
        btnNext.setAlpha(0.0f);

        ObjectAnimator devTipAlphaAnim = ObjectAnimator.ofFloat(imgDevTip, "alpha", 0.0f, 1.0f);
        devTipAlphaAnim.setDuration(500);
        ObjectAnimator devTipTranslateAnim = ObjectAnimator.ofFloat(imgDevTip, "translationY", 0.0f, -DensityUtil.dptopx(this,65.0f));
        devTipTranslateAnim.setDuration(500);
        ObjectAnimator orangeTranslateAnim = ObjectAnimator.ofFloat(imgOrange, "translationY", 0.0f, -DensityUtil.dptopx(this,65.0f));
        orangeTranslateAnim.setDuration(500);
        ObjectAnimator textTip1Anima = ObjectAnimator.ofFloat(tvTip1, "alpha", 0.0f, 1.0f);
        textTip1Anima.setDuration(350);
        ObjectAnimator textNoRedAnima = ObjectAnimator.ofFloat(tvNoRed, "alpha", 0.0f, 1.0f);
        textNoRedAnima.setDuration(350);
        ObjectAnimator textNextAnima = ObjectAnimator.ofFloat(btnNext, "alpha", 0.0f, 1.0f);
        textNextAnima.setDuration(350);

        devTipAlphaAnim.start();
        devTipTranslateAnim.start();
        orangeTranslateAnim.start();

        textTip1Anima.setStartDelay(500);
        textTip1Anima.start();
        textNoRedAnima.setStartDelay(850);
        textNoRedAnima.start();
        textNextAnima.setStartDelay(1200);
        textNextAnima.start();
    }

    /**
     * Starts from the −65 dp offset where anima leaves the picture and lifts it to −130 dp over
     * 500 ms while tip1 fades out in 300 ms; the dev tip text and the finger image then fade in
     * from 500 to 800 ms.
     */
    private void anima2() {
        // Stops the blinking before hiding the orange image; otherwise the next tick could make it
        // visible again.
        animaOrange.unsubscribe();
        imgOrange.setVisibility(View.GONE);
        tvDevTip.setAlpha(0.0f);
        imgFinger.setAlpha(0.0f);

        ObjectAnimator devTipTranslateAnim = ObjectAnimator.ofFloat(imgDevTip, "translationY", -DensityUtil.dptopx(this,65.0f), -DensityUtil.dptopx(this, 130.0f));
        devTipTranslateAnim.setDuration(500);

        ObjectAnimator textTip1Anima = ObjectAnimator.ofFloat(tvTip1, "alpha", 1.0f, 0.0f);
        textTip1Anima.setDuration(300);

        ObjectAnimator textTipAnima = ObjectAnimator.ofFloat(tvDevTip, "alpha", 0.0f, 1.0f);
        textTipAnima.setDuration(300);
        ObjectAnimator imgFingerAnima = ObjectAnimator.ofFloat(imgFinger, "alpha", 0.0f, 1.0f);
        imgFingerAnima.setDuration(300);

        devTipTranslateAnim.start();
        textTip1Anima.start();


        textTipAnima.setStartDelay(500);
        textTipAnima.start();
        imgFingerAnima.setStartDelay(500);
        imgFingerAnima.start();

        // Switches to the second-stage layout: the no-red text gives way to the custom-service
        // row, and the button and title change their text.
        tvNoRed.setVisibility(View.GONE);
        tvCustom.setVisibility(View.VISIBLE);
        btnNext.setText(R.string.i_know);
        mToolbar.setMiddleText(getString(R.string.no_twinkle), Color.parseColor("#000000"));
    }
}
