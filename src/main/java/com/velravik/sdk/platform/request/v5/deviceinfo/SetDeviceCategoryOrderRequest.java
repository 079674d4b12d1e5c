/*
 * Builds a SetDeviceCategoryOrder request whose body holds the category order as one
 * caller-supplied string, not a list; its format is unchecked.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceCategoryOrderRequest extends V5BaseRequest {

	Body body;

	class Body {
		String category_order;
	}

	public SetDeviceCategoryOrderRequest(int request_id, String category_order) {
		super("SetDeviceCategoryOrder", request_id);
		this.body = new Body();
		body.category_order = category_order;
	}
}
