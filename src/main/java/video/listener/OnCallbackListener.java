package video.listener;

import bridetia.entity.DeviceCloudInfo;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;

import java.util.ArrayList;
import java.util.List;

import video.bean.CloudRecordInfo;

/**
 * Description：设备状态更新接口
 */

public interface OnCallbackListener {

    /**
     * 开始播放云录制
     */
    void onCloudRecordStartCallback(boolean isReschedule, int errorCode, CloudRecordDevice device);

    /**
     * 开始播放云录制失败了
     */
    void onCloudRecordStartError();

    /**
     * 开始播放 SD 卡录制
     */
    void onSDRecordStartCallback(SdRecordDevice device);

    /**
     * SD卡状态信息
     */
    void onSDStateCallback(GetBaseInfoResponse response);

    /**
     * 云录制信息
     */
    void onCloudStateCallback(DeviceCloudInfo cloudInfo);

    /**
     * 云录制
     */
    void onCloudStateListCallback(List<DeviceCloudInfo> cloudInfo);

    /***
     * 云录制列表
     */
    void onCloudRecordListCallback(ArrayList<CloudRecordInfo> infos);
}
