package base.mvp;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.throwable.NetworkDisconnectedError;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.tokenexpired.TokenExpiredUtil;

/**
 * Holds the view between onAttach and onDetach; presenters check isViewAttached before calling it,
 * since results can arrive after the view is gone.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView;

    @Override
    public void onAttach(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        mMvpView = null;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * An expired token sends the user back to sign-in; a platform error shows its description;
     * anything else shows the throwable's message.
     */
    @Override
    public void handleApiError(Throwable error) {
        // Results can land after onDetach; with no view there is nothing to show, so the error is
        // dropped.
        if (!isViewAttached()) {
            return;
        }
        if (error instanceof PlatformApiError) {
            int code = ((PlatformApiError) error).getPlatformErrorCode();
            // Checked before the description is shown, so an expired token always leads to sign-in
            // rather than a message.
            if (TokenExpiredUtil.isTokenExpired(code)) {
                setUserAsLoggedOut();
                getMvpView().openActivityOnTokenExpire();
                return;
            }
            getMvpView().onError(((PlatformApiError) error).getErrorDescription());
        } else if (error instanceof NetworkDisconnectedError || !getMvpView().isNetworkConnected()) {
            getMvpView().onError("网络连接失败，请检查网络");
        } else {
            getMvpView().onError(error.getMessage());
        }
    }

    @Override
    public void setUserAsLoggedOut() {
        UserCache.getCache().release();
    }
}
