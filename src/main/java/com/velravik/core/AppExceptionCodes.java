/*
 * Turns errors and responses into short bracketed tags: P plus the platform error code for
 * PlatformApiError, C plus the command code for BaseCmdResponse, S plus a non-zero
 * PlatformApiResult code, and the trimmed class name for any other throwable. isInternalError then
 * treats any tag without a bracket as internal.
 */
package com.velravik.core;

import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.throwable.PlatformApiError;

public class AppExceptionCodes {

    public static String codeOf(Throwable t) {
        if (t instanceof PlatformApiError) {
            return "[P" + ((PlatformApiError) t).getPlatformErrorCode() + "]";
        } else if (t instanceof BaseCmdResponse) {
            return "[C" + ((BaseCmdResponse)t).getCode() + "]";
        } else {
            if (t != null) {
                // Both words are removed wherever they occur in the simple name, e.g.
                // IllegalStateException gives "[IllegalState]" and IOError gives "[IO]".
                return "[" + t.getClass().getSimpleName().replace("Exception","").replace("Error","") + "]";
            } else {
                return null;
            }
        }
    }

    public static String codeOf(BaseCmdResponse response) {
        return "[C" + response.getCode() + "]";
    }

    public static String codeOf(PlatformApiResult response) {
        // A response code of 0 yields an empty string, which has no bracket and so counts as
        // internal in isInternalError; a code of 42 yields "[S42]".
        return response.getResponseCode() == 0 ? "" : "[S" + response.getResponseCode() + "]";
    }

    static boolean isInternalError(String errCode) {
        return !errCode.contains("[");
    }

    interface Network {
        int BASE = 1000;
        /*** 网络连接不稳定*/
        int CONNECTION_NOT_STABLE = BASE + 1;
        /*** DNS解析失败*/
        int DNS_DOMAIN_ERROR = BASE + 2;

    }

    interface Service {
        int BASE = 2000;
        int INTERNAL_ERROR = Service.BASE + 1;
        int INVALID_RESPONSE = Service.BASE + 2;
        /***
         * 例如不支持的命令
         */
        int REJECT = Service.BASE + 3;
    }
}
