/*
 * Reports per-device status results, tagged with list position and device id, as success or
 * failure.
 */
package video.view;

import com.velravik.sdk.platform.constant.device.OnlineType;

public interface IDevListStatusView {

    void onLineTypeStatusSuccess(int position, String deviceId, OnlineType status);

    void onLineTypeStatusFailure(int position, String deviceId);


    void onStatusSuccess(int position, String deviceId, int status);

    void onStatusFailure(int position, String deviceId);
}
