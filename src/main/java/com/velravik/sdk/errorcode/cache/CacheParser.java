/*
 * Keeps resolved ErrorCode entries in memory, keyed by code number only, and answers a lookup from
 * them. The cache is created on the first update, holds at most 20 entries and evicts the least
 * recently used; before any update every lookup returns null.
 */
package com.velravik.sdk.errorcode.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

public class CacheParser extends ErrorCodeParser {

	LruCache<Integer, ErrorCode> mCache;

	public CacheParser(Context context) {
		super(context);
	}

	@Override
	public String getString(ErrorCode errorCode) {
		if (mCache != null) {
			ErrorCode item = mCache.get(errorCode.getCodeNum());
			if (item != null) {
				// Because the key ignores category and language, the stored entry must also equal
				// the request, otherwise null is returned.
				if (item.equals(errorCode)) {
					String codeString = item.getCodeString();
					if (!TextUtils.isEmpty(codeString)) {
						return codeString;
					}
				}
			}
		}
		return null;
	}

	public void update(ErrorCode errorCode) {

		synchronized (this) {
			if (mCache == null) {
				synchronized (this) {
					if (mCache == null) {
						mCache = new LruCache<Integer, ErrorCode>(20);
					}
				}
			}
			mCache.put(errorCode.getCodeNum(), errorCode);
		}
	}
}
