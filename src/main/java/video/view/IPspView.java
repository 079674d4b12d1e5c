/*
 * Callbacks for operations on Psp_PspInfo points: loading them, image results and URLs, deleting
 * all, and setting a point. It also includes loading-indicator show and hide calls and a generic
 * error message.
 */
package video.view;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;

import java.util.List;

public interface IPspView {

    void onCallPspCucess();

    void onError(String errMsg);

    void onGetPspImage(int eventId, String file);

    void showLoading();

    void cancleLoading();

    void onGetPspPoint(List<Psp_PspInfo> pspInfo);

    void onGetPspPointFailure();

    void onPspImgUrl(List<VisitPoint> visitPoints);

    void onDeleteAllSuccess();

    void onDeleteAllFailure();

    void onSetPspSuccess(boolean isDelete, Psp_PspInfo info);
}
