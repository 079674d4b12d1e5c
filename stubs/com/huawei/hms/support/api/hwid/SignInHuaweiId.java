// Stand-in for HMS's SignInHuaweiId (com.huawei.hms.support.api.hwid), which is not served here; nobody is signed in.
package com.huawei.hms.support.api.hwid;

/** The signed-in HUAWEI ID handed to the HMS agent's sign-in handler. */
public class SignInHuaweiId {
}
