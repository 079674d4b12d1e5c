// Stand-in for HMS's AuthAccount (com.huawei.hms.support.account.result), which is not served here; nobody is signed in unless a test signs one in.
package com.huawei.hms.support.account.result;

/**
 * A signed-in account as sign-in returns it.
 */
public class AuthAccount {
    private String authorizationCode;
    private String displayName;
    private String openId;
    private String avatarUriString;
    private String ageRange;

    public AuthAccount(String authorizationCode, String openId, String displayName, String ageRange) {
        this.authorizationCode = authorizationCode;
        this.openId = openId;
        this.displayName = displayName;
        this.ageRange = ageRange;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Always null here; HMS can return the avatar URI.
     */
    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAgeRange() {
        return ageRange;
    }
}
