/*
 * Exposes hub gateway operations as Observables built on the IoT device service. Reads use
 * getDeviceReportData with the hub's device id and a command code. Writes use iotRunCmd, which
 * takes the hub id, a command code, a target id and an argument list. Each raw result is wrapped
 * in a typed result class, and the guard-mode results are also passed through handle(). The
 * defence-time methods delegate to TimeTaskUtil. They then store the returned task list in a
 * HubExtendData on a device object, so later readers of that device's extend data see the new
 * schedule.
 */
package com.velravik.sdk.iotdevice.func.hub;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.iotdevice.func.hub.result.ControlDenfenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ControlMakePairStateResult;
import com.velravik.sdk.iotdevice.func.hub.result.DeleteSubDeviceResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainDefenceTimeResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainGuardModelResult;
import com.velravik.sdk.iotdevice.func.hub.result.ObtainMaikPairStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.HubExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 网关本地方法类
 *
 */
public class HubFunc extends BaseFunc {

	public HubFunc() {
		super(ProductType.HUB);
	}

	/**
	 * 获取配对状态
	 *
	 * @param requestId
	 * @return
	 */
	public Observable<ObtainMaikPairStateResult> obtainMaikPairState(int
					requestId) {
		// Each non-time-task method starts with this check and reports NotInstalledDeviceException
		// as an Observable error rather than throwing.
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}

