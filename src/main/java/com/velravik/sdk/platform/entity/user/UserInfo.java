/*
 * Holds another user's public profile: account name, alias and photo URL. It is Serializable, so
 * it can be passed whole between components.
 */
package com.velravik.sdk.platform.entity.user;

import java.io.Serializable;

/**
 * Another user's public info: account name, alias and photo.
 */
public class UserInfo implements Serializable {
    private String userName;
    /**
     * The display name. It may differ from userName, which is the account identifier.
     */
    private String alias;
    private String photoUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
