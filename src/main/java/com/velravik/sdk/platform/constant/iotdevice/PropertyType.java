/*
 * Maps a property type code string to its single enum constant, EXTEND_DATA, matching
 * case-insensitively; getPropertyType returns null for a null or any other code.
 */
package com.velravik.sdk.platform.constant.iotdevice;

public enum PropertyType {
    //扩展字段(底层一般用来传递json格式的数据)
    EXTEND_DATA("200004");

    private String type;

    PropertyType(String type) {
        this.type = type;
    }

    public static PropertyType getPropertyType(String type) {
        PropertyType extOut;
        if (type != null && type.equalsIgnoreCase(EXTEND_DATA.type)) {
            extOut = EXTEND_DATA;
        } else {
            extOut = null;
        }

        return extOut;
    }

    public String getTypeValue() {
        return type;
    }
}
