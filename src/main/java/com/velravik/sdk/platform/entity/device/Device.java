/*
 * Describes one platform device on top of LanDevice's network identity, adding account, sharing,
 * location, capability and audio settings. Instances come from the no-arg constructor plus
 * setters, from a copy of another Device, from a LanDevice, or from
 * createDefaultInfraredSubDevice, which links a child to its hub through hubDeviceId. setLocation
 * and setIp mirror their values into locationBaseInfo so the two views agree. The getCmdDeviceInfo
 * overloads and getVideoDeviceInfo build CmdDeviceInfo descriptors for command, video or audio
 * links, caching the video one. Share permissions are held per account in a map and in a separate
 * given-permission list.
 */
package com.velravik.sdk.platform.entity.device;

import android.text.TextUtils;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;
import com.velravik.sdk.platform.constant.device.NetworkConfigureMethod;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.device.ShareType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.extend.AudioRecordExtendData;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.platform.entity.device.extend.BrinovioExtendData;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.sharepermission.DevSharePermission;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备
 */
public class Device extends LanDevice implements Serializable {

    /**
     * A fixed serial id keeps serialized forms compatible as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -4484270148821816959L;

    //-------------------sdk常量----------------------------
    private static final int DEFAULT_AUDIO_TRACK_SAMPLE_RATE = 8000;
    /**
     * This constant and the track-rate constant above are the 8000 fallbacks that
     * getAudioRecordSampleRate and getAudioTrackSampleRate return, but only when the matching
     * extend-data field is null.
     */
    private static final int DEFAULT_AUDIO_RECORD_SAMPLE_RATE = 8000;

    //---------------- 设备属性  ---------------

    /** 是否为Eapil设备**/
    private boolean isBrinovioDevice = false;
    /** 是否已同步到hilink**/
    private boolean isSyncedToHilink;

    /**
     * Starts true, unlike the other support flags, so a device counts as supporting this until
     * setSupportSafeGuard(false) is called.
     */
    private boolean isSupportSafeGuard = true;

    /**
     * Cached descriptor. getVideoDeviceInfo is the only method that writes it; it and
     * getCmdDeviceInfo(boolean) reuse it only when its connect way matches the one they need.
     */
    private CmdDeviceInfo mCmdDeviceInfo;
    /**
     * 设备别名
     */
    protected String alias;
    /**
     * 设备所在位置
     */
    protected String location;
    /**
     * 设备所在位置的相关属性
     */
    protected LocationBaseInfo locationBaseInfo;
    /**
     * 设备的拥有者账号
     */
    protected String ownerAccount;
    /**
     * 设备所拥有者别名
     */
    protected String ownerAlias;
    /**
     * 设备的获取类别
     */
    protected GetType getType;
    /**
     * 设备的在线类型
     */
    protected OnlineType onlineType;
    /**
     * 设备的采集类别
     */
    protected CollectionType collectionType;
    /**
     * 设备的分享类型
     */
    protected ShareType shareType;
    /**
     * 设备的产品类型
     */
    protected List<ProductType> productTypes;
    /**
     * 设备所支持的网络配置方式
     */
    protected List<NetworkConfigureMethod> networkConfigureMethods;
    /**
     * 设备所支持的其他功能特性
     */
    protected Set<Feature> features;
    /**
     * 主设备ID
     */
    protected String hubDeviceId;
    /**
     * 设备离线的时间
     */
    protected long offlineTime;

    protected DeviceExtendData extendData;
    /**
     * 安心服务状态
     */
    protected AssuranceServState servState;

    protected String productConfig;

    /**
     * Always returns true, whatever isBrinovioDevice holds.
     */
    public boolean isBrinovioDevice() {
        return true;
    }

    public boolean isSupportSafeGuard() {
        return isSupportSafeGuard;
    }

    public void setSupportSafeGuard(boolean supportSafeGuard) {
        isSupportSafeGuard = supportSafeGuard;
    }

