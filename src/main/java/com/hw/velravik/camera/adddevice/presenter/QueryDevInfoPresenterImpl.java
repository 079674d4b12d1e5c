/*
 * Fetches a device's information for the view, using a shared DevInfoEntityCache entry as the
 * entity the model fills. queryDevInfo first makes sure an entry exists for the id, then passes
 * that cached entity to the model and delivers the model's result on the main thread.
 */
package com.hw.velravik.camera.adddevice.presenter;

import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;
import com.hw.velravik.camera.adddevice.model.IQueryDevInfoModel;
import com.hw.velravik.camera.adddevice.model.QueryDevModelImpl;
import com.hw.velravik.camera.adddevice.util.DevInfoEntityCache;
import com.hw.velravik.camera.adddevice.view.IQueryDevInfoView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QueryDevInfoPresenterImpl implements IQueyDevInfoPresenter {
    private IQueryDevInfoView mView;
    private IQueryDevInfoModel mQueryInfoModel;

    public QueryDevInfoPresenterImpl(IQueryDevInfoView view) {
        this.mQueryInfoModel = new QueryDevModelImpl();
        this.mView = view;
    }

    @Override
    public void queryDevInfo(String devId) {
        // 当设备信息存在缓存时,返回的实体不能为空.且设备 id 不能为 null
        if (DevInfoEntityCache.getInstance().getDeviceInfoEntity(devId) == null) {
            // A fresh entity carries only the id; after this, later calls with the same id find it
            // in the cache.
            DeviceInfoEntity entity = new DeviceInfoEntity();
            entity.setDeviceId(devId);
            DevInfoEntityCache.getInstance().updateDevInfo(entity);
        }

        // The entity is read back from the cache, so the new and existing cases go through the
        // same lookup.
        mQueryInfoModel.obtainDeviceInfo(DevInfoEntityCache.getInstance().getDeviceInfoEntity(devId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceInfoEntity>() {
                    @Override
                    public void call(DeviceInfoEntity deviceInfoEntity) {
                        if (mView != null) {
                            mView.onQueryDevInfo(deviceInfoEntity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the view gets no callback.
                        LogUtil.d("obtainDeviceInfo", throwable.getMessage());
                    }
                });
    }
}
