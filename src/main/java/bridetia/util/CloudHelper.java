/*
 * Builds DeviceCloudInfo records that join a device, its user cloud subscription and a derived
 * CloudDetailState, reading them from DeviceCloudCache or from the SDK cloud service. Each public
 * entry point picks a source strategy by AchieveType and chains the cache and server observables
 * with concat. Server results are written back into the cache through doOnNext, so later cache
 * reads see them. For device lists, devices are grouped by service type, each group gets its own
 * pair of server requests, and the zipped group results are flattened into one list.
 */
package bridetia.util;

import bridetia.cache.DeviceCloudCache;
import bridetia.constant.AchieveType;
import bridetia.constant.CloudDetailState;
import bridetia.entity.DeviceCloudInfo;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.FuncN;

public class CloudHelper {
    private static final String TAG = "CloudHelper";

    /**
     * 根据设备获取云信息，获取方式根据参数来定
     * @param device 设备
     * @param achieveType 获取方式
     * @return result
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(Device device, AchieveType achieveType){
        // CACHE_FIRST and SERVER_FIRST rely on concat subscribing to the second source only after
        // the first completes, and on takeFirst stopping at the first non-null record. DEFAULT
        // emits the cache record, which may be null, and then the server record.
        if (achieveType == AchieveType.CACHE_ONLY){ //只返回缓存数据
            return getCloudInfoFromCache(device);
        }else if (achieveType == AchieveType.SERVER_ONLY){ //只返回服务端返回的数据
            return getCloudInfoFromServer(device);
        }else if (achieveType == AchieveType.CACHE_FIRST){ //缓存中有数据,返回缓存数据，没有,返回服务端数据
            // If neither source yields a non-null record, takeFirst completes without emitting
            // anything.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device))
                    .takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST){ //服务器返回数据,返回服务端，没有，返回缓存数据
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device))
                    .takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo != null;
                        }
                    });
        } else if (achieveType == AchieveType.DEFAULT){ //先返回缓存，再返回服务端数据
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        } else{
            // Any other value, including a null achieveType, is reported as an error item and is
            // not thrown.
            return Observable.error(new Exception("Not support achievetype"));
        }

    }


    /**
     * 根据设备列表获取云信息，获取方式根据参数来定
     * @param devices 设备列表
     * @param achieveType 获取方式
     * @return result
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInoByDevList(final List<Device> devices,
                                                                  AchieveType achieveType) {
        if (achieveType == AchieveType.CACHE_ONLY){ //只返回缓存数据
            return getCloudInfosFromCache(devices);
        }else if (achieveType == AchieveType.SERVER_ONLY){ //只返回服务端返回的数据
            return getCloudInfosFromServer(devices);
        }else if (achieveType == AchieveType.CACHE_FIRST){ //缓存中有数据,返回缓存数据，没有,返回服务端数据
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices))
                    .takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfo) {
                            // A cache list is accepted only when it holds one record per requested
                            // device. For example, with 3 devices but only 2 cached records, the
                            // server list is used instead.
                            return deviceCloudInfo != null && deviceCloudInfo.size() == devices.size();
                        }
                    });
        } else if (achieveType == AchieveType.SERVER_FIRST){ //服务器返回数据,返回服务端，没有，返回缓存数据
            return Observable.concat(getCloudInfosFromServer(devices), getCloudInfosFromCache(devices))
                    .takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfo) {
                            return deviceCloudInfo != null && deviceCloudInfo.size() == devices.size();
                        }
                    });
        } else if (achieveType == AchieveType.DEFAULT){ //先返回缓存，再返回服务端数据
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices));
        } else{
            return Observable.error(new Exception("Not support achievetype"));
        }
    }


    /**
     * 按服务类型对设备分组，每组分别向服务端获取云信息
     * @param devList 设备列表
     * @return 每个服务类型对应的请求列表
     */
    private static List<Observable<List<DeviceCloudInfo>>> classifyGetCloudInfoByDevList(List<Device> devList){
        // Devices are bucketed by getServiceType, so two IPC devices and one DVR produce two
        // request observables. A null list produces no requests.
        Map<ServiceType, List<Device>> devMap = new HashMap<>();
        List<Observable<List<DeviceCloudInfo>>> result = new ArrayList<>();

        if (devList != null){
            for (Device dev : devList){
                List<Device> devs = devMap.get(getServiceType(dev));
                if (devs == null){
                    devs = new ArrayList<>();
                    devMap.put(getServiceType(dev), devs);
                }

                devs.add(dev);
            }
        }

        // HashMap key order decides the order of the requests, and so the order of the groups in
        // the flattened list.
        for (ServiceType serviceType : devMap.keySet()){
            result.add(getCloudInfosFromServerByServiceType(devMap.get(serviceType), serviceType));
        }


        return result;
    }



    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device){
        // zip waits for one result from each SDK request and combines them once, pairing them with
        // the device passed in. Both requests carry a single channel built from this device.
        return Observable.zip(Observable.just(device),
                Velravik.get().getCloudService().getUserCloudInfo(1,
                        getServiceType(device),
                        createDevChannels(Arrays.asList(device)),
                        true),
                Velravik.get().getCloudService().getCloudState(1,
                        createDevChannels(Arrays.asList(device))),
                new Func3<Device, GetUserCloudInfoResult, GetCloudStateResult, DeviceCloudInfo>() {
                    @Override
                    public DeviceCloudInfo call(Device device,
                                                GetUserCloudInfoResult getUserCloudInfoResult,
                                                GetCloudStateResult getCloudStateResult) {
                        DeviceCloudInfo info = new DeviceCloudInfo();
                        // Assumes the cloud state list holds at least one entry; an empty state list
                        // throws here and errors the stream.
                        List<UserCloudInfo> userCloudInfos = getUserCloudInfoResult.getUserCloudInfoList();
                        // Only the first subscription entry is used. An empty list means there is
                        // no subscription, so used is false and the state rule treats the device
                        // as unsubscribed.
                        UserCloudInfo userCloudInfo = userCloudInfos.isEmpty() ? null : userCloudInfos.get(0);
                        info.setDevice(device);
                        info.setUsed(userCloudInfo != null && userCloudInfo.getUseType() == UseType.USED);
                        // The detail state is derived from the first cloud state together with the
                        // chosen subscription; see getCloudDetailState.
                        info.setCloudState(CloudHelper.getCloudDetailState(
                                getCloudStateResult.getCloudStates().get(0).getCloudState(),
                                userCloudInfo));
                        info.setCloudInfo(userCloudInfo);
                        info.setDeviceId(device.getDeviceId());

                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");

                        return info;
                    }
                })
                .doOnNext(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo cloudInfo) {
                        LogUtil.d(TAG, "getCloudInfoFromServer : updateCache");
                        // The cache is updated before the record reaches the subscriber, so a
                        // cache read made after this point returns it.
                        DeviceCloudCache.getInstance().updateCache(cloudInfo);
                    }
                });
    }


    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServer(List<Device> devList){
        // zip emits one merged list once every service-type group has answered, and an error in
        // any group errors the whole result.
        return Observable.zip(classifyGetCloudInfoByDevList(devList),
                new FuncN<List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(Object... args) {
                        List<DeviceCloudInfo> result = new ArrayList<DeviceCloudInfo>();

                        for (Object o : args){
                            // Each zipped item is one group's list from
                            // getCloudInfosFromServerByServiceType, which is why the cast to a
                            // record list holds.
                            result.addAll((List<DeviceCloudInfo>)o);
                        }

                        return result;
                    }
                });
    }



    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServerByServiceType(final List<Device> devList,
                                                                                          ServiceType serviceType){
        return Observable.zip(Observable.just(devList),
                Velravik.get().getCloudService().getUserCloudInfo(1,
                        serviceType,
                        createDevChannels(devList),
                        true),
                Velravik.get().getCloudService().getCloudState(1,
                        createDevChannels(devList)),

                new Func3<List<Device>, GetUserCloudInfoResult, GetCloudStateResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<Device> devices,
                                                      GetUserCloudInfoResult getUserCloudInfoResult,
                                                      GetCloudStateResult getCloudStateResult) {
                        // Records are keyed by device id, so a device listed twice shares one
                        // record and the output has one entry per distinct id. Output order
                        // follows the HashMap, not the input list.
                        Map<String, DeviceCloudInfo> resultMap = new HashMap<>();

                        if (devices != null){
                            for (Device dev : devices){
                                DeviceCloudInfo info = resultMap.get(dev.getDeviceId());

                                if (info == null){
                                    info = new DeviceCloudInfo();
                                    info.setDevice(dev);
                                    info.setDeviceId(dev.getDeviceId());
                                }

                                resultMap.put(dev.getDeviceId(), info);
                            }
                        }


                        if (getUserCloudInfoResult.getUserCloudInfoList() != null){
                            for (UserCloudInfo userCloudInfo : getUserCloudInfoResult.getUserCloudInfoList()){
                                // Subscriptions for ids that were not requested are ignored. If
                                // several subscriptions share an id, the last one wins.
                                DeviceCloudInfo info = resultMap.get(userCloudInfo.getDeviceId());

                                if (info != null){
                                    info.setCloudInfo(userCloudInfo);
                                }
                            }
                        }

                        // States are applied after subscriptions because getCloudDetailState reads
                        // the record's cloud info. A device with no returned state keeps a null
                        // cloud state, which CloudComparator sorts first.
                        if (getCloudStateResult.getCloudStates() != null){
                            for (CloudStateInfo cloudStateInfo : getCloudStateResult.getCloudStates()){
                                DeviceCloudInfo info = resultMap.get(cloudStateInfo.getDeviceId());

                                if (info != null){
                                    info.setCloudState(CloudHelper.getCloudDetailState(cloudStateInfo.getCloudState(), info.getCloudInfo()));
                                }
                            }
                        }

                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");

                        return new ArrayList<>(resultMap.values());
                    }
                })
                .doOnNext(new Action1<List<DeviceCloudInfo>>() {
                    @Override
                    public void call(List<DeviceCloudInfo> deviceCloudInfos) {
                        // The whole group list is cached before it is merged with the other
                        // groups.
                        DeviceCloudCache.getInstance().updateCache(deviceCloudInfos);
                    }
                });
    }


    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(final Device device){
        // Java evaluates the argument to just when this method runs, so the cache is read when the
        // observable is built, not when it is subscribed. The emitted record is null when nothing
        // is cached for the id.
        return Observable.just(DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()));
    }

    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromCache(final List<Device> devList){
        // Here the lookup runs inside map, so the cache is read on each subscription rather than
        // when the observable is built. The ids keep the input order, and a null list gives an
        // empty id list.
        return Observable.just(devList).map(new Func1<List<Device>, List<String>>() {
            @Override
            public List<String> call(List<Device> devices) {
                List<String> devIds = new ArrayList<>();

                if (devices != null){
                    for (Device dev : devices){
                        devIds.add(dev.getDeviceId());
                    }
                }

                return devIds;
            }
        }).map(new Func1<List<String>, List<DeviceCloudInfo>>() {
            @Override
            public List<DeviceCloudInfo> call(List<String> devIds) {
                return DeviceCloudCache.getInstance().getCloudInfosByDeviceIds(devIds);
            }
        });
    }



    /**
     * Product types are checked in a fixed order, so a device listing both IPC and DVR counts as
     * IPCAM. A null device defaults to IPCAM, while a null or unmatched product list gives ALL.
     */
    private static ServiceType getServiceType(Device dev){
        if (dev == null){
            return ServiceType.IPCAM;
        }

        if (dev.getProductTypes() != null){
            if (dev.getProductTypes().contains(ProductType.IPC)){
                return ServiceType.IPCAM;
            }else if (dev.getProductTypes().contains(ProductType.DVR) ||
                    dev.getProductTypes().contains(ProductType.NVR)){
                return ServiceType.DVR_NVR;
            }else if (dev.getProductTypes().contains(ProductType.DOORBELL)){
                return ServiceType.DOORBELL;
            }else if (dev.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)){
                return ServiceType.GARAGE_DOOR;
            }else{
                return ServiceType.ALL;
            }
        }else {
            return  ServiceType.ALL;
        }
    }

    /**
     * 创建设备通道
     *
     * @param devList 设备
     * @return 设备通道
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devList) {
        List<DeviceChannel> devChannels = new ArrayList<DeviceChannel>();

        if (devList != null){
            for (Device dev : devList) {
                // Each device becomes exactly one DeviceChannel, built from its id and the
                // constant 1.
                devChannels.add(new DeviceChannel(dev.getDeviceId(), 1));
            }
        }
        return devChannels;
    }

    public static void sortDeviceCloudInfoList(List<DeviceCloudInfo> list){
        // Sorts in place, so the caller's list must be mutable.
        Collections.sort(list, new CloudComparator());
    }

    private static CloudDetailState getCloudDetailState(CloudState cloudState, UserCloudInfo userCloudInfo){

        // NOT_SUPPERT maps straight to NOT_SUPPORT. For NOT_OPEN, a subscription whose use type is
        // USED yields HAS_EXPIRED, otherwise NOT_OPEN. Any other cloud state is treated as opened
        // and is refined by expiry time below.
        if (cloudState == CloudState.NOT_SUPPERT){
            return CloudDetailState.NOT_SUPPORT;
        }

        if (cloudState == CloudState.NOT_OPEN){
            if (userCloudInfo == null){
                return CloudDetailState.NOT_OPEN;
            }

            boolean used = userCloudInfo.getUseType() == UseType.USED;
            if (used){
                return CloudDetailState.HAS_EXPIRED;
            }else{
                return CloudDetailState.NOT_OPEN;
            }
        }

        // Without subscription details there is no expiry to check, so an opened service is
        // reported as normal.
        if (userCloudInfo == null){
            return CloudDetailState.OPENED_NORMAL;
        }

        // 七天内到期视为即将到期
        if (userCloudInfo.getExpireTime() < System.currentTimeMillis()){
            return CloudDetailState.HAS_EXPIRED;
        }else if (userCloudInfo.getExpireTime() < System.currentTimeMillis() + 7 * 24 * 3600 * 1000){
            return CloudDetailState.NEAR_EXPIRE;
        }

        return CloudDetailState.OPENED_NORMAL;
    }



}
