/*
 * A single callback that a view implements to learn that logo loading has ended.
 */
package com.hw.velravik.camera.cloud.view;

public interface IDevLogoView {

    /**
     * 获取摄像机Logo url地址完毕
     */
    void onGetDevsLogoOver();
}
