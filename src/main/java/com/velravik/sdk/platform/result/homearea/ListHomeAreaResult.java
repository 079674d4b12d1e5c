/*
 * Turns a list-home-area response into HomeArea entities: createBy walks each response body and
 * appends one HomeArea to homeAreaList, and getHomeAreaList hands that list out directly.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v4.AreaType;
import com.velravik.sdk.platform.entity.v4.HomeArea;
import com.velravik.sdk.platform.response.home.ListHomeAreaResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class ListHomeAreaResult extends PlatformApiResult<ListHomeAreaResponse> {

    /**
     * Null until createBy runs; after that it is the live list, so callers see and can change the
     * same object.
     */
    private List<HomeArea> homeAreaList;

    public ListHomeAreaResult(ListHomeAreaResponse response) {
        super(response);
    }

    public List<HomeArea> getHomeAreaList() {
        return homeAreaList;
    }

    @Override
    public void createBy(ListHomeAreaResponse response) {
        // Both response and response.body must be non-null; an empty body leaves an empty list.
        List<ListHomeAreaResponse.Body> bodyList = response.body;
        // Because the list is created only once, a second createBy call appends to the existing
        // entries instead of replacing them.
        if (homeAreaList == null) {
            homeAreaList = new ArrayList<>();
        }
        for (ListHomeAreaResponse.Body body : bodyList) {
            HomeArea homeArea = new HomeArea();
            homeArea.setAreaGuid(body.area_guid);
            homeArea.setAreaName(body.area_name);
            homeArea.setHomeGuid(body.home_guid);
            homeArea.setAreaType(AreaType.getType(body.is_default));

            homeAreaList.add(homeArea);
        }
    }
}
