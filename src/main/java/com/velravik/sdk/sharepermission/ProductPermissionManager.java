/*
 * Keeps an in-memory map from product type to its share permission list and answers lookups from
 * it first. The server is only asked when the map has no list for the type. A server response
 * replaces the whole map, and updateProductPermission replaces it in the same way. The map is
 * created lazily, so until the first fill, cache reads emit nothing.
 */
package com.velravik.sdk.sharepermission;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ProductPermissionManager {
    private Map<ProductType, List<DevSharePermission>> productPermissionsMap;

    private ProductPermissionManager() {

    }

    private static volatile ProductPermissionManager instance;

    public static ProductPermissionManager getInstance() {
        synchronized (ProductPermissionManager.class) {
            if (instance == null) {
                synchronized (ProductPermissionManager.class) {
                    if (instance == null) {
                        instance = new ProductPermissionManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 先从缓存, 再从网络获取产品权限
     */
    public Observable<List<DevSharePermission>> getProductPermissions(final ProductType productType) {
        // concat asks the server only after the cache Observable completes, and takeFirst stops at
        // the first non-null list. The result is at most one list; if neither source has one, the
        // stream completes empty.
        return Observable.concat(
                //从缓存和网络读取, 取第一个非空的
                getProductPermissionForCache(productType),
                getProductPermissionFromServer(productType)
        ).takeFirst(new Func1<List<DevSharePermission>, Boolean>() {
            @Override
            public Boolean call(List<DevSharePermission> devSharePermissions) {
                if (devSharePermissions != null) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private Observable<List<DevSharePermission>> getProductPermissionForCache(final ProductType productType) {
        return Observable.create(new Observable.OnSubscribe<List<DevSharePermission>>() {
            @Override
            public void call(Subscriber<? super List<DevSharePermission>> subscriber) {
                // Before the map exists, nothing is emitted and the stream completes, so concat
                // falls through to the server.
                if (productPermissionsMap != null) {
                    List<DevSharePermission> permissions = productPermissionsMap.get(productType);
                    if (permissions != null) {
                        subscriber.onNext(permissions);
                    } else {
                        // The null is emitted so that takeFirst skips it and the server is asked
                        // instead.
                        subscriber.onNext(null);
                    }
                }
                subscriber.onCompleted();
            }
        });
    }

    private Observable<List<DevSharePermission>> getProductPermissionFromServer(final ProductType productType) {
        List<ProductType> productTypes = new ArrayList<>();
        productTypes.add(productType);
        return Velravik.get().getDeviceInfoService().getDevClassPermission(1, productTypes)
                .flatMap(new Func1<GetDevClassPermissionResult, Observable<List<DevSharePermission>>>() {
                    @Override
                    public Observable<List<DevSharePermission>> call(GetDevClassPermissionResult getDevClassPermissionResult) {
                        Map<ProductType, List<DevSharePermission>> productPermissionLists = getDevClassPermissionResult.getSharePermissionMap();

                        //存入缓存
                        if (productPermissionLists != null) {
                            // The response replaces every cached type, so types missing from this
                            // response are dropped from the cache.
                            if (productPermissionsMap == null) {
                                productPermissionsMap = new HashMap<>();
                            } else {
                                productPermissionsMap.clear();
                            }
                            productPermissionsMap.putAll(productPermissionLists);
                            // The list for the requested type may be null, in which case takeFirst
                            // lets it pass without emitting.
                            return Observable.just(productPermissionLists.get(productType));
                        } else {
                            return null;
                        }
                    }
                });
    }

    /**
     * putAll copies the mappings but shares the lists themselves. A null argument makes putAll
     * throw after the old cache has already been cleared.
     */
    public void updateProductPermission(Map<ProductType, List<DevSharePermission>> productPermissionsMap) {
        if (this.productPermissionsMap == null) {
            this.productPermissionsMap = new HashMap<>();
        } else {
            this.productPermissionsMap.clear();
        }
        this.productPermissionsMap.putAll(productPermissionsMap);
    }

}
