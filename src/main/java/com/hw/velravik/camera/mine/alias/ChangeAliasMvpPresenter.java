/*
 * Presenter contract for the alias editor: save and back both receive the original and edited
 * alias.
 */
package com.hw.velravik.camera.mine.alias;

import base.mvp.MvpPresenter;

public interface ChangeAliasMvpPresenter<V extends ChangeAliasMvpView> extends MvpPresenter<V> {

    void onClickSave(String oldAlias, String newAlias);

    void onClickBack(String oldAlias, String newAlias);
}
