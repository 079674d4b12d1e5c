/*
 * Fetches device data through the Velravik SDK as RxJava Observables. The device list comes
 * straight from the platform device service. For cloud state, the IPC devices in the DeviceCache
 * are mapped to channels and gathered into one list, which goes to a single cloud service call.
 */
package video.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DeviceListModel implements IDeviceListModel {
    @Override
    public Observable<GetDeviceListResult> getDeviceList() {
        return Velravik.get().getPlatformDeviceService().getDeviceList(1001, 0, 0);
    }

    @Override
    public Observable<GetCloudStateResult> getCloudState() {
        // toList waits for every cached IPC device before it emits, so the cloud service is called
        // once for the whole batch. With no IPC devices it still emits an empty list, and the call
        // is made with that list.
        return Observable.from(DeviceCache.getInstance().getDeviceByDeviceType(DeviceType.IPC, false,false))
                .flatMap(new Func1<Device, Observable<DeviceChannel>>() {
                    @Override
                    public Observable<DeviceChannel> call(Device device) {
                        return Observable.just(new DeviceChannel(device.getDeviceId()));
                    }
                })
                .toList()
                .flatMap(new Func1<List<DeviceChannel>, Observable<GetCloudStateResult>>() {
                    @Override
                    public Observable<GetCloudStateResult> call(List<DeviceChannel> deviceChannels) {
                        return Velravik.get().getCloudService().getCloudState(1002, deviceChannels);
                    }
                });
    }
}
