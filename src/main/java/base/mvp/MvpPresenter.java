/*
 * Presenter contract over a view V: attach, detach, API errors and logout.
 */
package base.mvp;

public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();

    void handleApiError(Throwable error);

    void setUserAsLoggedOut();

}
