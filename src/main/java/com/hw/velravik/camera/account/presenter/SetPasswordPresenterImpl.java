/*
 * Validates a new password and submits it, either to finish registering an account or to reset a
 * forgotten password. Server results are reported to the view on the main thread. verifyPassword
 * checks the password for emptiness and against the 6 and 20 length bounds through
 * PatternMatchUtil, and reports each outcome as an IllegalType. createAccount chooses the server
 * call from its type argument. A separate helper hides the soft keyboard from a background thread.
 */
package com.hw.velravik.camera.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.hw.velravik.camera.account.model.ISetPasswordModel;
import com.hw.velravik.camera.account.model.SetPasswordModelImpl;
import com.hw.velravik.camera.account.view.ISetPasswordView;
import com.hw.velravik.camera.account.view.forgotpwd.ForgotPasswordActivity;
import com.hw.velravik.camera.utils.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetPasswordPresenterImpl implements ISetPasswordPresenter {

    private ISetPasswordView setPasswordView;

    private ISetPasswordModel setPasswordModel;

    public SetPasswordPresenterImpl(ISetPasswordView setPasswordView) {
        this.setPasswordView = setPasswordView;
        this.setPasswordModel = new SetPasswordModelImpl();
    }

    @Override
    public void createAccount(String account, String password, String verificationCode, String countryCode, int type) {
        if(type == ForgotPasswordActivity.USER_FIND_PWD_VERIFY){
            setPasswordModel.forgotPwdResetAccount(account, password, verificationCode, countryCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserForgetPwdCheckResult>() {
                        @Override
                        public void call(UserForgetPwdCheckResult userForgetPwdCheckResult) {
                            if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult("SUCCESS");
                                Log.e("SETPWD","forgot--reset-SUCCESS");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable instanceof PlatformApiError && setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult(((PlatformApiError) throwable).getErrorDescription());
                                Log.e("SETPWD","forgot--reset-FAIL");
                            }
                        }
                    });
        }else{
            setPasswordModel.createAccount(account, password, verificationCode, countryCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserRegCheckResult>() {
                        @Override
                        public void call(UserRegCheckResult userRegCheckResult) {
                            if (setPasswordView != null) {
                                setPasswordView.notifyCreateAccountResult("SUCCESS");
                                Log.e("SETPWD","SUCCESS");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable instanceof PlatformApiError) {
                                if (setPasswordView != null) {
                                    setPasswordView.notifyCreateAccountResult(((PlatformApiError) throwable).getErrorDescription());
                                    Log.e("SETPWD","FAIL");
                                }
                            }
                        }
                    });
        }

    }

    @Override
    public void verifyPassword(String password) {
        // Clears the previous warning first, so the view shows only the outcome of this call.
        setPasswordView.hideIllegalLayout();

        // The checks run in a fixed order and each failing one returns, so a failing password gets
        // exactly one warning. For example, an empty string reports PWD_NULL and never PWD_LESS6.
        if (TextUtils.isEmpty(password)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_NULL);
            return;
        }

        if (!PatternMatchUtil.isLengthAtLeast(password, 6)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_LESS6);
            return;
        }

        if (!PatternMatchUtil.isLengthAtMost(password, 20)) {
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_MORE20);
            return;
        }
        // Reached only after both bound checks have passed. PWD_ACCESS goes through the same
        // notifyIllegalPassword callback as the failures.
        if(PatternMatchUtil.isLengthInRange(password,6,20)){
            setPasswordView.notifyIllegalPassword(IllegalType.PWD_ACCESS);
        }

    }
    /**
     * Fetched on first use and reused for later calls, even when a different activity is passed
     * in.
     */
    InputMethodManager inputMethodManager;

    /**
     * Hides the keyboard for whichever view has focus in the activity; nothing happens when no
     * view is focused. The call runs on a new thread, and any exception it throws is printed
     * rather than passed to the caller.
     */
    public void hideSoftKeyboard(final Activity activity) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (activity != null && activity.getCurrentFocus() != null) {
                            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Outcomes of verifyPassword: the three failures in the order they are checked, followed by
     * the passing case.
     */
    public enum IllegalType {
        PWD_NULL, PWD_LESS6, PWD_MORE20,PWD_ACCESS;
    }
}
