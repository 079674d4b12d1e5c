/*
 * Relative request paths for the Braintree V5 endpoints; the client-token path is appended to a
 * host and port in ClientTokenHelper.
 */
package com.velravik.sdk.cloud.v5;

public class BraintreeConst {
    // 获取Braintree客户端身份验证信息
    public static final String PATH_GET_CLIENT_TOKEN = "/Braintree/V5/getClientToken";
    // 更新用户的默认付款方式
    public static final String PATH_UPDATE_PAYMENT_METHOD = "/Braintree/V5/updatePaymentMethod";
    // 创建交易
    public static final String PATH_CREATE_TRANSACTION = "/Braintree/V5/createTransaction";

}
