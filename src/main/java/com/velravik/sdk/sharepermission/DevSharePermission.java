/*
 * One share permission entry (permission value, type, status and update time) as Gson maps it,
 * with parsers that read a JSON array string into a list and a serializer that writes the list
 * back. The two parsers differ in one respect: the product parser switches on every entry whose
 * type is non-zero. A parse failure yields null, while a valid empty array yields an empty list,
 * so callers can tell these cases apart. getNewObj makes field-by-field copies so that callers can
 * change status without touching lists held elsewhere.
 */
package com.velravik.sdk.sharepermission;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 序列化反序列化要注意, 字段名称要使用下划线
 */
public class DevSharePermission {
    public int permission_value;
    public int type;
    public int status;
    public long update_time;

    public int getPermissionValue() {
        return permission_value;
    }

    public void setPermissionValue(int permission_value) {
        this.permission_value = permission_value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return update_time;
    }

    public void setUpdateTime(long update_time) {
        this.update_time = update_time;
    }

    /**
     * 绑定设备分享列表, 解析失败时返回null
     */
    public static List<DevSharePermission> parseOneDevPermissionFromJsonStr(String json) {
        Gson gson = new Gson();
        List<DevSharePermission> result = new ArrayList<>();

        try {
            JsonParser localJsonParser = new JsonParser();
            // getAsJsonArray throws when the input is valid JSON but not an array; the catch turns
            // that, and any syntax error, into a null result.
            JsonArray jsonArr = localJsonParser.parse(json).getAsJsonArray();

            if (jsonArr != null) {
                for (JsonElement je : jsonArr) {
                    // Gson returns null for a JSON null element, and such elements are skipped
                    // instead of being added.
                    DevSharePermission obj = gson.fromJson(je, DevSharePermission.class);
                    if (obj != null) {
                        result.add(obj);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * All four fields are copied, so changing the copy's status or time leaves the source entry
     * unchanged.
     */
    public DevSharePermission getNewObj() {
        DevSharePermission devSharePermission = new DevSharePermission();
        devSharePermission.setPermissionValue(getPermissionValue());
        devSharePermission.setStatus(getStatus());
        devSharePermission.setType(getType());
        devSharePermission.setUpdateTime(getUpdateTime());
        return devSharePermission;
    }

    /**
     * 产品分享列表
     */
    public static List<DevSharePermission> parseProductPermissionFromJsonStr(String jsonStr) {
        Gson gson = new Gson();
        List<DevSharePermission> result = new ArrayList<>();

        try {
            JsonParser localJsonParser = new JsonParser();
            JsonArray jsonArr = localJsonParser.parse(jsonStr).getAsJsonArray();

            if (jsonArr != null) {
                for (JsonElement je : jsonArr) {
                    DevSharePermission sharePermission = gson.fromJson(je, DevSharePermission.class);
                    //类型非0的权限默认打开
                    if (sharePermission != null) {
                        if (sharePermission.getType() != 0) {
                            // For example, an entry {"permission_value":5,"type":2,"status":0} is
                            // stored with status 1, while the same entry with type 0 keeps status
                            // 0.
                            sharePermission.setStatus(1);
                        }
                        result.add(sharePermission);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 转化成json字符串
     */
    public static String convertToJsonStr(List<DevSharePermission> permissionList) {
        // Null and empty lists both give an empty string rather than "[]".
        if (permissionList != null && permissionList.size() > 0) {
            Gson gson = new Gson();
            return gson.toJson(permissionList);
        } else {
            return "";
        }
    }
}
