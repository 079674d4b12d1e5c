/*
 * Looks up a description for a platform or device error code among the app's string resources, by
 * a name built from a fixed prefix and the code, e.g. platform code 404 becomes
 * "platform_error_code_404".
 */
package com.velravik.sdk.errorcode;

import android.content.Context;
import android.content.res.Resources;

public class ErrorCodeUtil {

	private static final String RES_TYPE = "string";
	private static final String PLATFORM_ERROR_CODE_HEAD = "platform_error_code_";
	private static final String DEVICE_ERROR_CODE_HEAD = "device_error_code_";

	private static final String UNKNOW_ERROR = "Unknow error";

	public static String getPlatformErrorCodeDescription(Context ctx, int errorCode) {
		String stringName = PLATFORM_ERROR_CODE_HEAD + errorCode;
		Resources resources = ctx.getResources();
		// getIdentifier returns 0 when no such string exists in this package, which yields "Unknow
		// error(404)" for the example code.
		int errorStringId = resources.getIdentifier(stringName, RES_TYPE, ctx.getPackageName());
		if (errorStringId != 0) {
			String errorCodeDescrpition = resources.getString(errorStringId);
			return errorCodeDescrpition;
		} else {
			return UNKNOW_ERROR + "(" + errorCode + ")";
		}
	}

	/**
	 * Same lookup with the device prefix, e.g. code 7 looks for "device_error_code_7".
	 */
	public static String getDeviceErrorCodeDescription(Context ctx, int errorCode) {
		String stringName = DEVICE_ERROR_CODE_HEAD + errorCode;
		Resources resources = ctx.getResources();
		int errorStringId = resources.getIdentifier(stringName, RES_TYPE, ctx.getPackageName());
		if (errorStringId != 0) {
			String errorCodeDescrpition = resources.getString(errorStringId);
			return errorCodeDescrpition;
		} else {
			return UNKNOW_ERROR + "(" + errorCode + ")";
		}
	}

}
