/*
 * Declares the two Observable sources for device list data: the device list and its cloud state.
 */
package video.model;

import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;

import rx.Observable;

public interface IDeviceListModel {
    Observable<GetDeviceListResult> getDeviceList();
    Observable<GetCloudStateResult> getCloudState();
}
