// Stand-in for HMS tasks' OnFailureListener (com.huawei.hmf.tasks), which is not served here.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
