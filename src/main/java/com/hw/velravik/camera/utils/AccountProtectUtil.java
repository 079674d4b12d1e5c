/*
 * Masks the middle of an account string for display: a digit string of six or more characters gets
 * four stars after its first (length-4)/2 characters, an e-mail address gets the domain name
 * before its last dot starred, and any other input is returned unchanged.
 */
package com.hw.velravik.camera.utils;

import android.text.TextUtils;

/**
 * 帐号信息保护工具类（邮箱/手机号）
 */

public class AccountProtectUtil {
    public static String hidePartAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        if (PatternMatchUtil.isNumber(account)) {
            if (account.length() >= 6) {
                // The output keeps the input length: for 11 digits hideLength is 3, so
                // "13812345678" becomes "138****5678".
                int hideLength = (account.length() - 4) / 2;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(account.substring(0, 0 + hideLength));
                for (int j = 0; j < account.length() - hideLength; j++) {
                    if (j < 4) {
                        stringBuilder.append("*");
                    } else {
                        stringBuilder.append(account.charAt(j + hideLength));
                    }
                }
                account = stringBuilder.toString();
            }
        } else if (PatternMatchUtil.isEmailAddress(account)) {
            int start = account.indexOf("@") + 1;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(account.substring(0, start));
            // 获取末尾倒数第一个"."的位置
            int end = account.lastIndexOf(".");

            int hideLength = end - start;
            for (int j = 0; j < hideLength; j++) {
                stringBuilder.append("*");
            }
            stringBuilder.append(account.substring(end, account.length()));
            account = stringBuilder.toString();
        }
        return account;
    }
}
