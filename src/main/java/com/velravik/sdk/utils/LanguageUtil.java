/*
 * Reduces the device locale to one of a fixed set of language tags, and falls back to English for
 * any language not listed.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    public static String getCurrentSystemLanguage(Context ctx) {
        // Reads the primary locale of the current resource configuration; language and country
        // comparisons below ignore case.
        Locale locale = ctx.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language.equalsIgnoreCase("ja")) {
            return "ja";
        } else if (language.equalsIgnoreCase("en")) {
            return "en";
        } else if (language.equalsIgnoreCase("ko")) {
            return "ko";
        } else if (language.equalsIgnoreCase("fr")) {
            return "fr";
        } else if (language.equalsIgnoreCase("es")) {
            return "es";
        } else if (language.equalsIgnoreCase("it")) {
            return "it";
        } else if (language.equalsIgnoreCase("ru")) {
            return "ru";
        } else if (language.equalsIgnoreCase("pl")) {
            return "pl";
        } else if (language.equalsIgnoreCase("de")) {
            return "de";
        } else if (language.equalsIgnoreCase("cs")) {
            return "cs";
        } else if (language.equalsIgnoreCase("zh")) {
            // Chinese splits on region: only country CN gives zh-Hans, while zh-TW, zh-HK or an
            // empty country all give zh-Hant.
            if (country.equalsIgnoreCase("CN")) {
                return "zh-Hans";
            } else {
                return "zh-Hant";
            }
        } else {
            // For example, a Portuguese locale (language pt) returns en here.
            return "en";
        }
    }


    /**
     * 当前系统语言是否为中文，粗略
     */
    public static boolean isChineseSystem(Context ctx) {
        // Matches any Chinese locale whatever its country, so zh-TW counts as Chinese too.
        Locale locale = ctx.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.equalsIgnoreCase("zh");
    }


}
