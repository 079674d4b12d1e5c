package com.garviza.foundation.privacy;

/**
 * Hides private values (ids, accounts) before they go to the log.
 */
public class FuzzyStr {

    /**
     * Keeps the first and last quarter of the string and masks the middle with '*'.
     */
    public static String hideMiddle(String str) {
        if (str == null) {
            return "null";
        }
        int len = str.length();
        if (len <= 2) {
            return "**";
        }
        // For example, "1234567890" keeps 2 at each end: "12******90". Lengths 3 to 7 keep 1 or 0,
        // so almost all is masked.
        int keep = len / 4;
        StringBuilder sb = new StringBuilder(str.substring(0, keep));
        for (int i = keep; i < len - keep; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(len - keep)).toString();
    }
}
