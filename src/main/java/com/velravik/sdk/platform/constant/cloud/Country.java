/*
 * Maps country constants to abbreviation strings and parses abbreviations back into constants.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 国家 enum
 */
public enum Country {

    CHINA("CN"),
    USA("EN");

    private String country;

    Country(String country) {
        this.country = country;
    }

    public String getAbbr() {
        return country;
    }

    /**
     * Matching is case-sensitive through equals, and "US" is also accepted for USA; null or any
     * unknown string, such as "cn", yields USA, so this never returns null.
     */
    public static Country getCountry(String country){
        if (CHINA.country.equals(country)) {
            return CHINA;
        } else if (USA.country.equals(country) || "US".equals(country)) {
            return USA;
        }

        return USA;
    }
}
