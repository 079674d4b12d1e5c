/*
 * Answers a lookup from the local error-code database, turning an empty description into null.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

public class DBParser extends ErrorCodeParser {

	public DBParser(Context context) {
		super(context);
	}

	@Override
	public String getString(ErrorCode errorCode) {

		// Supplies the database context on every call so that getInstance never fails for a
		// missing init.
		ErrorCodePortDb.init(mContext);
		String errCodeString = ErrorCodePortDb.getInstance().queryErrorCode(errorCode);

		if (!TextUtils.isEmpty(errCodeString)) {
			return errCodeString;
		}
		return null;
	}
}
