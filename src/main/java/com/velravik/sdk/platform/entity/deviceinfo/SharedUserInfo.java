package com.velravik.sdk.platform.entity.deviceinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user a device is shared with (an entry of share_users in GetDeviceSharedUser).
 */
public class SharedUserInfo implements Serializable {
    @SerializedName("user_id")
    private String userId;
    /**
     * The user_name key fills userAcc. The like_name key below fills userLikeName.
     */
    @SerializedName("user_name")
    private String userAcc;
    @SerializedName("like_name")
    private String userLikeName;
    @SerializedName("photo_path")
    private String photoPath;
    /**
     * A primitive long, so a missing share_time reads as 0.
     */
    @SerializedName("share_time")
    private long shareTime;
    /**
     * 1 when the user accepted the share, 0 while waiting.
     */
    @SerializedName("is_confirm")
    public int isConfirm;

    public String getUserId() {
        return userId;
    }

    public String getUserAcc() {
        return userAcc;
    }

    public String getUserLikeName() {
        return userLikeName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public long getShareTime() {
        return shareTime;
    }

    public int getIsConfirm() {
        return isConfirm;
    }
}
