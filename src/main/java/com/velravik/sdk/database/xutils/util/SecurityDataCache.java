/*
 * Keeps one shared two-way string map: each put stores a pair under both of its values, so get
 * resolves either value to its partner.
 */
package com.velravik.sdk.database.xutils.util;

import java.util.HashMap;
import java.util.Map;

public class SecurityDataCache {
    //使用单例模式维护一个数据的map

    private static SecurityDataCache instance;
    private Map<String, String> securityData;

    private SecurityDataCache() {
        securityData = new HashMap<>();
    }

    public static SecurityDataCache getInstance() {
        if (instance == null) {
            synchronized (SecurityDataCache.class) {
                if (instance == null) {
                    instance = new SecurityDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * After put("a","b") then put("a","c"), get("b") still returns "a", because older reverse
     * entries are never removed.
     */
    public void put(String src, String dest) {
        securityData.put(src, dest);
        securityData.put(dest, src);//双向缓存
    }

    public String get(String alias) {
        return securityData.get(alias);
    }

}
