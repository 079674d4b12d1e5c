/*
 * A serializable price record that pairs a total fee with a currency and rounds the fee when it is
 * set.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.Currency;

import java.io.Serializable;
import java.text.DecimalFormat;

public class UserServicePriceInfo implements Serializable {
    private float totalFee;
    private Currency currency;

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        // Rounds by formatting to two decimals and parsing the text back: 3.14159f becomes "3.14"
        // and then 3.14f, and 0.5f becomes ".50", which still parses to 0.5f.
        DecimalFormat df = new DecimalFormat("#.00");
        this.totalFee = Float.valueOf(df.format(totalFee));
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
}
