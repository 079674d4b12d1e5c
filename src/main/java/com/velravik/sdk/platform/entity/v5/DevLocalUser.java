/*
 * Describes one user entry from a device's local cache, together with the platform user name and a
 * description. Equality, hashing and ordering use localName alone, so danaName and desc never
 * affect them.
 */
package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;

public class DevLocalUser implements Serializable, Comparable<DevLocalUser>{
    /**
     * 设备本地缓存中的用户名
     */
    String localName;

    /**
     * 平台用户名
     */
    String danaName;

    /**
     * 用户描述
     */
    String desc;

    public String getLocalName() {
        return localName;
    }

    public String getDanaName() {
        return danaName;
    }

    public String getDesc() {
        return desc;
    }

    public void setLocalName(String local_name) {
        this.localName = local_name;
    }

    public void setDanaName(String dana_name) {
        this.danaName = dana_name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * A null localName hashes to 0, which matches equals, where two null names count as equal.
     */
    @Override
    public int hashCode() {
        return localName != null ? localName.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Two users with localName "a" but different danaName values are equal here, so a HashSet
        // or TreeSet keeps only one of them.
        DevLocalUser that = (DevLocalUser) o;

        return localName != null ? localName.equals(that.localName) : that.localName == null;
    }

    @Override
    public String toString() {
        return "LocalUser{" +
                "localName='" + localName + '\'' +
                ", danaName='" + danaName + '\'' +
                ", user_desc=" + desc +
                '}';
    }

    /**
     * Orders by localName in String order, with null names sorted after every non-null name. A
     * null argument returns -1, which places this object first.
     */
    @Override
    public int compareTo(DevLocalUser that) {

        if(null == that){
            return -1;
        }

        if(localName == null){
            if(that.getLocalName() == null){
                return 0;
            }
            return 1;
        }

        if(that.getLocalName() == null){
            return -1;
        }

        return localName.compareTo(that.getLocalName());
    }
}
