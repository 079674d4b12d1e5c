package com.velravik.sdk.platform.base;

/**
 * Result handed to callers, made from the reply it wraps.
 */
public abstract class PlatformApiResult<T extends BaseResponse> {
    protected T response;

    /**
     * For Serializable subclasses: Java serialization calls this when it reads one back.
     */
    protected PlatformApiResult() {
    }

    public PlatformApiResult(T response) {
        // Only stores the reply; createBy is not called here.
        this.response = response;
    }

    public T getResponse() {
        return response;
    }

    /**
     * The platform's code of the reply this result was made from; 0 is success.
     */
    public int getResponseCode() {
        // -1 marks a missing reply, kept apart from the platform's 0 for success.
        return response == null ? -1 : response.getCode();
    }

    /**
     * Do some work, create your data by {@code response}
     *
     * @param response the response bean
     */
    public abstract void createBy(T response);
}
