package com.velravik.sdk.throwable;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

/**
 * Unchecked wrapper around a numeric platform error code; the message text is fixed and carries no
 * detail.
 */
public class PlatformApiError extends RuntimeException {
    private int mPlatformErrorCode;

    public PlatformApiError(int platformErrorCode) {
        super("PlatformApiError");
        this.mPlatformErrorCode = platformErrorCode;
    }

    public int getPlatformErrorCode() {
        return mPlatformErrorCode;
    }

    /**
     * Resolves the code to readable text through the SDK context, so Velravik must already be set up
     * with a context.
     */
    public String getErrorDescription() {
        return ErrorCodeUtil.getPlatformErrorCodeDescription(Velravik.get().getBuilder().getContext(), mPlatformErrorCode);
    }
}
