package com.brinovio.lib;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class BrinovioFirmwareUtils {

    /**
     * Parses JSON into an instance of clazz; null when the text does not parse.
     */
    static Object castToObject(String json, Class<?> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
