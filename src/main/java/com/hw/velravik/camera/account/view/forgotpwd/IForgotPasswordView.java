/*
 * Marks the forgot-password screen as an account view, adding no methods of its own.
 */
package com.hw.velravik.camera.account.view.forgotpwd;

import com.hw.velravik.camera.account.view.IAccountView;

public interface IForgotPasswordView extends IAccountView {


}
