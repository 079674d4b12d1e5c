/*
 * Builds a V3 "SwapUserServicesPrice" request whose body holds a fee and the names of the source
 * and target currencies.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.cloud.Currency;

public class SwapUserServicesPriceRequest extends V3BaseRequest {
    @Override
    public boolean verifyParameters() {
        return true;
    }
    public Body body;
    public SwapUserServicesPriceRequest(int sn, float total_fee, Currency currency, Currency target_currency){
        super("SwapUserServicesPrice",sn);
        body = new Body();
        body.total_fee = total_fee;
        // Both currency arguments must be non-null, since getName is called on each here and on
        // the next line.
        body.currency = currency.getName();
        body.to_currency = target_currency.getName();
    }
    private class Body{
        public float total_fee;
        public String currency;
        public String to_currency;
    }
}
