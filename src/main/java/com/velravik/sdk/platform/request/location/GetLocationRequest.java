/*
 * Builds a "GetPosInfo" request from an address type and a list of positions. The constructor
 * copies each entry's location and IP address, in list order, into the body, and verifyParameters
 * accepts any input.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class GetLocationRequest extends V3BaseRequest {

    private Body body = new Body();

    public GetLocationRequest(int requestId, AddressType addressType,
                              List<LocationBaseInfo> locationBaseInfoList) {
        super("GetPosInfo", requestId);

        List<AddressInfo> addressInfoList = new ArrayList<>();
        // The list and each entry are read directly, so a null list or null entry throws
        // NullPointerException. An empty list leaves address_info empty.
        for (LocationBaseInfo locationBaseInfo : locationBaseInfoList) {
            AddressInfo addressInfo = new AddressInfo(locationBaseInfo.getLocation(),
                    locationBaseInfo.getIpAddress());
            addressInfoList.add(addressInfo);
        }
        // addressType must not be null, since getAddress is called on it.
        body.address_type = addressType.getAddress();
        body.address_info = addressInfoList;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class AddressInfo{
        public String location;//const char *   供查询区域 经度,纬度，如："116.8091,35.4135"
        public String ipaddr;//const char *    供查询区域 ipv4地址

        public AddressInfo(String location, String ipaddr) {
            this.location = location;
            this.ipaddr = ipaddr;
        }
    }
    private class Body{
        public List<AddressInfo> address_info;//vector<address_info_t*> * gps和ipv4数组
        public String address_type;//const char *  供查询地址类型： "gps","ipv4"
    }
}
