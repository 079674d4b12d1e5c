// Stand-in for HMS's SignOutResult (com.huawei.hms.support.api.hwid), which is not served here.
package com.huawei.hms.support.api.hwid;

/** The outcome handed to the HMS agent's sign-out handler. */
public class SignOutResult {
}
