/*
 * Keeps an in-memory map of Device objects keyed by device id, reached through one lazily created
 * shared instance. Three updateDevice overloads each take an entry from a different server
 * response, reuse the cached Device for that id or create one, copy the response fields and the
 * current user's credentials onto it, then store it back. In two overloads, setDeviceType and
 * setProductType then derive the device type, IR support and trimmed product types, so they must
 * run after the product types and features are set. The removeDelete methods prune cached ids
 * missing from a fresh list, and the query methods filter the map's values by ownership, online
 * state, product type, device type or hub. release empties the map and drops the instance, so the
 * next getInstance call builds a new cache.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache
{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed cache to
     * other threads.
     */
    private static volatile DeviceCache mInstance;
    /**
     * Keyed by device id; the synchronized update methods and putDevice recreate it if release has
     * set it to null.
     */
    private ConcurrentHashMap<String, Device> mDeviceCacheMap = new ConcurrentHashMap<>();
    // A camera with any pan-tilt feature supports pan-tilt control.
    private static final EnumSet<Feature> PTZ_FEATURES = EnumSet.of(Feature.SUPPORT_PTZ_L_R,
            Feature.SUPPORT_PTZ_U_D, Feature.SUPPORT_PTZ_L_R_U_D, Feature.SUPPORT_PTZ_DD);

    private DeviceCache()
    {
    }

    /**
     * Returns the shared cache, creating it on first call; after release it creates a fresh, empty
     * one.
     */
    public static DeviceCache getInstance()
    {
        if (mInstance == null)
        {
            synchronized (DeviceCache.class)
            {
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if (mInstance == null)
                {
                    mInstance = new DeviceCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * Plug-response path; it does not touch sn, collection, share type, network methods, PTZ,
     * SD-card period, hub id or offline time, so those keep what an earlier update of the same id
     * stored.
     */
    public synchronized boolean updateDevice(PlugGetDeviceInfoResponse.PlugDeviceInfo deviceInfo)
    {
        if (deviceInfo == null)
            return false;

        if (mDeviceCacheMap == null)
        {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device cacheDevice = mDeviceCacheMap.get(deviceInfo.device_id);
        if (cacheDevice == null)
        {
            cacheDevice = new Device();
            cacheDevice.setDeviceId(deviceInfo.device_id);
        }
        // Every refresh stamps the device with the currently cached user's id and password.
        User user = UserCache.getCache().getUser();
        cacheDevice.setAccessAuth(user.getUserId(), user.getPassword());
        cacheDevice.setAlias(deviceInfo.like_name);
        // IPC is only a default here; setDeviceType below may replace it from the product types
        // and features.
        cacheDevice.setDeviceType(DeviceType.IPC);
        cacheDevice.setGetType(GetType.getGetType(deviceInfo.get_type));
        cacheDevice.setIp(deviceInfo.ipaddr);
        cacheDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        cacheDevice.setOwnerAccount(deviceInfo.owner_name);
        cacheDevice.setOwnerAlias(deviceInfo.owner_like_name);
        cacheDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        cacheDevice.setChannelNum(deviceInfo.channel_num);
        cacheDevice.setLocation(deviceInfo.location);
        cacheDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        cacheDevice.setProductConfig(deviceInfo.product_config);

        // Both helpers read the product types and features set above, so they must stay after
        // those setters.
        setDeviceType(cacheDevice);
        setProductType(cacheDevice);
        // Re-putting an existing entry stores the same object again; a new id inserts the newly
        // built Device.
        mDeviceCacheMap.put(cacheDevice.getDeviceId(), cacheDevice);
        return true;
    }

    /**
     * User device list path, which sets the widest set of fields, including share type, collection
     * type, hub id and offline time.
     */
    public synchronized boolean updateDevice(UserDeviceListResponse.DeviceInfo deviceInfo)
    {
        if (deviceInfo == null)
            return false;

        if (mDeviceCacheMap == null)
        {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device cacheDevice = mDeviceCacheMap.get(deviceInfo.device_id);
        if (cacheDevice == null)
        {
            cacheDevice = new Device();
            cacheDevice.setDeviceId(deviceInfo.device_id);
        }
        User user = UserCache.getCache().getUser();
        cacheDevice.setAccessAuth(user.getUserId(), user.getPassword());
        cacheDevice.setAlias(deviceInfo.like_name);
        cacheDevice.setDeviceType(DeviceType.IPC);
        cacheDevice.setSn(deviceInfo.sn);
        cacheDevice.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        cacheDevice.setGetType(GetType.getGetType(deviceInfo.get_type));
        cacheDevice.setIp(deviceInfo.ipaddr);
        cacheDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        cacheDevice.setOwnerAccount(deviceInfo.owner_name);
        cacheDevice.setOwnerAlias(deviceInfo.owner_like_name);
        cacheDevice.setShareType(ShareType.getShareType(deviceInfo.share_type));
        cacheDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        cacheDevice.setChannelNum(deviceInfo.channel_num);
        cacheDevice.setLocation(deviceInfo.location);
        cacheDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        cacheDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        // PTZ is true when the features share at least one member with PTZ_FEATURES, e.g. features
        // {SUPPORT_PTZ_U_D} gives true, an empty set gives false.
        cacheDevice.setSupportPtz(!Collections.disjoint(cacheDevice.getFeatures(), PTZ_FEATURES));
        cacheDevice.setSupportCheckSdcardRecordPeriod(cacheDevice.getFeatures().contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD));
        setDeviceType(cacheDevice);
        setProductType(cacheDevice);

        // This hub id is what getSubDeviceList matches against to list a hub's children.
        cacheDevice.setHubDeviceId(deviceInfo.hub_id);

        cacheDevice.setOfflineTime(deviceInfo.offline_time);

        mDeviceCacheMap.put(cacheDevice.getDeviceId(), cacheDevice);
        return true;
    }

    /**
     * 设置与界面相关产品类型 例如是否支持红外。
     */
    private void setProductType(Device cacheDevice)
    {
        // IR support is read before the trim below, so a shared IPC listing INFRARED_HUB keeps
        // supportIR true even though its product types become only IPC.
        cacheDevice.setSupportIR(cacheDevice.getProductTypes().contains(ProductType.INFRARED_HUB));

        // 非自己的 IPC 设备只保留 IPC 产品类型。
        if (cacheDevice.getProductTypes().contains(ProductType.IPC))
        {
            // Example: a shared device with [IPC, HUB] ends with [IPC], while an own device keeps
            // both.
            if (!DeviceHelper.isMyDevice(cacheDevice))
            {
                List<ProductType> productTypeList = new ArrayList<>();
                productTypeList.add(ProductType.IPC);
                cacheDevice.setProductTypes(productTypeList);
            }
        }
    }

    /**
     * 删除不在设备列表中的缓存设备
     */
    public void removeDeleteDevice(List<UserDeviceListResponse.DeviceInfo> existDeviceList)
    {
        if (mDeviceCacheMap != null)
        {
            // 列表为空时清空全部设备
            if (existDeviceList == null)
            {
                mDeviceCacheMap.clear();
                return;
            }
            // 设备列表中不存在的设备 进行删除。
            List<String> deviceIdList = new ArrayList<>(mDeviceCacheMap.keySet());
            for (UserDeviceListResponse.DeviceInfo deviceInfo : existDeviceList)
            {
                // Ids present in both the response and the cache are struck off, so what remains
                // are cached ids absent from the response; e.g. cache {A, B, C} and list [A, C, D]
                // leave [B], and D is not added.
                if (mDeviceCacheMap.containsKey(deviceInfo.device_id))
                {
                    deviceIdList.remove(deviceInfo.device_id);
                }
            }

            for (String deviceId : deviceIdList)
            {
                // Removal runs over the copied id list, not over the map's key set being read
                // above.
                mDeviceCacheMap.remove(deviceId);
            }
        }
    }

    /**
     * 删除不在设备列表中的缓存设备
     */
    public void removeDeletePlugDevice(List<PlugGetDeviceInfoResponse.PlugDeviceInfo> existDeviceList)
    {
        // Same pruning as removeDeleteDevice, fed by the plug device list; a null list clears the
        // whole cache.
        if (mDeviceCacheMap != null)
        {
            // 列表为空时清空全部设备
            if (existDeviceList == null)
            {
                mDeviceCacheMap.clear();
                return;
            }
            // 设备列表中不存在的设备 进行删除。
            List<String> deviceIdList = new ArrayList<>(mDeviceCacheMap.keySet());
            for (PlugGetDeviceInfoResponse.PlugDeviceInfo deviceInfo : existDeviceList)
            {
                if (mDeviceCacheMap.containsKey(deviceInfo.device_id))
                {
                    deviceIdList.remove(deviceInfo.device_id);
                }
            }

            for (String deviceId : deviceIdList)
            {
                mDeviceCacheMap.remove(deviceId);
            }
        }
    }

    /**
     * Attaches each ROM check result to the cached device whose id matches the entity's deviceId.
     */
    public void updateRomState(List<RomCheckEntity> romCheckEntities)
    {
        if (romCheckEntities != null)
        {

            for (RomCheckEntity entity : romCheckEntities)
            {
                Device device = getDevice(entity.deviceId);
                device.setRomInfo(entity);
            }
        }
    }

    /**
     * The first matching branch wins, so order decides the type; if none matches, or an NVR or DVR
     * has null features, the type set by the caller stays.
     */
    private void setDeviceType(Device cacheDev)
    {
        if (cacheDev == null || cacheDev.getProductTypes() == null)
        {
            return;
        }
        // Only an own device with both IPC and HUB becomes IPC_HUB; a shared one falls through to
        // the later branches.
        if (cacheDev.getProductTypes().contains(ProductType.IPC)
                && cacheDev.getProductTypes().contains(ProductType.HUB)
                && DeviceHelper.isMyDevice(cacheDev))
        {
            cacheDev.setDeviceType(DeviceType.IPC_HUB);
        }
        else if (cacheDev.getProductTypes().contains(ProductType.IPC)
                && (cacheDev.getFeatures().contains(Feature.FISH_EYE)
                || cacheDev.getFeatures().contains(Feature.FISH_EYE_EXTERNAL)
                || cacheDev.getFeatures().contains(Feature.BRINOVIO_720_FISH_EYE)))
        {
            cacheDev.setDeviceType(DeviceType.FISH_EYE_IPC);
        }
        else if (cacheDev.getProductTypes().contains(ProductType.IPC)
                || (cacheDev.getProductTypes().contains(ProductType.IPC)
                && cacheDev.getProductTypes().contains(ProductType.HUB))
                && !DeviceHelper.isMyDevice(cacheDev))
        {
            cacheDev.setDeviceType(DeviceType.IPC);
        }
        else if (cacheDev.getProductTypes().contains(ProductType.NVR))
        {
            if (cacheDev.getFeatures() != null)
            {
                if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN))
                {
                    cacheDev.setDeviceType(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
                }
                else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN))
                {
                    cacheDev.setDeviceType(DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL);
                }
                else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT))
                {
                    cacheDev.setDeviceType(DeviceType.NVR_SPLIT);
                }
                else
                {
                    cacheDev.setDeviceType(DeviceType.NVR);
                }
            }
        }
        else if (cacheDev.getProductTypes().contains(ProductType.DVR))
        {
            if (cacheDev.getFeatures() != null)
            {
                if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_MULTI_CHAN))
                {
                    cacheDev.setDeviceType(DeviceType.DVR_NO_MIX_MULTI_CHANNEL);
                }
                else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_NO_MULTI_CHAN))
                {
                    cacheDev.setDeviceType(DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL);
                }
                else if (cacheDev.getFeatures().contains(Feature.DVR_OR_NVR_TYPE_SPLIT))
                {
                    cacheDev.setDeviceType(DeviceType.DVR_SPLIT);
                }
                else
                {
                    cacheDev.setDeviceType(DeviceType.DVR);
                }
            }
        }
        else if (cacheDev.getProductTypes().contains(ProductType.DOORBELL))
        {
            cacheDev.setDeviceType(DeviceType.RING);
        }
        else if (cacheDev.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR))
        {
            cacheDev.setDeviceType(DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA);
        }
        else if (cacheDev.getProductTypes().contains(ProductType.DV))
        {
            cacheDev.setDeviceType(DeviceType.DV);
        }
    }

    /**
     * Inserts only when the id is not cached yet; an existing entry is kept unchanged, unlike
     * updateDevice, which overwrites fields.
     */
    public synchronized void putDevice(Device device)
    {
        if (device == null)
        {
            return;
        }
        if (mDeviceCacheMap == null)
        {
            mDeviceCacheMap = new ConcurrentHashMap<>();
        }
        Device cacheDevice = mDeviceCacheMap.get(device.getDeviceId());
        if (cacheDevice == null)
        {
            mDeviceCacheMap.put(device.getDeviceId(), device);
        }
    }

    /**
     * Sub-device path; it neither calls setDeviceType nor setProductType, so the type stays IPC
     * and supportIR is not recomputed here.
     */
    public synchronized boolean updateDevice(SubDeviceListResponse.SubDeviceInfo deviceInfo)
    {
        if (deviceInfo == null)
            return false;

        if (mDeviceCacheMap == null)
        {
            mDeviceCacheMap = new ConcurrentHashMap<String, Device>();
        }
        Device cacheDevice = mDeviceCacheMap.get(deviceInfo.device_id);
        if (cacheDevice == null)
        {
            cacheDevice = new Device();
            cacheDevice.setDeviceId(deviceInfo.device_id);
        }

        User user = UserCache.getCache().getUser();
        cacheDevice.setAccessAuth(user.getUserId(), user.getPassword());
        cacheDevice.setDeviceType(DeviceType.IPC);
        cacheDevice.setSn(deviceInfo.sn);
        cacheDevice.setCollectionType(CollectionType.getCollectionType(deviceInfo.is_like));
        cacheDevice.setIp(deviceInfo.ipaddr);
        cacheDevice.setOnlineType(OnlineType.getOnlineType(deviceInfo.online));
        cacheDevice.setOwnerAccount(deviceInfo.owner_name);
        cacheDevice.setOwnerAlias(deviceInfo.owner_like_name);
        cacheDevice.setShareType(ShareType.getShareType(deviceInfo.share_type));
        cacheDevice.setProductTypes(ProductType.handleDeviceProductCodeArg(deviceInfo.class_code));
        cacheDevice.setAlias(deviceInfo.like_name);
        cacheDevice.setChannelNum(deviceInfo.channel_num);
        cacheDevice.setLocation(deviceInfo.location);
        cacheDevice.setSupportNetworkConfigureMethods(NetworkConfigureMethod.handleDeviceNetworkConfigure(deviceInfo.sup_netset));
        cacheDevice.setFeatures(Feature.handlerDeviceFeatures(deviceInfo.device_feature));
        cacheDevice.setSupportPtz(!Collections.disjoint(cacheDevice.getFeatures(), PTZ_FEATURES));
        cacheDevice.setSupportCheckSdcardRecordPeriod(cacheDevice.getFeatures().contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD));

        cacheDevice.setHubDeviceId(deviceInfo.hub_id);

        mDeviceCacheMap.put(cacheDevice.getDeviceId(), cacheDevice);
        return true;
    }

    /**
     * Unknown ids are ignored, so constraints can only be attached after the device has been
     * cached.
     */
    public synchronized void updateIotDeviceConstraint(String deviceId, HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap)
    {
        if (containDevice(deviceId))
        {
            Device device = getDevice(deviceId);
            device.setConstraintHashMap(constraintHashMap);
        }
    }

    /**
     * Matching is case-insensitive by lowercasing both sides; a null ownerAccount changes nothing.
     */
    public synchronized void updateDeviceAccountAlias(String ownerAccount, String ownerAlias)
    {
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null && ownerAccount != null)
        {
            Collection<Device> deviceCollection = mDeviceCacheMap.values();
            for (Device device : deviceCollection)
            {
                if (device.getOwnerAccount().toLowerCase().equals(ownerAccount.toLowerCase()))
                {
                    device.setOwnerAlias(ownerAlias);
                }
            }
        }
    }

    /**
     * Returns null when the id is not cached; otherwise whatever map the device holds, which may
     * itself be null.
     */
    public synchronized HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstraintMap(String deviceId)
    {
        if (containDevice(deviceId))
        {
            Device device = getDevice(deviceId);
            return device.getConstraintHashMap();
        }
        return null;
    }

    /**
     * Returns null when the id is not cached, the device has no constraint map, or the map has no
     * entry for funcClass.
     */
    public synchronized HashMap<SupportControlCmd, IotDeviceConstraint> getIotDeviceConstraint(String deviceId, Class<? extends BaseFunc> funcClass)
    {
        if (containDevice(deviceId))
        {
            Device device = getDevice(deviceId);
            HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> constraintHashMap = device.getConstraintHashMap();
            if (constraintHashMap != null)
            {
                return constraintHashMap.get(funcClass);
            }
        }
        return null;
    }

    /**
     * True only when an entry was actually removed; false for an unknown id or after release.
     */
    public boolean removeDevice(String deviceId)
    {
        if (mDeviceCacheMap != null && mDeviceCacheMap.remove(deviceId) != null)
        {
            return true;
        }
        return false;
    }

    public boolean containDevice(String deviceId)
    {
        if (deviceId == null) return false;
        if (mDeviceCacheMap.containsKey(deviceId))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a null or uncached id.
     */
    public synchronized Device getDevice(String deviceId)
    {
        if (containDevice(deviceId))
        {
            return mDeviceCacheMap.get(deviceId);
        }
        return null;
    }

    public synchronized void updateDeviceAlias(String deviceId, String newAlias)
    {
        Device device = getDevice(deviceId);
        if (device != null)
        {
            device.setAlias(newAlias);
        }
    }

    /**
     * The list is a new copy, so changing it leaves the cache alone, but it holds the same Device
     * objects as the map.
     */
    public List<Device> getAllDevices()
    {
        if (mDeviceCacheMap != null)
        {
            return new ArrayList<>(mDeviceCacheMap.values());
        }
        return new ArrayList<>();
    }

    /**
     * Same as the four-argument form with online-only and single-product-type filters off.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMyDevice)
    {
        return getDeviceByProductType(productType, onlyMyDevice, false);
    }

    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMyDevice, boolean onlyOnline)
    {
        return getDeviceByProductType(productType, onlyMyDevice, onlyOnline, false);
    }

    /**
     * Filters run in order: ownership, then online state, then single type, then product match.
     * With isSingProductType true, a [IPC, HUB] device asked for IPC is skipped; with false it is
     * returned.
     */
    public List<Device> getDeviceByProductType(ProductType productType, boolean onlyMyDevice, boolean onlyOnline, boolean isSingProductType)
    {
        List<Device> devArraylist = new ArrayList<>();
        List<ProductType> productTypeList = null;
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null)
        {
            Collection<Device> deviceCollection = mDeviceCacheMap.values();
            for (Device device : deviceCollection)
            {
                if (onlyMyDevice && !DeviceHelper.isMyDevice(device))
                {
                    continue;
                }
                // Only OFFLINE is excluded here, so any other online state passes, unlike
                // getDeviceByDeviceType, which keeps only ONLINE.
                if (onlyOnline && device.getOnlineType() == OnlineType.OFFLINE)
                {
                    continue;
                }
                productTypeList = device.getProductTypes();
                // 只取单一产品类型的设备
                if (isSingProductType && productTypeList != null && productTypeList.size() > 1) continue;
                if (productTypeList == null || !productTypeList.contains(productType))
                {
                    continue;
                }
                else
                {
                    devArraylist.add(device);
                }
            }
        }
        return devArraylist;
    }

    public List<Device> getDeviceByDeviceType(DeviceType deviceType, boolean onlyMyDevice, boolean onlyOnline)
    {
        List<Device> devArraylist = new ArrayList<>();
        if (mDeviceCacheMap != null && mDeviceCacheMap.values() != null)
        {
            Collection<Device> deviceCollection = mDeviceCacheMap.values();
            for (Device device : deviceCollection)
            {
                if (onlyMyDevice && !DeviceHelper.isMyDevice(device))
                {
                    continue;
                }
                // Stricter than getDeviceByProductType: any state other than ONLINE is dropped.
                if (onlyOnline && device.getOnlineType() != OnlineType.ONLINE)
                {
                    continue;
                }
                if (deviceType != device.getDeviceType())
                {
                    continue;
                }
                else
                {
                    devArraylist.add(device);
                }
            }
        }
        return devArraylist;
    }

    public List<Device> getSubDeviceList(String hubDeviceId)
    {
        List<Device> devArraylist = new ArrayList<>();
        if (hubDeviceId != null && mDeviceCacheMap != null
                && mDeviceCacheMap.values() != null && !mDeviceCacheMap.isEmpty())
        {
            Collection<Device> deviceCollection = mDeviceCacheMap.values();
            for (Device device : deviceCollection)
            {
                // Hub ids compare case-insensitively, and the hub itself is left out even when its
                // own hub id equals its device id.
                if (hubDeviceId.equalsIgnoreCase(device.getHubDeviceId())
                        && !hubDeviceId.equalsIgnoreCase(device.getDeviceId()))
                {
                    devArraylist.add(device);
                }
            }
        }
        return devArraylist;
    }

    public boolean isEmpty()
    {
        return mDeviceCacheMap.isEmpty();
    }

    /**
     * Clears and nulls the map and the shared instance; callers must go through getInstance again
     * to get a working cache.
     */
    public synchronized void release()
    {
        mDeviceCacheMap.clear();
        mDeviceCacheMap = null;
        mInstance = null;
    }

    /**
     * Returns own devices plus shared ones whose share permission grants alarm push.
     */
    public List<Device> getAllDynamicDevices()
    {
        List<Device> deviceList = new ArrayList<>();

        if (mDeviceCacheMap != null)
        {
            Collection<Device> deviceCollection = mDeviceCacheMap.values();
            for (Device device : deviceCollection)
            {
                if (DeviceHelper.isMyDevice(device))
                {
                    deviceList.add(device);
                }
                else
                {
                    if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device))
                    {
                        deviceList.add(device);
                    }
                }
            }
        }
        return deviceList;
    }

    /**
     * Returns own devices only, by the same ownership test getAllDynamicDevices uses.
     */
    public List<Device> getAllMyDevices()
    {
        List<Device> deviceList = new ArrayList<>();

        if (mDeviceCacheMap != null)
        {
            Collection<Device> deviceCollection = mDeviceCacheMap.values();
            for (Device device : deviceCollection)
            {
                if (DeviceHelper.isMyDevice(device))
                {
                    deviceList.add(device);
                }
            }
        }
        return deviceList;
    }
}
