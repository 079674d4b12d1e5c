/*
 * Callbacks the presenter invokes on the main thread: a diagnosis status result, an error message,
 * or an offline device notice.
 */
package com.hw.velravik.camera.devsetting.netcheck.view;

import com.velravik.sdk.device.service.response.GetNetWorkDiagnosisStatusResponse;

public interface NetWorkCheckView {

    /**
     * 网络诊断状态
     *
     * @param resp resp
     */
    void onGetNetWorkDiagnosisStatus(GetNetWorkDiagnosisStatusResponse resp);

    /**
     * 网络连接错误
     */
    void networkError(String mes);

    /**
     * 设备不在线
     */
    void deviceOffline();
}
