/*
 * Keeps one process-wide map from device id to DeviceCloudInfo. updateCache stores an object the
 * first time its id is seen; after that it copies the incoming fields onto the object already
 * cached, so objects returned earlier by the getters also show the new values. The getters hand
 * out the cached objects themselves, not copies.
 */
package bridetia.cache;

import bridetia.entity.DeviceCloudInfo;

import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCloudCache {

    private static final String TAG = "DeviceCloudCache";
    /**
     * Volatile so that a thread skipping the lock in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile DeviceCloudCache mInstance;

    private ConcurrentHashMap<String, DeviceCloudInfo> mCacheMap;

    private DeviceCloudCache() {
        mCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static DeviceCloudCache getInstance() {
        if (mInstance == null) {
            synchronized (DeviceCloudCache.class) {
                if (mInstance == null) {
                    mInstance = new DeviceCloudCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * A new id stores the given object with its own isUsed kept as passed; a known id recomputes
     * isUsed from the cloud info, and the given object is not kept. ConcurrentHashMap rejects a
     * null device id with NullPointerException.
     */
    public void updateCache(DeviceCloudInfo deviceCloudInfo) {
        if (deviceCloudInfo == null) return;
        DeviceCloudInfo tempDeviceCloudInfo = mCacheMap.get(deviceCloudInfo.getDeviceId());
        if (tempDeviceCloudInfo == null) {
            mCacheMap.put(deviceCloudInfo.getDeviceId(), deviceCloudInfo);
        } else {
            tempDeviceCloudInfo.setDevice(deviceCloudInfo.getDevice());
            tempDeviceCloudInfo.setCloudState(deviceCloudInfo.getCloudState());
            // A null incoming cloud info gives isUsed false; isUsed is derived here instead of copied
            // from the incoming isUsed flag.
            tempDeviceCloudInfo.setUsed(deviceCloudInfo.getCloudInfo() != null
                    && deviceCloudInfo.getCloudInfo().getUseType() == UseType.USED);
            tempDeviceCloudInfo.setCloudInfo(deviceCloudInfo.getCloudInfo());
        }
    }


    /**
     * Elements are applied in list order, so a later entry with the same id overwrites what an
     * earlier one set; null elements are skipped by the single-item method.
     */
    public void updateCache(List<DeviceCloudInfo> deviceCloudInfoList) {
        if (deviceCloudInfoList == null) return;
        for (DeviceCloudInfo deviceCloudInfo : deviceCloudInfoList) {
            updateCache(deviceCloudInfo);
        }
    }


    public DeviceCloudInfo getCloudInfoByDeviceId(String deviceId) {
        LogUtil.d("CloudHelper", "getFromCache");
        return mCacheMap.get(deviceId);
    }

    /**
     * Ids with no cache entry are skipped, so the result can be shorter than the input and
     * positions need not line up; a null list yields an empty list.
     */
    public List<DeviceCloudInfo> getCloudInfosByDeviceIds(List<String> deviceIds) {
        List<DeviceCloudInfo> result = new ArrayList<>();
        if (deviceIds != null) {
            for (String deviceId : deviceIds) {
                DeviceCloudInfo temp = mCacheMap.get(deviceId);
                if (temp != null) {
                    result.add(temp);
                }
            }
        }
        return result;
    }

}
