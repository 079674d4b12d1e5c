/*
 * Builds a GetRegionCodes request whose body carries the language's value as app_lang; ipaddr is
 * not taken from the caller and is always set to an empty string.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.countrycode.Language;

public class GetRegionCodesRequest extends V5BaseRequest {

	public GetRegionCodesRequest(int request_id, Language language) {
		super("GetRegionCodes", request_id);
		this.body = new Body();
		this.body.app_lang = language.getValue();
		this.body.ipaddr = "";
	}
	
	@Override
	public boolean verifyParameters() {
		return true;
	}

	public Body body;

	class Body {
		String app_lang;
		String ipaddr;
	}

}
