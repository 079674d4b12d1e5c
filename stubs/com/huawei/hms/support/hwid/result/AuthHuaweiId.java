// Stand-in for HMS's AuthHuaweiId (com.huawei.hms.support.hwid.result), which is not served here; nobody is signed in unless a test signs one in (HuaweiIdAuthManager).
package com.huawei.hms.support.hwid.result;

/**
 * A signed-in HUAWEI ID as sign-in returns it.
 */
public class AuthHuaweiId {
    private String authorizationCode;
    private String displayName;
    private String openId;
    private String avatarUriString;
    private String ageRange;
    private int ageRangeFlag;

    public AuthHuaweiId(String authorizationCode, String openId, String displayName, int ageRangeFlag) {
        this.authorizationCode = authorizationCode;
        this.openId = openId;
        this.displayName = displayName;
        this.ageRangeFlag = ageRangeFlag;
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
     * Always null here; HMS can return the account's avatar URI.
     */
    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public int getAgeRangeFlag() {
        return ageRangeFlag;
    }
}
