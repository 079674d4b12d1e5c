/*
 * Describes one area of a home. It links the home's guid and the area's own guid with the area's
 * name and an AreaType, as plain getters and setters.
 */
package com.velravik.sdk.platform.entity.v4;

import com.velravik.sdk.platform.constant.v4.AreaType;

/**
 * 家庭区域: an area of a home.
 */
public class HomeArea {
    private String homeGuid;
    /**
     * The area's own id, separate from homeGuid. The pair places the area inside one home.
     */
    private String areaGuid;
    private String areaName;
    private AreaType areaType;

    public String getHomeGuid() {
        return homeGuid;
    }

    public void setHomeGuid(String homeGuid) {
        this.homeGuid = homeGuid;
    }

    public String getAreaGuid() {
        return areaGuid;
    }

    public void setAreaGuid(String areaGuid) {
        this.areaGuid = areaGuid;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public AreaType getAreaType() {
        return areaType;
    }

    public void setAreaType(AreaType areaType) {
        this.areaType = areaType;
    }
}
