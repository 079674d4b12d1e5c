/*
 * Builds the camera list shown by the device list view, then fetches each listed camera's
 * detection settings. getDeviceList loads devices from IDeviceListModel, sorts them and starts a
 * firmware check for all their IDs. It then keeps only IPC devices, wraps each in a
 * DeviceItemBean, and stores the result in mItemBeans before passing it to the view.
 * getDevSettingState reads mItemBeans, so it only has devices to work on after getDeviceList has
 * delivered. onPause cancels the device list subscription held in mSubscribe.
 */
package video.presenter;

import base.module.BaseApplication;

import com.velravik.firmupgrade.checker.CheckOnlyNewIpcRom;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import video.bean.DeviceItemBean;
import video.model.DeviceListModel;
import video.model.IDeviceListModel;
import video.view.IDeviceListView;

/**
 * @desc: 获取设备列表、cloud信息和其他控制设置信息的视图的方法类
 */
public class DeviceListPresenter implements IDeviceListPresenter {

    private IDeviceListModel iDeviceListModel;
    private IDeviceListView iDeviceListView;
    /**
     * Latest device list delivered by getDeviceList; it is cleared and refilled on each success
     * and read by getDevSettingState.
     */
    private List<DeviceItemBean> mItemBeans = new ArrayList<>();
    /**
     * Subscription of the latest getDeviceList call, kept so onPause can cancel it; each new call
     * overwrites it.
     */
    Subscription mSubscribe;

    public DeviceListPresenter(IDeviceListView iDeviceListView) {
        // The model is created here rather than passed in, so each presenter has its own
        // DeviceListModel.
        iDeviceListModel = new DeviceListModel();
        this.iDeviceListView = iDeviceListView;
    }

