// Stand-in for the HMS agent's ICallbackResult (com.huawei.android.hms.agent.common.handler), which the app's HUAWEI ID sign-in and sign-out handlers extend but whose source the app leaves out.
package com.huawei.android.hms.agent.common.handler;

/**
 * Callback of an HMS agent call: a return code and the result.
 */
public interface ICallbackResult<R> {
    void onResult(int rtnCode, R result);
}
