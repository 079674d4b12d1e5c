/*
 * View contract for a screen that combines cloud and SD card recordings: through these callbacks
 * it receives cloud service status, timeline index results, playback targets and errors, SD card
 * capacity, and device offline or sleep states.
 */
package bridetia.view;

import bridetia.entity.DeviceCloudInfo;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;

import java.util.ArrayList;

import video.bean.CloudRecordInfo;
import video.view.IBaseView;

/**
 * Extends IBaseView, so implementers also provide its methods; every callback declared here
 * returns nothing.
 */
public interface ICloudAndSdView extends IBaseView {

	/**
	 * 返回天数所对应的录像时间轴信息
	 * 
	 * @param list 录像信息列表
	 */
	public void onTimeLineDraw(ArrayList<CloudRecordInfo> list);

	/**
	 * 权限已开通，到期后显示
	 */
	public void onCloudExpire(DeviceCloudInfo info);

	/**
	 * 权限已开通，正常使用中显示
	 */
	public void onCloudNormal(DeviceCloudInfo info);

	/**
	 * 云录未开通显示界面
	 */
	public void onCloudUnOpen(DeviceCloudInfo info);
	
	/**
	 * 云录设备不支持
	 */
	void onCloudNotSupport();

	/**
	 * 加载录像时间轴出错，重试显示的界面
	 */
	public void onCloudRecordIndexFailure();

	/**
	 * 加载录像时间轴成功
	 */
	public void onCloudRecordIndexSuccess(CloudIndexEntity indexEntity);

	/**
	 * 有录像
	 */
	public void onHandlePlayCloud(CloudRecordDevice device);

	/**
	 * 播放云录像出错
	 */
	public void onHandlePlayCloudError();

	/**
	 * 播放云录像失败，业务层的错误码回调
	 */
	public void onPlayCloudError(int errorCode);

	/**
	 * 播放SD卡录像
	 */
	public void onHandlePlaySD(SdRecordDevice device);


	/**
	 * SD卡容量信息获取正常
	 * @param totalSize 总容量
	 * @param freeSize 可用容量
	 */
	public void onSdInfoNormal(long totalSize, long freeSize);
	
	/**
	 * SD卡容量信息获取异常
	 */
	public void onSdInfoException();
	/**
	 * 设备离线
	 */
	void onDeviceOffline();
	
	/**
	 * 设备休眠
	 */
	void onDeviceSleep();
	

	/**
	 * 该时间段无云录像,显示"该天无云录像"字样界面
	 */
	public void onTimelineNull();


}