    /**
     * 'getDeviceList'方法是用来获取设备列表的。
     */
    @Override
    public void getDeviceList() {
        // Owner accounts seen while building the list, each kept once; the list lives only for
        // this call.
        var mUserNames = new ArrayList<String>();

        // Loading runs on a new thread, but observeOn comes before the flatMap, so the sorting,
        // the firmware check and the bean building below run on the main thread.
        mSubscribe = iDeviceListModel.getDeviceList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetDeviceListResult, Observable<Device>>() {
                    @Override
                    public Observable<Device> call(GetDeviceListResult getDeviceListResult) {
                        var deviceList = getDeviceListResult.getDeviceList();
                        // 这里调用了DeviceHelper类的sortVideoDevice方法对获取到的设备列表进行排序
                        DeviceHelper.sortVideoDevice(deviceList, new DeviceHelper.DeviceComparator());

                        // 创建一个List来存放设备的唯一标识符(deviceId)
                        var ipcIds = new ArrayList<String>();
                        // IDs are collected after sorting, so they follow the sorted order; an
                        // empty device list gives an empty ID list.
                        if (!deviceList.isEmpty()) {
                            for (Device device : deviceList) {
                                ipcIds.add(device.getDeviceId());
                            }
                        }

                        // 调用CheckOnlyNewIpcRom类的checkRom方法
                        CheckOnlyNewIpcRom.checkRom(BaseApplication.mContext, UserCache.getCache().getUser().getAccountName(), ipcIds, true);

                        // Each sorted device is emitted separately so the filter and mapping below
                        // act per device. The firmware check above was given the IDs of all
                        // devices, including those the filter drops.
                        return Observable.from(deviceList);
                    }
                }).filter(new Func1<Device, Boolean>() {
                    @Override
                    public Boolean call(Device device) {
                        // Only devices DeviceHelper treats as IPC reach the list; all others are
                        // dropped here.
                        return DeviceHelper.isIpc(device);
                    }
                }).flatMap(new Func1<Device, Observable<DeviceItemBean>>() {
                    @Override
                    public Observable<DeviceItemBean> call(Device device) {
                        var deviceItemBean = new DeviceItemBean();
                        // The bean gets a new Device built from the listed one rather than the
                        // listed object itself.
                        deviceItemBean.setDevice(new Device(device));
                        // An owner shared by several devices is added only once.
                        if (!mUserNames.contains(device.getOwnerAccount())) {
                            mUserNames.add(device.getOwnerAccount());
                        }
                        return Observable.just(deviceItemBean);
                    }
                })
                .toList()
                .subscribe(new Action1<List<DeviceItemBean>>() {
                    @Override
                    public void call(List<DeviceItemBean> itemBeans) {
                        // 更新设备列表
                        mItemBeans.clear();
                        // The stored list is replaced, not appended to, so repeated calls do not
                        // duplicate devices.
                        mItemBeans.addAll(itemBeans);
                        // 判断iDeviceListView是否为空，并根据设备列表的长度进行相应的操作
                        if (iDeviceListView !=null) {
                            // If no IPC devices are left after filtering, toList gives an empty
                            // list and the view gets onDeviceListEmpty instead of a result.
                            if (mItemBeans == null || mItemBeans.size() == 0) {
                                iDeviceListView.onDeviceListEmpty();
                            } else {
                                iDeviceListView.onDeviceListResult(mItemBeans);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 判断设备列表是否为空，并在相应的视图中回调相应的方法
                        if (mItemBeans == null) {
                            iDeviceListView.onDeviceListEmpty();
                        } else {
                            // A failed load leaves mItemBeans as it was after the last success.
                            iDeviceListView.onDeviceListError();
                        }
                    }
                });
    }

    /**
     * 通过迭代列表 `mItemBeans` 来获取每个设备的基本设置状态，并根据条件进行相应的更新操作，
     * 最后在满足条件时调用 `iDeviceListView` 对象的 `onBaseSettingState` 方法，传递该设备项 `deviceItemBean` 作为参数。
     */
    @Override
    public void getDevSettingState() {
        // Works only on devices already in mItemBeans; before the first successful getDeviceList
        // it has nothing to emit.
        Observable.from(mItemBeans)
                .subscribeOn(Schedulers.newThread())
                .filter(new Func1<DeviceItemBean, Boolean>() {
                    @Override
                    public Boolean call(DeviceItemBean deviceItemBean) {
                        // Only devices the user owns whose online type is ONLINE pass; shared or
                        // offline devices get no request.
                        if (DeviceHelper.isMyDevice(deviceItemBean.getDevice())
                                && deviceItemBean.getDevice().getOnlineType()
                                == OnlineType.ONLINE) {
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new Action1<DeviceItemBean>() {
                    @Override
                    public void call(final DeviceItemBean deviceItemBean) {
                        // Each passing device gets its own request and subscription, so results
                        // reach the view one device at a time, in whatever order they finish.
                        Observable.just(deviceItemBean.getDevice()).flatMap(new Func1<Device, Observable<GetAlarmResponse>>() {
                            @Override
                            public Observable<GetAlarmResponse> call(Device device) {
                                var getAlarmRequest = new GetAlarmRequest();
                                getAlarmRequest.setCh_no(1);
                                var cmdDeviceInfo = device.getCmdDeviceInfo();
                                // The connect way on the device's command info is set to VIDEO
                                // before the alarm request is sent.
                                cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
                                var alarm = Velravik.get().getDeviceSdk().command().getAlarm(cmdDeviceInfo, getAlarmRequest);
                                return alarm;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<GetAlarmResponse>() {
                                    @Override
                                    public void call(GetAlarmResponse getAlarmResponse) {
                                        deviceItemBean.setGetAlarmResponse(getAlarmResponse);

                                        // Each switch counts as open for any alarm level other
                                        // than Close; for example, a motion level that is not
                                        // Close sets motion detection open.
                                        deviceItemBean.getBaseSetting().setMotionDetectOpen(getAlarmResponse.getMotion_detection()
                                                != AlarmLevel.Close);
                                        deviceItemBean.getBaseSetting().setHumanDetectOpen(getAlarmResponse.getPerson_detection()
                                                != AlarmLevel.Close);
                                        deviceItemBean.getBaseSetting().setCryDetectOpen(getAlarmResponse.getBaby_cry_detection()
                                                != AlarmLevel.Close);

                                        if (iDeviceListView != null) {
                                            // The view receives the updated bean itself, which is
                                            // the same object held in mItemBeans.
                                            iDeviceListView.onBaseSettingState(deviceItemBean);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }
                });

    }

    /**
     * 获取cloud状态
     */
    @Override
    public void getCloudState() {
        iDeviceListModel.getCloudState()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<GetCloudStateResult, Observable<?>>() {
                    @Override
                    public Observable<?> call(GetCloudStateResult getCloudStateResult) {
                        return null;
                    }
                });
    }

    /**
     * 通过`onPause`方法来取消一个订阅事件并解除其关联的资源。
     */
    @Override
    public void onPause() {
        // Only the device list subscription is cancelled; detection-setting requests started by
        // getDevSettingState keep running.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }
}
