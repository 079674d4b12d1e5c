/*
 * View callback that receives a single string message about the set-portrait state.
 */
package com.hw.velravik.camera.mine.setportrait;

public interface ISetPortraitView {

    void notifySetPortraitState(String msg);

}
