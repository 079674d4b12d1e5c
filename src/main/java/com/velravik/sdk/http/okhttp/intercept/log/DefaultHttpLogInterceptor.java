/*
 * Builds OkHttp's logging interceptor, sending each log line to Log.i under the tag "okHttp" and
 * choosing how much to log from the SDK build state. A private helper pretty-prints a JSON string
 * and falls back to the input when the input does not parse.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.VelravikSDKConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultHttpLogInterceptor implements HttpLogInterceptorInterface {
    @Override
    public HttpLoggingInterceptor getHttpLogInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("okHttp", message);
            }
        });
        // DEBUG logs full headers and bodies, RELEASE logs nothing, and any other state logs only
        // the request and response lines.
        switch (VelravikSDKConfig.SDK_STATE) {
            case DEBUG:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;
            case RELEASE:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                break;
            default:
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                break;
        }
        return logInterceptor;
    }

    /**
     * Parses body with Gson and writes it back out indented, with HTML characters left unescaped,
     * so {"a":1} comes back spread over indented lines; on JsonSyntaxException the original string
     * is returned unchanged.
     */
    private String formatJsonStr(String body) {
        String result = body;
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(body);

            Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
            result = gson.toJson(element);
        } catch (JsonSyntaxException e) {
            result = body;
        }
        return result;
    }
}
