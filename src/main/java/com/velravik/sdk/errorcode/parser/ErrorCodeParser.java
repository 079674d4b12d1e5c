package com.velravik.sdk.errorcode.parser;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;

/**
 * Finds the description of an error code in one place (cache, database or file).
 */
public abstract class ErrorCodeParser {
	/**
	 * Held for the parser's whole lifetime, so a long-lived parser keeps this Context alive.
	 */
	protected Context mContext;

	public ErrorCodeParser(Context context) {
		this.mContext = context;
	}

	/**
	 * The description of {@code errorCode}, or null/empty when not found.
	 */
	public abstract String getString(ErrorCode errorCode);
}
