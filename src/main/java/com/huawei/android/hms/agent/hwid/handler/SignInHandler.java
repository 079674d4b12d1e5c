package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.android.hms.agent.common.handler.ICallbackResult;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * 华为帐号登录回调类
 */
public interface SignInHandler extends ICallbackResult<SignInHuaweiId> {

}
