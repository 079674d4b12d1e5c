/*
 * Builds a GetPosInfo request from an address type and a list of LocationBaseInfo, copying each
 * entry's location and IP address into a private AddressInfo so the body holds only those two
 * strings plus the type's address string.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.location.AddressType;
import com.velravik.sdk.platform.entity.v3.LocationBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class GetPosInfoRequest extends V5BaseRequest{
		
		private Body body ;
		
		private class AddressInfo{
			public String location;
			public String ipaddr;
			
			public AddressInfo(String location, String ipaddr){
				this.location = location;
				this.ipaddr = ipaddr;
			}
		}
		
		private class Body{
			public String address_type;
			
			public List<AddressInfo> address_info;
		}

		public GetPosInfoRequest(int requestId, AddressType type ,
				List<LocationBaseInfo> locationInfoList) {
			super("GetPosInfo", requestId);
			body = new Body();
			List<AddressInfo> infos = new ArrayList<>();
			// Keeps the input order; an empty list gives an empty address_info, and a null list
			// throws NullPointerException here.
			for(LocationBaseInfo locationInfo:locationInfoList){
				infos.add(new AddressInfo(locationInfo.getLocation(), locationInfo.getIpAddress()));
			}
			body.address_type = type.getAddress();
			body.address_info = infos;
		}

}
