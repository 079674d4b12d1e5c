/*
 * Declares the one call that asks a presenter to load repeat-plan titles.
 */
package com.hw.velravik.camera.devsetting.repeat.presenter;

public interface RepeatPlanPresenter {
    void loadList();
}
