package com.hw.velravik.camera.devsetting.netcheck.presenter;

/**
 * Presenter for device network diagnosis: pushes the test server config to a device, then polls
 * its diagnosis status.
 */
public interface NetCheckPresenter {

    /**
     * 配置网络诊断
     * @param uuid uuid
     * @param downTestUrl downTestUrl
     * @param uploadTestUrl uploadTestUrl
     */
    void setNetCheckConfig(String uuid,String downTestUrl,String uploadTestUrl);
    /**
     * 接口请求网络诊断状态
     */

    void getCheckNetWorkStatus(String uuid);
    /**
     * 每秒发送一次请求
     */
    void startCheckNetWorkThread(String deviceId);
    /**
     * 停止网络检测
     */
    void stopCheckWorkThread();

}
