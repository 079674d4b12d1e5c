/*
 * Maps the language codes "zh" and "en" to constants and back through getValue.
 */
package com.velravik.sdk.platform.constant.countrycode;

public enum Language{
    CHINESE("zh"),
    ENGLISH("en");
    private String language;
    Language(String s){
        this.language=s;
    }

    public String getValue(){
        return language;
    }

    /**
     * Compares each constant's code with s, so a null or unrecognized code such as "fr" falls back
     * to CHINESE and never returns null.
     */
    public static Language getLanguage(String s){
        if(Language.CHINESE.language.equals(s)){
            return Language.CHINESE;
        }else if(Language.ENGLISH.language.equals(s)){
            return Language.ENGLISH;
        }else{
            return Language.CHINESE;
        }
    }
}