    public DeviceExtendData getExtendData() {
        return extendData;
    }

    public void setExtendData(DeviceExtendData extendData) {
        this.extendData = extendData;
    }

    /**
     * Leaves every field at its default. createDefaultInfraredSubDevice uses it and then fills
     * fields through setters; locationBaseInfo stays null until setLocation or setIp runs.
     */
    public Device(){

    }

    /**
     * 拷贝构造器
     */
    public Device(Device device) {
        // Most values are read through the source's getters. Fields not assigned here, such as the
        // credentials from setAccessAuth, the photo, the ROM info and the share permissions, keep
        // their defaults in the copy.
        this.deviceId = device.getDeviceId();
        this.alias = device.getAlias();
        this.sn = device.getSn();
        this.deviceType = device.getDeviceType();
        this.channelNum = device.getChannelNum();
        this.location = device.getLocation();
        this.ip = device.getIp();
        this.offlineTime = device.offlineTime;
        // In a freshly built object locationBaseInfo is still null, so the first branch runs and
        // builds it from the location and ip copied above; that is why those two are assigned
        // before this step.
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo(location, ip);
        } else {
            locationBaseInfo.setLocation(location);
            locationBaseInfo.setIpAddress(ip);
        }
        this.ownerAccount = device.getOwnerAccount();
        this.ownerAlias = device.getOwnerAlias();
        this.getType = device.getGetType();
        this.onlineType = device.getOnlineType();
        this.collectionType = device.getCollectionType();
        this.shareType = device.getShareType();
        // The product type list, the network method list and the feature set are shared by
        // reference with the source, so a change to one list or set shows on both devices.
        this.productTypes = device.getProductTypes();
        this.networkConfigureMethods = device.getSupportNetworkConfigureMethods();
        this.features = device.getFeatures();
        this.apiVersion = device.getApiVersion();
        this.netmask = device.getNetmask();
        this.p2pPort = device.getP2pPort();
        // getHubDeviceId falls back to the source's deviceId, so copying a device that has no hub
        // stores the device's own id as the copy's hubDeviceId.
        this.hubDeviceId = device.getHubDeviceId();
        // The audio extend-data objects are also shared by reference, and they replace the fresh
        // ones that the field initializers created before this body ran.
        this.audioTrackExtendData = device.getAudioTrackExtendData();
        this.audioRecordExtendData = device.getAudioRecordExtendData();
    }

    /**
     * Builds a device from a LanDevice and treats it as online, not collected and not shared;
     * location stays null, so locationBaseInfo holds only the ip.
     */
    public Device(LanDevice device) {
        this.deviceId = device.getDeviceId();
        this.sn = device.getSn();
        this.deviceType = device.getDeviceType();
        this.channelNum = device.getChannelNum();
        this.ip = device.getIp();
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo();
            locationBaseInfo.setIpAddress(ip);
        } else {
            locationBaseInfo.setIpAddress(ip);
        }
        this.apiVersion = device.getApiVersion();
        this.netmask = device.getNetmask();
        this.p2pPort = device.getP2pPort();
        // Runs after deviceId is copied, so the alias defaults to that id.
        this.alias = deviceId;
        this.onlineType = OnlineType.ONLINE;
        this.collectionType = CollectionType.NOT_COLLECT;
        this.shareType = ShareType.NONE;
    }

    /**
     * Builds a child that takes the parent's credentials, location, owner and share settings and
     * does not set a deviceId of its own. hubDeviceId is set from the parent's raw deviceId field,
     * not from getHubDeviceId, so a parent with an empty hub stores its own id here.
     */
    public static Device createDefaultInfraredSubDevice(Device device) {
        Device infraredDev = new Device();
        infraredDev.setAccessAuth(device.getUserId(), device.getPassword());
        infraredDev.setGetType(device.getGetType());
        infraredDev.setLocation(device.getLocation());
        infraredDev.setHubDeviceId(device.deviceId);
        infraredDev.setOfflineTime(device.offlineTime);
        // Marked online whatever the parent's onlineType is.
        infraredDev.setOnlineType(OnlineType.ONLINE);
        infraredDev.setOwnerAccount(device.getOwnerAccount());
        infraredDev.setOwnerAlias(device.getOwnerAlias());
        infraredDev.setShareType(device.getShareType());
        return infraredDev;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Mirrors the value into locationBaseInfo and creates that object on first use, so
     * getLocationBaseInfo agrees with getLocation; assigning the field directly would skip this.
     */
    public void setLocation(String location) {
        this.location = location;
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo();
            locationBaseInfo.setLocation(location);
        } else {
            locationBaseInfo.setLocation(location);
        }
    }

    @Override
    public void setIp(String ip) {
        super.setIp(ip);
        if (locationBaseInfo == null) {
            locationBaseInfo = new LocationBaseInfo();
            locationBaseInfo.setIpAddress(ip);
        } else {
            locationBaseInfo.setIpAddress(ip);
        }
    }

    /**
     * Returns the live object, not a copy; on a device built with the no-arg constructor it is
     * null until setLocation or setIp is called.
     */
    public LocationBaseInfo getLocationBaseInfo() {
        return locationBaseInfo;
    }

    /**
     * 获取分享设备者的账号
     */
    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    /**
     * 获取分享设备者的昵称
     */
    public String getOwnerAlias() {
        return ownerAlias;
    }

    public void setOwnerAlias(String ownerAlias) {
        this.ownerAlias = ownerAlias;
    }

    public GetType getGetType() {
        return getType;
    }

    public void setGetType(GetType getType) {
        this.getType = getType;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(OnlineType online) {
        this.onlineType = online;
    }

    public CollectionType getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(CollectionType collectionType) {
        this.collectionType = collectionType;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductType> productTypes) {
        this.productTypes = productTypes;
    }

    public List<NetworkConfigureMethod> getSupportNetworkConfigureMethods() {
        return networkConfigureMethods;
    }

    public void setSupportNetworkConfigureMethods(List<NetworkConfigureMethod> networkConfigureMethods) {
        this.networkConfigureMethods = networkConfigureMethods;
    }

    public Set<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(Set<Feature> features) {
        this.features = features;
    }

    /**
     * Sets both credentials together; userId and password are fields declared in the superclass.
     */
    public void setAccessAuth(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public void setHubDeviceId(String hubDeviceId) {
        this.hubDeviceId = hubDeviceId;
    }

    /**
     * 获取对应主设备的deviceID,如果没有主设备,则返回自己的deviceID
     */
    public String getHubDeviceId() {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to deviceId: a standalone
        // device with id "A" returns "A", and an infrared child whose hubDeviceId is "A" also
        // returns "A".
        if (TextUtils.isEmpty(hubDeviceId)) {
            return deviceId;
        }
        return hubDeviceId;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    /**
     * 获取当前对象对应的真实设备的DeviceID，也就是对应cmddeviceinfo.getDevice_id
     */
    public String getSubDeviceId() {
        // Returns deviceId as it is, without the hub fallback that getHubDeviceId applies.
        return deviceId;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }
    /**
     * For each function class, maps each control command to its constraint; it is null until
     * setConstraintHashMap is called and is returned without copying.
     */
    protected HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>>
            constraintHashMap;

    public HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>>
    getConstraintHashMap() {
        return constraintHashMap;
    }

    public void setConstraintHashMap(HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd,
            IotDeviceConstraint>> constraintHashMap) {
        this.constraintHashMap = constraintHashMap;
    }

    /**
     * 获取视频类型的CmdDeviceInfo
     */
    public CmdDeviceInfo getVideoDeviceInfo() {

        // Reuses the cached descriptor only when its connect way string equals VIDEO's magic name;
        // otherwise it builds a fresh IPC descriptor with the VIDEO connect way and caches it for
        // later calls.
        if(mCmdDeviceInfo != null && mCmdDeviceInfo.getConnectWay().equals(ConnectWay.VIDEO.getMagicName())){
            return mCmdDeviceInfo;
        }

        mCmdDeviceInfo = getCmdDeviceInfo(DeviceType.IPC);
        return mCmdDeviceInfo;
    }

    /**
     * Builds a new command-channel descriptor on each call with this device's own deviceType; the
     * result is not stored in mCmdDeviceInfo.
     */
    public CmdDeviceInfo getCmdDeviceInfo() {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.CMD);
        return cmdDeviceInfo;
    }
    
    public CmdDeviceInfo getCmdDeviceInfo(boolean forAudioTrack) {
        // Audio gets its own connection only when features is non-null, lacks SINGLE_CONN and
        // contains TRANSMISSION_ADV. Example: with forAudioTrack true, {TRANSMISSION_ADV} gives an
        // IPC AUDIO descriptor, while {TRANSMISSION_ADV, SINGLE_CONN} or a null set gives the CMD
        // one.
        if(forAudioTrack &&
                features != null && !features.contains(Feature.SINGLE_CONN) &&
                features.contains(Feature.TRANSMISSION_ADV)){
            if(mCmdDeviceInfo != null && mCmdDeviceInfo.getConnectWay().equals(ConnectWay.AUDIO.getMagicName())){
                return mCmdDeviceInfo;
            }

            return getCmdDeviceInfo(DeviceType.IPC , ConnectWay.AUDIO);
        }else {
            return getCmdDeviceInfo();
        }
    }

    /**
     * The parameter shadows the deviceType field, so the caller's type is used; the connect way is
     * always VIDEO.
     */
    public CmdDeviceInfo getCmdDeviceInfo(DeviceType deviceType) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(ConnectWay.VIDEO);
        return cmdDeviceInfo;
    }
    
    /**
     * The general form, where the caller picks both the type and the connect way; like the other
     * builders, it sets the live type to NORMAL.
     */
    public CmdDeviceInfo getCmdDeviceInfo(DeviceType deviceType, ConnectWay connectWay) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(getDeviceId());
        cmdDeviceInfo.setDevice_type(deviceType);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setConnectWay(connectWay);
        return cmdDeviceInfo;
    }

    /**
     * 头像
     */
    protected String photoUrl;
    /**
     * 缩略图
     */
    protected List<String> thumbUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public List<String> getThumbUrls() {
        return thumbUrl;
    }

    public void setThumbUrl(List<String> thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * 固件升级检查信息
     */
    protected RomCheckEntity entity;

    public RomCheckEntity getRomInfo() {
        return entity;
    }

    public void setRomInfo(RomCheckEntity entity) {
        this.entity = entity;
    }

    /**
     * Returns null when no RomCheckEntity has been set; otherwise returns its deviceRomCurVer
     * field.
     */
    public String getRomCurVersion() {
        return entity == null ? null : entity.deviceRomCurVer;
    }
    /**
     * 设备是否被暂停
     */
    protected boolean isSuspend;

    public void setSuspend(boolean suspend) {
        isSuspend = suspend;
    }

    public void setServState(AssuranceServState servState) {
        this.servState = servState;
    }

    public AssuranceServState getServState() {
        return servState;
    }
    // Eapil扩展数据
    private BrinovioExtendData mBrinovioExtendData;

    public BrinovioExtendData getBrinovioExtendData() {
        return mBrinovioExtendData;
    }

    public void setBrinovioExtendData(BrinovioExtendData brinovioExtendData) {
        mBrinovioExtendData = brinovioExtendData;
    }

    // 鱼眼切边参数
    private int mFisheyeCutRadius = 0;

    public int getFisheyeCutRadius() {
        return mFisheyeCutRadius;
    }

    public void setFisheyeCutRadius(int radius) {
        mFisheyeCutRadius = radius;
    }

    /**
     * Both fields start as fresh objects, so the sample-rate getters use the 8000 defaults only
     * after a setter or the copy constructor stores null.
     */
    private AudioRecordExtendData audioRecordExtendData = new AudioRecordExtendData();
    private AudioTrackExtendData audioTrackExtendData = new AudioTrackExtendData();

    public AudioRecordExtendData getAudioRecordExtendData() {
        return audioRecordExtendData;
    }

    public void setAudioRecordExtendData(AudioRecordExtendData audioRecordExtendData) {
        this.audioRecordExtendData = audioRecordExtendData;
    }

    public AudioTrackExtendData getAudioTrackExtendData() {
        return audioTrackExtendData;
    }

    public void setAudioTrackExtendData(AudioTrackExtendData audioTrackExtendData) {
        this.audioTrackExtendData = audioTrackExtendData;
    }

    /**
     * Returns the extend data's own rate when the object is present, so the result need not be
     * 8000.
     */
    public int getAudioTrackSampleRate() {
        if (audioTrackExtendData != null) {
            return audioTrackExtendData.getSampleRate();
        }
        return DEFAULT_AUDIO_TRACK_SAMPLE_RATE;
    }

    public int getAudioRecordSampleRate() {
        if (audioRecordExtendData != null) {
            return audioRecordExtendData.getSampleRate();
        }
        return DEFAULT_AUDIO_RECORD_SAMPLE_RATE;
    }

    private boolean isSupportIR;

    public boolean isSupportLedSwitchControl() {
        return isSupportLedSwitchControl;
    }

    public void setSupportLedSwitchControl(boolean supportLedSwitchControl) {
        isSupportLedSwitchControl = supportLedSwitchControl;
    }

    /**
     * Defaults to false, like the other support flags below, until its setter is called.
     */
    private boolean isSupportLedSwitchControl = false;

    private boolean isSupportMotionTrackControl = false;
    public void setSupportMotionTrackControl(boolean isSupportMotionTrackControl) {
        this.isSupportMotionTrackControl = isSupportMotionTrackControl;
    }
    public boolean isSupportMotionTrackControl() {
        return isSupportMotionTrackControl;
    }

    private boolean isSupportCheckSdcardRecordPeriod = false;
    public void setSupportCheckSdcardRecordPeriod(boolean isSupportCheckSdcardRecordPeriod) {
        this.isSupportCheckSdcardRecordPeriod = isSupportCheckSdcardRecordPeriod;
    }
    public boolean isSupportCheckSdcardRecordPeriod() {
        return isSupportCheckSdcardRecordPeriod;
    }

    private boolean isSupportMulitSdcardRecordPlan = false;
    public void setSupportMulitSdcardRecordPlan(boolean isSupportMulitSdcardRecordPlan) {
        this.isSupportMulitSdcardRecordPlan = isSupportMulitSdcardRecordPlan;
    }
    public boolean isSupportMulitSdcardRecordPlan() {
        return isSupportMulitSdcardRecordPlan;
    }
    private boolean isSupportSecurityPlanControl = false;
    private boolean isSupportDevWaringToneControl = false;
    private boolean isSupportPsp = false;
    public void setSupportSecurityPlanControl(boolean isSupportSecurityPlanControl) {
        this.isSupportSecurityPlanControl = isSupportSecurityPlanControl;
    }
    public boolean isSupportSecurityPlanControl(){
        return isSupportSecurityPlanControl;
    }

    public void setSupportDevWaringToneControl(boolean isSupportDevWaringToneControl) {
        this.isSupportDevWaringToneControl = isSupportDevWaringToneControl;
    }
    public boolean isSupportDevWaringToneControl(){
        return isSupportDevWaringToneControl;
    }

    public void setSupportPsp(boolean isSupportPsp) {
        this.isSupportPsp = isSupportPsp;
    }
    public boolean isSupportPsp(){
        return isSupportPsp;
    }

    private boolean isSupportElecEnlarge = false;

    public void setSupportElecEnlarge(boolean isSupportElecEnlarge) {
        this.isSupportElecEnlarge = isSupportElecEnlarge;
    }

    public boolean isSupportElecEnlarge() {
        return isSupportElecEnlarge;
    }

    /**
     * 设备语音功能列表
     */
    private List<String> voiceAbilityList = null;

    public void setVoiceAbilityList(List<String> voiceAbilityList) {
        this.voiceAbilityList = voiceAbilityList;
    }

    public List<String> getVoiceAbilityList() {
        return voiceAbilityList;
    }


    private boolean isSupportIcr = false;

    private boolean isPortrait;

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isSupportIcr() {
        return isSupportIcr;
    }

    public void setSupportIcr(boolean supportIcr) {
        isSupportIcr = supportIcr;
    }

    /**
     * 设备升级方式
     */
    private int upgradeMethod = -1;

    /**
     * Returns -1 if setUpgradeMethod has never been called; any value that is set is returned
     * unchanged.
     */
    public int getUpgradeMethod() {
        return upgradeMethod;
    }

    public void setUpgradeMethod(int upgradeMethod) {
        this.upgradeMethod = upgradeMethod;
    }

    /**
     * 设备是否可以ptz
     */
    private boolean isSupportPtz;

    public void setSupportPtz(boolean supportPtz) {
        isSupportPtz = supportPtz;
    }

    public boolean isSupportPtz() {
        return isSupportPtz;
    }

    public boolean isSupportIR() {
        return isSupportIR;
    }

    public void setSupportIR(boolean supportIR) {
        isSupportIR = supportIR;
    }

    //mac地址
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isSyncedToHilink() {
        return isSyncedToHilink;
    }

    public void setSyncedToHilink(boolean syncedToHilink) {
        isSyncedToHilink = syncedToHilink;
    }

    //share to other info
    //str: accountId, List:<permission>
    private Map<String, List<DevSharePermission>> shareToOtherPermissionsMap = new HashMap<>();
    /**
     * Null until setGivenPermissions receives a non-null list; from then on it is one
     * CopyOnWriteArrayList that later calls refill in place.
     */
    private List<DevSharePermission> givenPermissionList = null;

    /**
     * Ignores a null or empty account id; otherwise it replaces any earlier entry for that
     * account, and a null list is stored as the value.
     */
    public void updateSharedToOtherPermission(String acccountId, List<DevSharePermission> shareePermissions) {
        if (!TextUtils.isEmpty(acccountId)) {
            this.shareToOtherPermissionsMap.put(acccountId, shareePermissions);
        }
    }

    /**
     * Returns the live map, so a caller's changes show up in this device.
     */
    public Map<String, List<DevSharePermission>> getSharedToOtherPermissionMap() {
        return this.shareToOtherPermissionsMap;
    }

    /**
     * Returns null both for an empty id and for an account with no entry.
     */
    public List<DevSharePermission> getShareToOtherPermission(String acccountId) {
        if (!TextUtils.isEmpty(acccountId)) {
            return this.shareToOtherPermissionsMap.get(acccountId);
        }
        return null;
    }

    //get given Permission
    public List<DevSharePermission> getGivenPermissions() {
        return this.givenPermissionList;
    }

    /**
     * A null argument leaves the current list as it is and does not clear it.
     */
    public void setGivenPermissions(List<DevSharePermission> shareePermissions) {
        if (shareePermissions == null) {
            return;
        }
        // The first call creates the list; later calls clear and refill the same instance, so a
        // reference taken earlier from getGivenPermissions sees the new contents.
        if (this.givenPermissionList == null) {
            this.givenPermissionList = new CopyOnWriteArrayList<>();
        } else {
            this.givenPermissionList.clear();
        }

        this.givenPermissionList.addAll(shareePermissions);
    }

}
