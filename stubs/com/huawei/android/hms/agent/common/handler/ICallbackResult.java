// Stand-in for the HMS agent's ICallbackResult (com.huawei.android.hms.agent.common.handler), whose file the first commit lacks.
package com.huawei.android.hms.agent.common.handler;

/**
 * Callback of an HMS agent call: a return code and the result.
 */
public interface ICallbackResult<R> {
    void onResult(int rtnCode, R result);
}
