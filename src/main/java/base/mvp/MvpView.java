/*
 * Operations a presenter may call on its view: loading indicators, error and message display by
 * text or string resource, a network check, keyboard hiding and login navigation.
 */
package base.mvp;

import androidx.annotation.StringRes;

public interface MvpView {
    void showLoading();

    void showLoading(boolean showLoadingWhenLongTime);

    void hideLoading();

    void openActivityOnTokenExpire();

    void onError(String message);

    void onError(@StringRes int resId);

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    boolean isNetworkConnected();

    void hideKeyboard();

    void openLoginActivity();

}
