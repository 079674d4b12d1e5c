/*
 * Holds a preset point's id, its name and a flag with no validation. The flag's getter takes the
 * field's own name.
 */
package com.velravik.sdk.device.bean;

/**
 * One preset point (PSP) of a PTZ camera.
 */
public class Psp_PspInfo {
    int psp_id;
    String psp_name;
    /**
     * Defaults to false until setIs_set(true) is called.
     */
    boolean is_set;

    public int getPsp_id() {
        return psp_id;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public void setPsp_name(String psp_name) {
        this.psp_name = psp_name;
    }

    /**
     * Boolean getter named after the field rather than with an is prefix.
     */
    public boolean is_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }

    @Override
    public String toString() {
        return "Psp_PspInfo{" +
                "psp_id=" + psp_id +
                ", psp_name='" + psp_name + '\'' +
                ", is_set=" + is_set +
                '}';
    }
}
