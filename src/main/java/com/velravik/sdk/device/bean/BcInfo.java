/*
 * Describes one alarm accessory type by its id, whether it has a filter mode, and the filter
 * itself.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * @描述: 报警件类型的属性信息
 */

public class BcInfo implements CheckNullAble {

    public int bcId; // 报警件id
    public boolean hasBcFilter; // 是否有过滤模式
    public BcFilter filter; // 过滤信息

    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public boolean isHasBcFilter() {
        return hasBcFilter;
    }

    public void setHasBcFilter(boolean hasBcFilter) {
        this.hasBcFilter = hasBcFilter;
    }

    public BcFilter getFilter() {
        return filter;
    }

    public void setFilter(BcFilter filter) {
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "BcInfo{" +
                "bcId=" + bcId +
                ", hasBcFilter=" + hasBcFilter +
                ", filter=" + filter +
                '}';
    }

    /**
     * Returns true when filter is null and otherwise defers to the filter's own check. bcId and
     * hasBcFilter play no part in the result.
     */
    @Override
    public boolean checkNull() {
        return filter == null ? true : filter.checkNull();
    }
}
