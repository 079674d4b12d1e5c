package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.android.hms.agent.common.handler.ICallbackResult;
import com.huawei.hms.support.api.hwid.SignOutResult;

/**
 * 华为帐号登出回调结果类
 *
 */
public interface SignOutHandler extends ICallbackResult<SignOutResult> {

}
