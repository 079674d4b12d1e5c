/*
 * Looks up the text for an ErrorCode by trying three sources in turn: a CacheParser, a DBParser,
 * then a FileParser reading the "error_code" asset through GetAssetFile. Each parser is created
 * lazily on first need, under a lock on this instance, and all of them are built from the mContext
 * inherited from ErrorCodeParser. A non-empty result from any source is stored on the ErrorCode
 * and handed back to the cache parser, so later lookups can stop at step 1. When every source
 * comes back empty, that empty or null value is returned.
 */
package com.velravik.sdk.errorcode.parser;

import android.content.Context;
import android.text.TextUtils;

import com.velravik.sdk.errorcode.cache.CacheParser;
import com.velravik.sdk.errorcode.db.DBParser;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.file.FileParser;
import com.velravik.sdk.errorcode.file.GetAssetFile;
import com.velravik.sdk.utils.LogUtil;

public class CodeParserCDF extends ErrorCodeParser {

    public CodeParserCDF(Context context) {
        super(context);
    }

    /**
     * Each parser stays null until a lookup first needs it, so a cache hit never builds the
     * database or file parser.
     */
    CacheParser cacheParser;
    ErrorCodeParser dbParser;
    ErrorCodeParser fileParser;

    @Override
    public String getString(ErrorCode errorCode) {
        // 1. get from cache
        if (cacheParser == null) {
            synchronized (this) {
                if (cacheParser == null) {
                    cacheParser = new CacheParser(mContext);
                }
            }
        }
        String finalResult = cacheParser.getString(errorCode);
        if (TextUtils.isEmpty(finalResult)) {
            LogUtil.d("ErrorCode", "getString from cache failure");
            // 2. get from db
            if (dbParser == null) {
                synchronized (this) {
                    if (dbParser == null) {
                        dbParser = new DBParser(mContext);
                    }
                }
                finalResult = dbParser.getString(errorCode);
            }
        }

        // 3. retry db, then fall back to the asset file
        synchronized (this) {
            // When the result is still empty here, the cache lookup above failed, so that block
            // has already created dbParser. Holding the lock means one thread at a time queries it
            // and may create fileParser.
            if (TextUtils.isEmpty(finalResult)) {
                finalResult = dbParser.getString(errorCode);
                if (TextUtils.isEmpty(finalResult)) {
                    if (fileParser == null && fileParser == null) {
                        fileParser = new FileParser(mContext, "error_code", new GetAssetFile());
                    }
                    finalResult = fileParser.getString(errorCode);
                }
            }
        }

        // 4. if a result was found, update 'cache'
        if (!TextUtils.isEmpty(finalResult)) {
            // The found text is written into the ErrorCode before the cache update, so the cache
            // receives the code together with its string.
            errorCode.setCodeString(finalResult);
            cacheParser.update(errorCode);
        }
        return finalResult;
    }

}
