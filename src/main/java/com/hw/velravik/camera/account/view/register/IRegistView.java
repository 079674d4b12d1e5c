/*
 * View contract for the register screen, adding a registration-failure callback.
 */
package com.hw.velravik.camera.account.view.register;

import com.hw.velravik.camera.account.view.IAccountView;

public interface IRegistView extends IAccountView {


    void registFailed();

}
