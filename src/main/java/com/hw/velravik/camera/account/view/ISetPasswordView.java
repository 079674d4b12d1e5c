/*
 * View callbacks for the set-password screen: report an illegal password by type, deliver the
 * create-account result, hide the error row.
 */
package com.hw.velravik.camera.account.view;

import com.hw.velravik.camera.account.presenter.SetPasswordPresenterImpl;

import video.view.IBaseView;

public interface ISetPasswordView extends IBaseView {

    void notifyIllegalPassword(SetPasswordPresenterImpl.IllegalType illegalType);

    void notifyCreateAccountResult(String result);

    void hideIllegalLayout();
}
