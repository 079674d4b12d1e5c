/*
 * Mutable holder of two values, a text of users and a count, each with a getter and a setter;
 * nothing here checks or links them.
 */
package com.hw.velravik.camera.share.adapter;

public class ShareItem {
    private String shareUsers;//该设备已分享给的用户
    private int effectiveCount;//该设备的有效分享数

    public  String getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(String shareUsers) {
        this.shareUsers = shareUsers;
    }

    public int getEffectiveCount() {
        return effectiveCount;
    }

    public void setEffectiveCount(int effectiveCount) {
        this.effectiveCount = effectiveCount;
    }
}
