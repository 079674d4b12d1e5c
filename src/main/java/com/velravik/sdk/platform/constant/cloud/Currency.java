package com.velravik.sdk.platform.constant.cloud;

/**
 * Currency of a price, sent by its ISO 4217 code.
 */
public enum Currency {
    CNY("CNY"),
    USD("USD"),
    EUR("EUR");

    private String name;

    Currency(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for an unknown code.
     */
    public static Currency getCurrency(String name) {
        for (Currency currency : values()) {
            if (currency.name.equalsIgnoreCase(name)) {
                return currency;
            }
        }
        return null;
    }
}
