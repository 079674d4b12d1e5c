package video.presenter;

import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

import video.psp.PspPoint;

/**
 * @desc: 预置点的方法
 */
public interface IPspPresenter {

	// 获取平台的预置点
	void getPlatformPoint(String deviceId);

	// 获取预置点
	void obtainPsPPoint(Device device, int channo);

	// 预置点操作请求
	void callPsp(Device device, int channo, int presetPoint);

	// 添加预置点
	void addPspPoint(Device device, Psp_PspInfo pspInfo, final String path);

	// 删除预置点
	void deletePspPoint(Device device, Psp_PspInfo pspInfo);

	// 删除所有预置点
	void deleteAllPoint(Device mDevice, List<PspPoint> pspPointListBox);

}
