/*
 * Drives the verification-code screen: a Handler-based countdown tells the view how many seconds
 * remain before a new code may be requested, and account-service calls send codes, check an
 * entered code or confirm a common device. Every network result is observed on the Android main
 * thread and reported to the view as the literal "SUCCESS" or "FAILURE", or as an error
 * description. The countdown state lives in the time field, which countDownResend, countDownStop
 * and the handler all read and change. Errors from the send and common-device calls go through
 * notifyPlatformApiError.
 */
package com.hw.velravik.camera.account.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.account.model.ForgotModelImpl;
import com.hw.velravik.camera.account.model.IForgotModel;
import com.hw.velravik.camera.account.model.ISendVerifyCodeModel;
import com.hw.velravik.camera.account.model.SendVerifycodeModelImpl;
import com.hw.velravik.camera.account.view.IInputVerifycodeView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InputVerifycodePresenterImpl implements IInputVerifycodePresenter {

    /**
     * Sent to the view in place of a second count to say the countdown has ended and a new code
     * may be requested. The value -1 cannot be confused with the counts from 60 down to 0 that the
     * handler reports.
     */
    public static int RESEND_CODE = -1;

    public static int COUNT_DOWN = 1;

    private IInputVerifycodeView inputVerifycodeView;

    private ISendVerifyCodeModel sendVerifyCodeModel;

    private IForgotModel iForgotModel;

    /**
     * Both models are created here rather than passed in, so each presenter instance owns its own
     * pair.
     */
    public InputVerifycodePresenterImpl(IInputVerifycodeView inputVerifycodeView) {
        this.inputVerifycodeView = inputVerifycodeView;
        sendVerifyCodeModel = new SendVerifycodeModelImpl();
        iForgotModel= new ForgotModelImpl();
    }

    @Override
    public void countDownResend() {
        // Starts the countdown: the first tick arrives after 101 ms, and after that the handler
        // reschedules itself once a second. Calling this while a countdown is running queues a
        // second chain of messages, and both chains decrement the same time field.
        mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 101);
    }

    /**
     * Seconds left before a new code may be requested. It starts at 60 and is set back to 60
     * whenever the countdown ends.
     */
    private int time = 60;

    private static final int UPDATE_TIME = 1;

    /**
     * Sets the counter to 0 but leaves queued messages in place, so the countdown ends on the
     * handler's next ticks. With a message pending, the view gets 0 and time drops to -1. One more
     * tick is then queued, and that tick finds time below zero and reports RESEND_CODE.
     */
    public void countDownStop() {
        time = 0;
    }

    /**
     * Created without a Looper argument, so ticks run on the looper of the thread that builds the
     * presenter, and the view is updated directly on that thread. Each tick reports the current
     * count and then decrements it. Starting from 60, the view sees 60, 59, ... 1; the tick that
     * brings time to 0 resets it and reports RESEND_CODE instead of 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A negative count, as left by the countDownStop path, ends the countdown without
            // scheduling another tick.
            if (time >= 0) {
                if (msg.what == UPDATE_TIME) {
                    inputVerifycodeView.notifyResendVerifyCodeState(time);
                    Log.e("countdown", "sendEmpty----" + time);
                    time--;
                    if (time == 0) {
                        reObainCode();
                    } else {
                        sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                        Log.e("countdown", "sendEmptyMessageDelayed");
                    }
                }
            } else {
                reObainCode();
            }
            super.handleMessage(msg);
        }

        // Resets the counter so the next countDownResend starts again from 60, then tells the view
        // that resending is available.
        private void reObainCode() {
            time = 60;
            inputVerifycodeView.notifyResendVerifyCodeState(RESEND_CODE);
        }
    };

    @Override
    public void checkVerifyCode(final String account, final String phoneCode, final VerifyType verifyType, final String verifyCode) {
        // Clears any earlier error message before the request starts, so it does not stay visible
        // while the check is pending.
        inputVerifycodeView.hideIllegalLayout();
        AccountService.getService().checkVerifyCode(1, account, phoneCode, verifyCode, verifyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VerifyUserNameResult>() {
                               @Override
                               public void call(VerifyUserNameResult verifyUserNameResult) {
                                   if(inputVerifycodeView != null) {
                                       Log.e("VERIFY","SUCCESS + verifytype" + verifyType);
                                       inputVerifycodeView.notifyCheckVerifyCodeResult("SUCCESS");
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if(throwable instanceof PlatformApiError) {
                                    if(inputVerifycodeView != null) {
                                        Log.e("VERIFY","FAIL");
                                        inputVerifycodeView.notifyCheckVerifyCodeResult(((PlatformApiError) throwable).getErrorDescription());
                                    }
                                }
                                else {
                                    inputVerifycodeView.notifyCheckVerifyCodeResult(throwable.toString());
                                }
                            }
                        });
    }


    /**
     * Requests a new code by one of three routes chosen by sendType. The values are tested in
     * order, so a sendType of 1 or 2 always takes the registration or forgotten-password route
     * before the terminal-check test. Successful sends are only logged or ignored, and only errors
     * reach the view. A sendType that matches no branch sends nothing.
     */
    public void sendVerifycode(String account, UserType userType, CountryCode countryCode, int sendType) {
        inputVerifycodeView.hideIllegalLayout();
        if (sendType == VerifyAccountPresenterImpl.REGIST_SEND_CODE) {
            sendVerifyCodeModel.sendVerifyCode(account, userType, countryCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserRegResult>() {
                                   @Override
                                   public void call(UserRegResult userRegResult) {
                                       Log.e("REGIST","send verify success");
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e("REGIST","send verify fail"+throwable.toString());
                                    notifyPlatformApiError(throwable);
                                }
                            });
        }else if (sendType == VerifyAccountPresenterImpl.FORGOT_SEND_CODE){
            // countryCode.getPhoneCode() is read unconditionally here, so countryCode must be
            // non-null on this route even for an email account.
            iForgotModel.sendForgotPwdCode(account, countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserForgetPwdResult>() {
                                   @Override
                                   public void call(UserForgetPwdResult userForgetPwdResult) {
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    notifyPlatformApiError(throwable);
                                }
                            });
        }else if(sendType == VerifyType.USER_TERMINAL_CHECK.getType()){
            // Results are observed on the main thread, so the error callback can update the view.
            AccountService.getService().sendMsgToCommonDevice(0,userType,countryCode.getPhoneCode(),account)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CommonDeviceRecordResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            notifyPlatformApiError(e);
                        }

                        @Override
                        public void onNext(CommonDeviceRecordResult commonDeviceRecordResult) {

                        }
                    });

        }
    }

    /**
     * Confirms the code sent to a common device. The result decides success by whether it carries
     * a token, and errors go through notifyPlatformApiError.
     */
    public void checkCommonDevice(final String username, final String prePwd, String code, String clientId, String appId) {
        AccountService.getService().checkCommonDevice(0,username,code,clientId,appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonDeviceRecordCheckResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyPlatformApiError(e);
                    }

                    @Override
                    public void onNext(CommonDeviceRecordCheckResult commonDeviceRecordCheckResult) {
                        // With a token, the login is saved before the view is told "SUCCESS". The
                        // saved data is the token, the user id, username, prePwd and the keys from
                        // the response body, with the cipher suite passed as its String.valueOf
                        // text. A null token reports "FAILURE" and saves nothing.
                        if(commonDeviceRecordCheckResult.getToken() != null){
                            AccountService.saveLoginAccountAndInitVelravik(commonDeviceRecordCheckResult.getToken(),
                                    commonDeviceRecordCheckResult.getUserId(),
                                    username,prePwd,1, commonDeviceRecordCheckResult.getResponse().body.access_key,
                                    commonDeviceRecordCheckResult.getResponse().body.secret_key,
                                    String.valueOf(commonDeviceRecordCheckResult.getResponse().body.ddp_cipher_suite));
                            inputVerifycodeView.notifyCheckVerifyCodeResult("SUCCESS");
                        }else{
                            inputVerifycodeView.notifyCheckVerifyCodeResult("FAILURE");
                        }
                    }
                });


    }

    /**
     * Shared error path for the send and common-device calls. Only a PlatformApiError, with a view
     * present, produces a message, so any other Throwable leaves the view without a result.
     */
    private void notifyPlatformApiError(Throwable throwable) {
        if (throwable instanceof PlatformApiError) {
            if (inputVerifycodeView != null) {
                inputVerifycodeView.notifyCheckVerifyCodeResult(((PlatformApiError) throwable).getErrorDescription());
            }
        }
    }
}
