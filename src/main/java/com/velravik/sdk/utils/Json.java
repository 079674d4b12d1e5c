package com.velravik.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Shared Gson converter.
 */
public class Json {
    private static final Json INSTANCE = new Json();
    /**
     * One Gson with default settings serves every call.
     */
    private final Gson gson = new Gson();

    public static Json get() {
        return INSTANCE;
    }

    private Json() {
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null when the text is not valid JSON for {@code cls}.
     */
    public <T> T toObject(String json, Class<T> cls) {
        try {
            // Only syntax errors give null; other Gson failures reach the caller.
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}
