/*
 * Builds the share permissions for one device. It starts from the product's permission list, drops
 * the permissions that the device's features cannot support, and then overlays the status and
 * update time of the device's own shared-to-others entries. Device data comes from DeviceCache,
 * and product lists come from ProductPermissionManager. Each public method reads the cache first
 * and asks the server only when the cached value is null. A device that is not in the cache yields
 * a single null or false instead of an error.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * device分享权限调度管理
 * <p/>
 * 分享给其他人的时候, 需要获取分享权限, 这个时候需要考虑到产品分享权限这一因素,
 * 最终结果是产品分享权限和设备分享权限的核集
 */
public class DevicePermissionManager {
    private List<DevSharePermission> devPermissionsList;

    private DevicePermissionManager() {

    }

    private static volatile DevicePermissionManager instance;

    /**
     * Lazily creates the one shared instance while holding the class lock.
     */
    public static DevicePermissionManager getInstance() {
        synchronized (DevicePermissionManager.class) {
            if (instance == null) {
                synchronized (DevicePermissionManager.class) {
                    if (instance == null) {
                        instance = new DevicePermissionManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 获取设备分享给了其它人的权限, 需要考虑产品权限的问题
     */
    public Observable<List<DevSharePermission>> getSharedToOtherPermission(final String accountName, final String devId) {
        // The cache is read at call time; if the device is missing, the method emits one null
        // value.
        final Device device = DeviceCache.getInstance().getDevice(devId);

        if (device != null) {
            List<String> devIds = new ArrayList<>();
            devIds.add(devId);
            //从本地获取分享权限, 同时从网络获取最新的分享权限
            Observable<List<DevSharePermission>> devPermission = Observable.concat(
                    Observable.just(device.getShareToOtherPermission(accountName)),
                    Velravik.get().getDeviceInfoService().getSharedToOthersDevPermission(1, devIds)
                            .flatMap(new Func1<GetSharedPermissionResult, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> call(GetSharedPermissionResult
                                                                                         getSharedPermissionResult) {
                                    // The response object is not read; once the request succeeds,
                                    // the list is read again from the same device object.
                                    return Observable.just(
                                            device.getShareToOtherPermission(accountName)
                                    );
                                }
                            })
            ).firstOrDefault(new ArrayList<DevSharePermission>(), new Func1<List<DevSharePermission>, Boolean>() {
                @Override
                public Boolean call(List<DevSharePermission> devSharePermissions) {
                    return (devSharePermissions != null);
                }
            });

            //获取产品权限
            Observable<List<DevSharePermission>> productPermission =
                    ProductPermissionManager.getInstance().getProductPermissions(device.getProductTypes().get(0))
                            .flatMap(new Func1<List<DevSharePermission>, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> call(List<DevSharePermission> devSharePermissions) {
                                    return filterProductPermission(devId, devSharePermissions);
                                }
                            });

            //根据设备权限过滤产品权限
            return Observable.zip(devPermission, productPermission,
                    new Func2<List<DevSharePermission>, List<DevSharePermission>, List<DevSharePermission>>() {
                        @Override
                        public List<DevSharePermission> call(List<DevSharePermission> devPermissions,
                                                             List<DevSharePermission> productPermission) {
                            List<DevSharePermission> resultPermissions = new ArrayList<>();
                            // The product entries are copies made in filterProductPermission, so
                            // setting status below does not change the lists cached by
                            // ProductPermissionManager.
                            resultPermissions.addAll(productPermission);
                            //根据设备权限过滤产品权限
                            if (devPermissions != null && devPermissions.size() > 0) {
                                for (DevSharePermission permissionTmp : resultPermissions) {
                                    boolean found = false;
                                    for (DevSharePermission permission : devPermissions) {
                                        // Entries match on permission value: a product entry with
                                        // value 3 takes the status and update time of the device
                                        // entry with value 3.
                                        if (permissionTmp.getPermissionValue() == permission.getPermissionValue()) {
                                            permissionTmp.setStatus(permission.getStatus());
                                            permissionTmp.setUpdateTime(permission.getUpdateTime());
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        //没找到权限, 代表这个权限关闭
                                        if (permissionTmp.getType() != 2 && permissionTmp.getStatus() == 1) {
                                            permissionTmp.setStatus(0);
                                        }
                                    }
                                }
                            }
                            return resultPermissions;
                        }
                    });
        } else {
            return Observable.just(null);
        }
    }

    /**
     * 操作获取分享给我的设备的权限时, 需要先从缓存取, 然后同步网络
     */
    public Observable<List<DevSharePermission>> getSharedToMeDevPermission(final String devId) {
        final Device dev = DeviceCache.getInstance().getDevice(devId);

        if (dev != null) {
            List<String> devIds = new ArrayList<>();
            devIds.add(devId);
            //先根据缓存, 再从网络获取权限列表
            return Observable.concat(
                    Observable.just(dev.getGivenPermissions()),
                    Velravik.get().getDeviceInfoService().getOtherSharedToMeDevPermission(1, devIds)
                            .flatMap(new Func1<GetSharedPermissionResult, Observable<List<DevSharePermission>>>() {
                                @Override
                                public Observable<List<DevSharePermission>> call(GetSharedPermissionResult getSharedPermissionResult) {
                                    return Observable.just(
                                            dev.getGivenPermissions()
                                    );
                                }
                            })
            ).takeFirst(new Func1<List<DevSharePermission>, Boolean>() {
                @Override
                public Boolean call(List<DevSharePermission> devSharePermissions) {
                    return (devSharePermissions != null);
                }
            });
        } else {
            return Observable.just(null);
        }
    }

    /**
     * 判断哪些产品可以显示分享界面
     */
    public Observable<Boolean> isSupportSharePermission(String devId) {
        final Device device = DeviceCache.getInstance().getDevice(devId);
        if (device == null) {
            return Observable.just(false);
        }

        List<ProductType> productTypes = device.getProductTypes();
        if (productTypes != null && productTypes.size() > 0) {
            // true only when a non-null product list arrives. If neither the cache nor the server
            // supplies one, getProductPermissions completes empty, and so this completes without
            // any value.
            return ProductPermissionManager.getInstance().getProductPermissions(productTypes.get(0))
                    .flatMap(new Func1<List<DevSharePermission>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<DevSharePermission> devPermissionList) {
                            if (devPermissionList != null) {
                                return Observable.just(true);
                            } else {
                                return Observable.just(false);
                            }
                        }
                    }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                        @Override
                        public Observable<? extends Boolean> call(Throwable throwable) {
                            // Any failure, such as a failed request, is reported as false instead
                            // of as an error.
                            return Observable.just(false);
                        }
                    });
        } else {
            return Observable.just(false);
        }
    }

    //根据设备支持的功能过滤产品权限, 结果为副本, 不改动传入的列表
    private Observable<List<DevSharePermission>> filterProductPermission(final String devId,
                                                                         final List<DevSharePermission> productPermissions) {
        return Observable.create(new Observable.OnSubscribe<List<DevSharePermission>>() {
            @Override
            public void call(Subscriber<? super List<DevSharePermission>> subscriber) {
                // The device is looked up again at subscription time, not when the method is
                // called.
                Device device = DeviceCache.getInstance().getDevice(devId);

                List<DevSharePermission> resultPermissions = new ArrayList<>();
                // A null product list or a device missing from the cache gives an empty list, and
                // the zip above then returns an empty result.
                if (productPermissions != null && device != null) {
                    boolean isSupportSpeaker = DeviceFeatureHelper.isSupportSpeaker(device);
                    boolean isSupportCloud = DeviceFeatureHelper.isSupportCloud(device);
                    boolean isSupportSD = DeviceFeatureHelper.isSupportSD(device);

                    Iterator<DevSharePermission> iterator = productPermissions.iterator();
                    while (iterator.hasNext()) {
                        DevSharePermission permission = iterator.next();

                        // Each permission tied to a device feature is dropped when that feature is
                        // absent: LIVE_TALK needs a speaker, SD_CARD_RECORD needs SD support and
                        // BRIDETIA needs cloud support.
                        if (permission.getPermissionValue() == SharePermission.LIVE_TALK.getValue() && !isSupportSpeaker) {
                            continue;
                        } else if (permission.getPermissionValue() == SharePermission.SD_CARD_RECORD.getValue() && !isSupportSD) {
                            continue;
                        } else if (permission.getPermissionValue() == SharePermission.BRIDETIA.getValue() && !isSupportCloud) {
                            continue;
                        } else {
                            // Adds a copy, which is why later status changes do not reach the
                            // input list.
                            resultPermissions.add(permission.getNewObj());
                        }
                    }
                }

                subscriber.onNext(resultPermissions);
                subscriber.onCompleted();
            }
        });
    }
}
