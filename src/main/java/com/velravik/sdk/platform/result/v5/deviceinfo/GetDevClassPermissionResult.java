/*
 * For each body entry, the permission JSON string is parsed by DevSharePermission, and the
 * resulting list is stored under the ProductType that getProductType returns for class_code.
 * getSharePermissionMap hands out the resulting map.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share permissions each product type offers, parsed from the JSON list the platform sends.
 */
public class GetDevClassPermissionResult extends PlatformApiResult<GetDevClassPermissionResponse> {
    private Map<ProductType, List<DevSharePermission>> sharePermissionMap;

    public GetDevClassPermissionResult(GetDevClassPermissionResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDevClassPermissionResponse response) {
        // A new map is built on every call, so with no body the getter returns an empty map rather
        // than null.
        sharePermissionMap = new HashMap<>();
        if (response.body == null) {
            return;
        }
        for (GetDevClassPermissionResponse.Body body : response.body) {
            List<DevSharePermission> permissions = DevSharePermission.parseProductPermissionFromJsonStr(body.permission);
            // An entry whose permission string parses to null is skipped, so its product type gets
            // no key.
            if (permissions != null) {
                // Keys come from getProductType, so entries whose class codes map to the same
                // ProductType share one key, and the later entry in body order overwrites the
                // earlier list.
                sharePermissionMap.put(ProductType.getProductType(body.class_code), permissions);
            }
        }
    }

    public Map<ProductType, List<DevSharePermission>> getSharePermissionMap() {
        return sharePermissionMap;
    }
}
