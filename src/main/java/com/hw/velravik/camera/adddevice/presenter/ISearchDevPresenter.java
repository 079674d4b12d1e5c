/*
 * Contract for the device-search step: a countdown of a given number of seconds, and a search that
 * is started and stopped.
 */
package com.hw.velravik.camera.adddevice.presenter;

public interface ISearchDevPresenter {
    /**
     * 开始进度
     *
     * @param countSeconds 进度时长
     */
    void startProgress(int countSeconds);

    /**
     * 结束进度
     */
    void stopProgress();

    /**
     * 开始查找设备
     */
    void startSearchDevice(boolean isLocal, final String checkCode);

    /**
     * 结束查找设备
     */
    void stopSearchDevice();
}
