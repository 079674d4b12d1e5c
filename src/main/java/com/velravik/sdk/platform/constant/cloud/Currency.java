package com.velravik.sdk.platform.constant.cloud;

/**
 * Currency of a price, sent by its ISO 4217 code.
 */
public enum Currency {
    CNY("CNY"),
    USD("USD"),
    EUR("EUR");

    /**
     * The ISO code sent, which here matches the constant's name.
     */
    private String name;

    Currency(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
