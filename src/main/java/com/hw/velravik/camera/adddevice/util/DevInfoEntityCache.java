/*
 * Keeps one process-wide map of device info entries, keyed by device ID and created lazily through
 * a double-checked singleton. Writers either merge into the cached entry or store a new entity,
 * and a search list is folded in one entry at a time. Readers get either a snapshot list or a
 * single entry. sortList orders any list by added state, then online state, then ID, and clear
 * empties the map.
 */
package com.hw.velravik.camera.adddevice.util;

import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DevInfoEntityCache {

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile DevInfoEntityCache mInstance = null;

    /**
     * A concurrent map lets the unsynchronized getters read while the synchronized writers are
     * changing it.
     */
    private Map<String, DeviceInfoEntity> mCacheMap = new ConcurrentHashMap<>();

    private DevInfoEntityCache() {
    }

    public static final DevInfoEntityCache getInstance(){
        if (mInstance == null) {
            synchronized (DevInfoEntityCache.class) {
                if (mInstance == null) {
                    mInstance = new DevInfoEntityCache();
                }
            }
        }

        return mInstance;
    }

    /**
     * 更新单个设备信息
     * @param entity
     */
    public synchronized void updateDevInfo(DeviceInfoEntity entity){
        if (entity == null) {
            return ;
        }

        // An existing entry is updated in place, so an object already returned by
        // getDeviceInfoEntity shows the new values. For an unknown ID, a new entity is built from
        // the argument, and the argument itself is not stored.
        DeviceInfoEntity cacheEntitiy = mCacheMap.get(entity.getDeviceId());
        if (cacheEntitiy != null) {
            cacheEntitiy.update(entity);
        } else {
            cacheEntitiy = new DeviceInfoEntity(entity);
        }
        // put runs in both branches; for an existing entry it stores the same object again under
        // the same key.
        mCacheMap.put(entity.getDeviceId(), cacheEntitiy);
    }

    /**
     * 更新搜索到的设备信息
     * @param devs
     */
    public synchronized void updateSearchDevList(List<DeviceInfoEntity> devs){
        if (devs == null) {
            return ;
        }
        for(DeviceInfoEntity entity : devs){
            // The lock is reentrant, so calling the synchronized updateDevInfo from here does not
            // block. Null elements are skipped by its guard, and a repeated ID merges into the
            // entry stored earlier in the same list.
            updateDevInfo(entity);
        }
    }

    public List<DeviceInfoEntity> getDeviceInfoEntityList(){
        // The result is a new list over the current values, so sorting or trimming it leaves the
        // map untouched, though the entities themselves are shared.
        List<DeviceInfoEntity> entityList = new ArrayList<>(mCacheMap.values());
        return entityList;
    }

    public DeviceInfoEntity getDeviceInfoEntity(String devId){
        return mCacheMap.get(devId);
    }

    //排序：添加状态 > 在线状态 > 设备ID
    public void sortList(List<DeviceInfoEntity> list) {
        Collections.sort(list, new Comparator<DeviceInfoEntity>() {
            @Override
            public int compare(DeviceInfoEntity lhs, DeviceInfoEntity rhs) {
                AddedState lhsAddState = lhs.getAddedState();
                AddedState rhsAddState = rhs.getAddedState();

                // Added state sorts ascending, so an entry with state number 0 comes before one
                // with 1.
                if (lhsAddState.getNum() < rhsAddState.getNum()) {
                    return -1;
                } else if (lhsAddState.getNum() > rhsAddState.getNum()) {
                    return 1;
                }
                // else 添加状态相同

                OnlineType lhsOnlineType = lhs.getOnlineType();
                // Standby counts as online, so a standby device and an online device with equal
                // added state fall through to the ID comparison.
                if (lhsOnlineType == OnlineType.SUSPEND) {//待机的显示为在线
                    lhsOnlineType = OnlineType.ONLINE;
                }
                OnlineType rhsOnlineType = rhs.getOnlineType();
                if (rhsOnlineType == OnlineType.SUSPEND) {//待机的显示为在线
                    rhsOnlineType = OnlineType.ONLINE;
                }
                // Online state sorts descending, the reverse of added state; for example, number 1
                // comes before number 0.
                if (lhsOnlineType.getNum() > rhsOnlineType.getNum()) {
                    return -1;
                } else if (lhsOnlineType.getNum() < rhsOnlineType.getNum()) {
                    return 1;
                }

                // 设备ID忽略大小写排序
                return lhs.getDeviceId().compareToIgnoreCase(rhs.getDeviceId());
            }
        });
    }

    public synchronized void clear(){
        // Clearing only happens when the map holds at least one entry; on an empty map this method
        // does nothing.
        if (mCacheMap.size() > 0) {
            mCacheMap.clear();
        }
    }
}
