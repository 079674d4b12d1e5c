/*
 * Loads the share permissions that each device's product type allows, stores the full answer in
 * the ProductPermissionManager singleton, and gives the view one permission list per collected
 * product type. Product types are gathered first, and that same list both forms the request and
 * orders the lists handed back, so positions line up with it.
 */
package com.hw.velravik.camera.share.presenter;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.sharepermission.ProductPermissionManager;
import com.hw.velravik.camera.share.view.ShareDevicePermissionViewInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShareDevicePermissionPresenterImpl {
    private Context mContext;
    /**
     * Held strongly for the presenter's whole life; the null checks only guard against a view
     * passed in as null.
     */
    private ShareDevicePermissionViewInterface mIView;

    public ShareDevicePermissionPresenterImpl(Context context, ShareDevicePermissionViewInterface iView) {
        mContext = context;
        mIView = iView;
    }

    public void getDevicesPermissions(List<Device> devices) {
        // Only the first product type of each device counts, and devices without one are skipped,
        // so this list can be shorter than devices. Example: devices A (type X), B (no types) and
        // C (type X) give [X, X] and two lists back, matching A and C.
        final ArrayList<ProductType> productTypes = new ArrayList<>();
        if (devices != null) {
            for (Device device : devices) {
                List<ProductType> devtypes = device.getProductTypes();
                if (devtypes != null && devtypes.size() > 0) {
                    productTypes.add(device.getProductTypes().get(0));
                }
            }

        }

        Velravik
                .get()
                .getDeviceInfoService()
                .getDevClassPermission(1, productTypes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevClassPermissionResult>() {
                    @Override
                    public void call(GetDevClassPermissionResult getDevClassPermissionResult) {
                        Map<ProductType, List<DevSharePermission>> sharePermissionMap = getDevClassPermissionResult.getSharePermissionMap();
                        // The manager is updated with the whole map before the view is checked, so
                        // the cache is filled even when there is no view.
                        ProductPermissionManager.getInstance().updateProductPermission(sharePermissionMap);
                        if (mIView != null) {
                            List<List<DevSharePermission>> sharePermissionsList = new ArrayList<>();
                            for (ProductType productType : productTypes) {
                                // Each permission passes through getNewObj() before reaching the
                                // view, and a type absent from the map gets an empty list so
                                // positions stay aligned with productTypes.
                                List<DevSharePermission> devicePermissions = sharePermissionMap.get(productType);
                                if (devicePermissions != null) {
                                    ArrayList<DevSharePermission> newDevicePermissions = new ArrayList<>();
                                    for (DevSharePermission devicePermission : devicePermissions) {
                                        newDevicePermissions.add(devicePermission.getNewObj());
                                    }
                                    sharePermissionsList.add(newDevicePermissions);
                                } else {
                                    sharePermissionsList.add(new ArrayList<DevSharePermission>());
                                }
                            }
                            mIView.onGetDevicesPermissionSuccess(sharePermissionsList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mIView != null) {
                            // Any error gives a failure callback with no detail.
                            mIView.onGetDevicesPermissionFailed();
                        }
                    }
                });
    }

}
