/*
 * Maps one row of the dbdevice table for the database layer: each field is bound to the column
 * named in its annotation, and id is the key.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * A device's local row: its alias and the template and euid columns added in database version 2.
 */
@Table(name = "dbdevice")
public class DbDevice {
    @Id(column = "id")
    private int id;

    @Column(column = "deviceid")
    private String deviceid;

    @Column(column = "likeName")
    private String likeName;

    @Column(column = "template")
    private String template;

    @Column(column = "euid")
    private String euid;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * Reads the likeName column; the template and euid columns are mapped too but have no
     * accessors here.
     */
    public String getLikename() {
        return likeName;
    }

    public void setLikename(String likeName) {
        this.likeName = likeName;
    }
}
