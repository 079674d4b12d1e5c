/*
 * Maps one row of the otherinfo table through the xutils annotations: an integer id used as the
 * key, plus two nullable string columns named first and second.
 */
package com.velravik.sdk.platform.cache;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;

/**
 * <p/>
 * OtherInfo用来记录其他可能要存储在数据库中的内容
 */
@Table(name = "otherinfo")
public class OtherInfo {
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_001 = "first";
    public static final String COLUMN_002 = "second";

    @Id(column = COLUMN_ID)
    private int id;

    @Column(column = COLUMN_001)
    private String first;

    @Column(column = COLUMN_002)
    private String second;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The A001 accessors read and write the first column, and the A002 accessors the second. The
     * method names do not match the column names.
     */
    public String getA001() {
        return first;
    }

    public void setA001(String a001) {
        this.first = a001;
    }

    public String getA002() {
        return second;
    }

    public void setA002(String a002) {
        this.second = a002;
    }
}