		// Reads the pairing state from the device's reported data using the OBTAIN_MAKE_PAIR_STATE
		// command; the raw result is wrapped without further processing.
		return Velravik.get()
						.getIotDeviceService()
						.getDeviceReportData(requestId,
										mDevice.getDeviceId(),
										SupportControlCmd
														.OBTAIN_MAKE_PAIR_STATE
														.getCmd())
						.map(new Func1<GetDeviceReportDataResult,
										ObtainMaikPairStateResult>() {
							@Override
							public ObtainMaikPairStateResult call(
											GetDeviceReportDataResult
															getDeviceReportDataResult) {
								ObtainMaikPairStateResult result = new
												ObtainMaikPairStateResult
												(getDeviceReportDataResult);
								return result;
							}
						});
	}

	/**
	 * 控制配对状态
	 *
	 * @param requestId
	 * @param makePairState
	 * @return
	 */
	public Observable<ControlMakePairStateResult> controlMakePairState(int
					requestId, MakePairState makePairState) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}
		List<Long> params = new ArrayList<>();
		// The single argument is the enum's code, so START sends [1] and STOP sends [2]. A null
		// makePairState throws here, before anything is sent.
		params.add(Long.valueOf(makePairState.getState()));
		// The command is addressed to the hub, and the sub-device id is passed as the target.
		return Velravik.get()
						.getIotDeviceService()
						.iotRunCmd(
										requestId,
										mDevice.getHubDeviceId(),
										SupportControlCmd.CONTROL_MAKE_PAIR
														.getCmd(),
										mDevice.getSubDeviceId(),
										params,
										null,
										null,
										null)
						.map(new Func1<IotRunCmdResult,
										ControlMakePairStateResult>() {
							@Override
							public ControlMakePairStateResult call(
											IotRunCmdResult iotRunCmdResult) {
								ControlMakePairStateResult result = new
												ControlMakePairStateResult
												(iotRunCmdResult);
								return result;
							}
						});
	}

	/**
	 * 删除网关下的设备
	 *
	 * @param requestId
	 * @return
	 */
	public Observable<DeleteSubDeviceResult> deleteSubDevice(int requestId,
                                                             String
                                                                             subDeviceId) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}
		//SubDeviceId
		List<String> subDeviceIds = new ArrayList<>();
		// The id to delete goes in the sub-device id list argument, not in the numeric params,
		// which are null here.
		subDeviceIds.add(subDeviceId);
		// Unlike the pairing and guard commands, both the addressee and the target are the hub's
		// id, and the device to remove is named only by the list.
		return Velravik.get()
						.getIotDeviceService()
						.iotRunCmd(
										requestId,
										mDevice.getHubDeviceId(),
										SupportControlCmd.DELETE_SUB_DEVICE
														.getCmd(),
										mDevice.getHubDeviceId(),
										null,
										null,
										subDeviceIds,
										null)
						.map(new Func1<IotRunCmdResult,
										DeleteSubDeviceResult>() {
							@Override
							public DeleteSubDeviceResult call(
											IotRunCmdResult iotRunCmdResult) {
								DeleteSubDeviceResult deleteSubDeviceResult =
												new DeleteSubDeviceResult
																(iotRunCmdResult);
								return deleteSubDeviceResult;
							}
						});
	}

	/**
	 * 获取警戒模式
	 *
	 * @param requestId
	 * @return
	 */
	public Observable<ObtainGuardModelResult> obtainGuardModel(int requestId) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}

		return Velravik.get()
						.getIotDeviceService()
						.getDeviceReportData(requestId,
										mDevice.getDeviceId(),
										SupportControlCmd.OBTAIN_ALERT_MODE
														.getCmd())
						.map(new Func1<GetDeviceReportDataResult,
										ObtainGuardModelResult>() {
							@Override
							public ObtainGuardModelResult call(
											GetDeviceReportDataResult
															getDeviceReportDataResult) {
								ObtainGuardModelResult result = new
												ObtainGuardModelResult(getDeviceReportDataResult);
								// handle() is run on the result inside the map, so subscribers
								// receive it already processed.
								result.handle();
								return result;
							}
						});
	}

	/**
	 * 控制警戒模式
	 *
	 * @param requestId
	 * @param guardModel
	 */
	public Observable<ControlGuardModelResult>
	controlGuardMode(int requestId, GuardModel guardModel) {
		if (!isInstalled()) {
			return Observable.error(new NotInstalledDeviceException());
		}
		List<Long> params = new ArrayList<>();
		// OUT_GUARD sends [0] and IN_GUARD sends [1], following GuardModel's codes.
		params.add(Long.valueOf(guardModel.getValue()));
		Observable<ControlGuardModelResult> controlGuardModelResultObservable
						= Velravik.get()
						.getIotDeviceService()
						.iotRunCmd(
										requestId,
										mDevice.getHubDeviceId(),
										SupportControlCmd.CONTROL_ALERT_MODE
														.getCmd(),
										mDevice.getSubDeviceId(),
										params,
										null,
										null,
										null)
						.map(new Func1<IotRunCmdResult,
										ControlGuardModelResult>() {
							@Override
							public ControlGuardModelResult call(
											IotRunCmdResult iotRunCmdResult) {
								ControlGuardModelResult result = new
												ControlGuardModelResult(iotRunCmdResult);
								result.handle();
								return result;
							}
						});


		return controlGuardModelResultObservable;

	}

	public Observable<ControlDenfenceTimeResult> controlDenfenceTime(int
					requestId, List<HubDefenceTimeTask> timeTasks) {

		// Sends the task list through TimeTaskUtil to the hub, aimed at this device. The task list
		// in the result is then written into the device cache before the result is passed on.
		return TimeTaskUtil.controlTimeTask(requestId,
				mDevice.getHubDeviceId(),
				mDevice.getDeviceId(),
				SupportControlCmd.CONTROL_DENFENCE_TIME.getCmd(),
				ControlDenfenceTimeResult.class,
				timeTasks).flatMap(new Func1<ControlDenfenceTimeResult, Observable<ControlDenfenceTimeResult>>() {
			@Override
			public Observable<ControlDenfenceTimeResult> call(ControlDenfenceTimeResult result) {
				// The cached Device is looked up by id and may be a different object from mDevice.
				// If nothing is cached under that id, the update is skipped and the result still
				// passes through.
				Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
				if (device!=null) {

					DeviceExtendData extendData=device.getExtendData();
					HubExtendData hubExtendData;
					// Extend data that is missing or of another type is replaced by a new
					// HubExtendData, so only the time tasks survive the update.
					if (extendData==null||!(extendData instanceof HubExtendData)){
						hubExtendData=  new HubExtendData();
					}else {
						hubExtendData= (HubExtendData) extendData;
					}
					hubExtendData.setTimeTasks(result.getTaskList());
					device.setExtendData(hubExtendData);
				}
				return Observable.just(result);
			}
		});
	}

	public Observable<ObtainDefenceTimeResult> obtainDefenceTime(int
					requestId) {
		// The schedule read back is stored on mDevice itself, not in DeviceCache as
		// controlDenfenceTime does.
		return TimeTaskUtil.obtainTimeTask(requestId,
				mDevice.getDeviceId(),
				SupportControlCmd.CONTROL_DENFENCE_TIME.getCmd(),
				ObtainDefenceTimeResult.class).flatMap(new Func1<ObtainDefenceTimeResult, Observable<ObtainDefenceTimeResult>>() {
			@Override
			public Observable<ObtainDefenceTimeResult> call(ObtainDefenceTimeResult result) {
				HubExtendData extendData;
				// As with control, extend data that is missing or not a HubExtendData is replaced
				// by a new one holding just the task list.
				if (mDevice.getExtendData()==null||!(mDevice.getExtendData() instanceof HubExtendData)){
					extendData = new HubExtendData();
				}else {
					extendData= (HubExtendData) mDevice.getExtendData();
				}
				extendData.setTimeTasks(result.getTaskList());
				mDevice.setExtendData(extendData);
				return Observable.just(result);
			}
		});
	}


}
