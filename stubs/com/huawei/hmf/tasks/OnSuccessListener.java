// Stand-in for HMS tasks' OnSuccessListener (com.huawei.hmf.tasks), which is not served here.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
