/*
 * View callbacks for the code-entry screen: countdown ticks, check results, clearing the error row
 * and entering the main screen.
 */
package com.hw.velravik.camera.account.view;

import video.view.IBaseView;

public interface IInputVerifycodeView extends IBaseView {

    void notifyResendVerifyCodeState(int leftSecond);

    void notifyCheckVerifyCodeResult(String result);

    void hideIllegalLayout();

    void enterMain();
}
