/*
 * Maps between the app's firmware view objects and the local SQLite tables for one account. Reads
 * turn the account into a uid through UserEntity and fetch per-device status rows from
 * DevFwStatusEntity. Each row's current and newest firmware ids are expanded into FirmwaveInfo
 * objects through FirmwaveInfoEntity, and file details come from FirmwaveFileEntity for upgrade
 * type 3. Writes go the other way: saveDevFirmwaveInfo creates the user row if needed, then stores
 * file rows, then firmware rows, then the status row, so each id exists before it is referenced.
 * The upgrade state, upgrade time and file methods pass straight through to their entity classes.
 */
package com.velravik.firmupgrade.dao;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.firmupgrade.db.DevFwStatusEntity;
import com.velravik.firmupgrade.db.FirmwaveFileEntity;
import com.velravik.firmupgrade.db.FirmwaveInfoEntity;
import com.velravik.firmupgrade.db.UpgradeEntity;
import com.velravik.firmupgrade.db.UserEntity;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirmUpgradeDao {

    /**
     * Also used by DevFwStatusEntity as its log tag when dumping rows.
     */
    public static final String TAG = "FirmUpgradeDao";

    /**
     * query the local status of this device
     */
    public static List<DevFirmwaveInfo> queryDevFirmwaveInfos(Context context,
                                                              String account,
                                                              String deviceId) {
        // With no account there is no uid to resolve, so null is returned rather than an empty
        // list; callers must tell null (no account or unknown user) apart from empty (no status
        // rows).
        if(TextUtils.isEmpty(account)) {
            return null;
        }

        UserEntity userEntity = new UserEntity(account);
        // getUid yields -1 when the account has no user row; the read paths never create one,
        // unlike saveDevFirmwaveInfo.
        int uid = userEntity.getUid(context);
        if (uid == -1) {
            return null;
        } else {
            // deviceId is passed in plain form; queryStatusByDevId encrypts it before matching the
            // stored column.
            List<DevFwStatusEntity> entityList = DevFwStatusEntity.queryStatusByDevId(context, uid, deviceId);
            if (entityList == null) {
                return null;
            }

            List<DevFirmwaveInfo> firmList = new ArrayList<>();

            // One DevFirmwaveInfo is built for each status row, one row for each firmware type
            // stored for this device and user.
            for (DevFwStatusEntity entity : entityList) {

                DevFirmwaveInfo firmInfo = new DevFirmwaveInfo();
                // The caller's plain deviceId is used here, not the row's deviceId field, which
                // holds the encrypted form.
                firmInfo.setDeviceId(deviceId);
                firmInfo.setUpgradeType(entity.gradeType);
                firmInfo.setNeedUpgrade(entity.hasNewVersion);

                FirmwaveInfoEntity currentFirmwaveEntity = new FirmwaveInfoEntity();
                // queryFirmwave is an instance method, so a throwaway entity is created and then
                // replaced by the result; when no firmware row has that id, the current info stays
                // unset.
                currentFirmwaveEntity = currentFirmwaveEntity.queryFirmwave(context, entity.currentFwId);
                if (currentFirmwaveEntity != null) {
                    firmInfo.setCurrentFirmwaveInfo(warpToFirmwaveInfo(context,
                            entity.gradeType,
                            currentFirmwaveEntity));
                }

                FirmwaveInfoEntity newestFirmwaveEntity = new FirmwaveInfoEntity();
                // Same lookup for the newest firmware; a missing row leaves the newest info unset
                // while the current info may still be filled.
                newestFirmwaveEntity = newestFirmwaveEntity.queryFirmwave(context, entity.newestFwId);
                if (newestFirmwaveEntity != null) {
                    firmInfo.setNewestFirmwaveInfo(warpToFirmwaveInfo(context,
                            entity.gradeType,
                            newestFirmwaveEntity));
                }

                firmList.add(firmInfo);
            }

            return firmList;
        }
    }

    /**
     * Single-type form of queryDevFirmwaveInfos with the same null rules; it also returns null
     * when no row matches firmType.
     */
    public static DevFirmwaveInfo queryDevFirmwaveInfoByType(Context context,
                                                             String account,
                                                             String deviceId,
                                                             int firmType) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        UserEntity userEntity = new UserEntity(account);
        int uid = userEntity.getUid(context);
        if (uid == -1) {
            return null;
        } else {
            DevFwStatusEntity entity = DevFwStatusEntity.queryStatusByDevIdAndType(context, uid, deviceId, firmType);
            if (entity == null) {
                return null;
            }

            DevFirmwaveInfo firmInfo = new DevFirmwaveInfo();
            firmInfo.setDeviceId(deviceId);
            firmInfo.setUpgradeType(entity.gradeType);
            firmInfo.setNeedUpgrade(entity.hasNewVersion);

            FirmwaveInfoEntity currentFirmwaveEntity = new FirmwaveInfoEntity();
            currentFirmwaveEntity = currentFirmwaveEntity.queryFirmwave(context, entity.currentFwId);
            if (currentFirmwaveEntity != null) {
                firmInfo.setCurrentFirmwaveInfo(warpToFirmwaveInfo(context,
                        entity.gradeType,
                        currentFirmwaveEntity));
            }

            FirmwaveInfoEntity newestFirmwaveEntity = new FirmwaveInfoEntity();
            newestFirmwaveEntity = newestFirmwaveEntity.queryFirmwave(context, entity.newestFwId);
            if (newestFirmwaveEntity != null) {
                firmInfo.setNewestFirmwaveInfo(warpToFirmwaveInfo(context,
                        entity.gradeType,
                        newestFirmwaveEntity));
            }

            return firmInfo;
        }
    }

    /**
     * Persists one device's firmware state for the account. currentFirmwaveInfo must be set,
     * because its fwType goes into both the new row and the lookup; when newestFirmwaveInfo is
     * null, saveFirmwave gives -1 and that value is stored as the newest id.
     */
    public static void saveDevFirmwaveInfo(Context context,
                                           String account,
                                           DevFirmwaveInfo firmInfo,
                                           boolean hasFile) {

        UserEntity userEntity = new UserEntity(account);
        int uid = userEntity.getUid(context);
        // Unlike the reads, an unknown account is created here, and the uid is read again so the
        // status row gets the new key.
        if (uid == -1) {
            userEntity.save(context);
            uid = userEntity.getUid(context);
        }

        String tmpCurrentFid = null;
        String tmpNewestFid = null;
        // Without files both fids stay null, so the firmware rows are saved with no file link and
        // warpToFirmwaveInfo later adds no path, hash or URL.
        if (hasFile) {
            tmpCurrentFid = saveFileInfo(context, firmInfo.currentFirmwaveInfo);
            tmpNewestFid = saveFileInfo(context, firmInfo.newestFirmwaveInfo);
        }

        // Files come first so their ids can go into the firmware rows, and firmware rows come
        // before the status row that points at them.
        int currentFirmwaveId = saveFirmwave(context, firmInfo.currentFirmwaveInfo, tmpCurrentFid);
        int newestFirmwaveId = saveFirmwave(context, firmInfo.newestFirmwaveInfo, tmpNewestFid);

        // The constructor encrypts the device id, so update() below binds the same encrypted value
        // that is stored.
        DevFwStatusEntity fwStatusEntity = new DevFwStatusEntity(
                firmInfo.getDeviceId(),
                uid,
                currentFirmwaveId,
                newestFirmwaveId,
                firmInfo.isNeedUpgrade(),
                firmInfo.currentFirmwaveInfo.getFwType(),
                firmInfo.getUpgradeType());

        //update
        DevFwStatusEntity oldEntity = DevFwStatusEntity.queryStatusByDevIdAndType(context,
                uid, firmInfo.getDeviceId(), firmInfo.getCurrentFirmwaveInfo().getFwType());
        // The lookup decides between update and insert; update matches on device id, uid and
        // type.
        if (oldEntity != null) {
            fwStatusEntity.update(context);
        } else {
            fwStatusEntity.save(context);
        }

    }

    /**
     * Inserts first; when save returns -1 the row is taken to exist and is updated in place.
     */
    public static void updateDevUpgradeStatus(Context context, String deviceId, int upgradeState, long upgradeTime) {
        UpgradeEntity upgradeEntity = new UpgradeEntity(deviceId, upgradeState, upgradeTime);

        if (upgradeEntity.save(context) == -1) {
            upgradeEntity.update(context);
        }
    }

    /**
     * 获取设备最后一次升级状态
     */
    public static int getDevUpgradeStatus(Context context, String deviceId) {
        UpgradeEntity upgradeEntity = new UpgradeEntity();
        return UpgradeEntity.getUpgradeState(context, deviceId);
    }

    public static Map<String, Integer> getDevsUpgradeStatus(Context context, List<String> deviceIdList) {
        return UpgradeEntity.getDevsUpgradestates(context, deviceIdList);
    }

    public static long getDevUpgradeTime(Context context, String deviceId) {
        return UpgradeEntity.getUpgradeTime(context, deviceId);
    }

    //firmwave file download or not
    public static long updateFirmFile(Context context, String url, String sha256, String fileName, String filePath) {
        return FirmwaveFileEntity.updateFirmFileInfo(context, url, sha256, fileName, filePath);
    }

    /**
     * Copies version, change log and type from the stored row; the file fields stay unset unless
     * the branch below finds the file row.
     */
    private static FirmwaveInfo warpToFirmwaveInfo(Context context, int upgradeType, FirmwaveInfoEntity firmwaveInfoEntity) {
        FirmwaveInfo firmwaveInfo = new FirmwaveInfo();
        firmwaveInfo.setRomVersion(firmwaveInfoEntity.version);
        firmwaveInfo.setRomChangeLog(firmwaveInfoEntity.changeLog);
        firmwaveInfo.setFwType(firmwaveInfoEntity.type);

        // only upgrade type 3 carries a local firmware file
        if (upgradeType == 3 && firmwaveInfoEntity.fileId != null) {
            FirmwaveFileEntity fileEntity = new FirmwaveFileEntity();
            fileEntity = fileEntity.queryFirmwaveFileById(context, firmwaveInfoEntity.fileId);
            // A fileId with no matching file row is tolerated, and the info is returned without
            // file data.
            if (fileEntity != null) {
                firmwaveInfo.setFilePath(fileEntity.filePath);

                firmwaveInfo.setRomSha256(fileEntity.sha256);

                firmwaveInfo.setRomUrl(fileEntity.url);
            }
        }

        return firmwaveInfo;
    }

    /**
     * Returns the file row id for the firmware's URL and SHA-256 and inserts a row when none
     * exists. The new row gets a random UUID as its id, and after saving the fid is read back by
     * url and sha256 rather than taken from that UUID.
     */
    private static String saveFileInfo(Context context, FirmwaveInfo firmwaveInfo) {
        String fid = FirmwaveFileEntity.getFid(context, firmwaveInfo.getRomUrl(), firmwaveInfo.getRomSh256());
        if (TextUtils.isEmpty(fid)) {
            FirmwaveFileEntity fileEntity = new FirmwaveFileEntity();

            fileEntity.url = firmwaveInfo.getRomUrl();
            fileEntity.sha256 = firmwaveInfo.getRomSh256();
            fileEntity.filePath = firmwaveInfo.getFilePath();

            fileEntity.id = UUID.randomUUID().toString();

            fileEntity.save(context);

            return FirmwaveFileEntity.getFid(context, fileEntity.url, fileEntity.sha256) ;
        }

        return fid;
    }

    /**
     * Returns the firmware row id for info, or -1 when info is null. A row already found by
     * getFirmId is kept as it is, except that its change log is replaced; its fileId is not
     * changed.
     */
    private static int saveFirmwave(Context context, FirmwaveInfo info, String fid) {
        if (info == null) {
            return -1;
        } else {
            FirmwaveInfoEntity infoEntity = new FirmwaveInfoEntity();
            infoEntity.fileId = fid;
            infoEntity.changeLog = info.romChangeLog;
            infoEntity.version = info.romVersion;
            infoEntity.type = info.fwType;

            int firmId = infoEntity.getFirmId(context);
            if (firmId == -1) {
                infoEntity.save(context);

                // Read again after the insert to learn the id the database assigned.
                firmId = infoEntity.getFirmId(context);
            } else {
                FirmwaveInfoEntity oldEntity = infoEntity.queryFirmwave(context, firmId);
                if (oldEntity != null) {
                    // An empty incoming change log never erases a stored one.
                    if (!TextUtils.isEmpty(info.romChangeLog)) {
                        oldEntity.changeLog = info.romChangeLog;
                        oldEntity.update(context);
                    }
                }
            }

            return firmId;
        }
    }

    public static FirmwaveFileEntity queryFirmwaveFile(Context context, String url, String sha256) {
        return FirmwaveFileEntity.queryFirmwaveFile(context, url, sha256);
    }
}
