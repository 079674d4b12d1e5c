/*
 * Builds the V4 headers: Dana-Time holds the current milliseconds, Auth holds the cached user id,
 * and Signature hashes both together with the request body.
 */
package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.SHA256Util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public class V4ApiHttpInterceptor extends PlatformApiHttpInterceptor{

  private static final Charset UTF8 = Charset.forName("UTF-8");
  @Override
  public Map<String, String> getHeaders(RequestBody body) {
    Map<String, String> headerMap = new LinkedHashMap<String, String>();
    //DanaTime
    long danaTime = System.currentTimeMillis();
    //Auth
    String userId = UserCache.getCache()
            .getUser().getUserId();
    //Signature
    String requestBody = "";
    Charset charset = UTF8;
    Buffer buffer = new Buffer();
    try {
      if (body != null) {
        body.writeTo(buffer);
      }
      MediaType contentType = body != null ? body.contentType() : null;

      if (contentType != null) {
        // The charset comes from the body's content type, or UTF-8 when it names none; the whole
        // body is read into memory so it can be signed.
        charset = contentType.charset(UTF8);
      }
      requestBody = buffer.readString(charset);

      String signature = createSignature(danaTime,requestBody);
      headerMap.put("Dana-Time", String.valueOf(danaTime));
      headerMap.put("Auth", userId);
      headerMap.put("Signature", signature);

    } catch (IOException e) {
      // If writing the body throws, the map comes back empty, because every put follows the read.
      e.printStackTrace();
    }
    return headerMap;
  }

  /**
   * Signature = SHA-256(time + SHA-256(SHA-256(password) + userId) + body), joining the parts as
   * strings with the time in decimal.
   */
  private String createSignature(long danaTime, String requestBody){
    String password = UserCache.getCache()
            .getUser().getPassword();

    String sha256Password = SHA256Util.sha256(password);

    String userId = UserCache.getCache()
            .getUser().getUserId();

    String temp = sha256Password+userId;

    String sign = SHA256Util.sha256(temp);

    temp = String.valueOf(danaTime)+sign+requestBody;

    sign = SHA256Util.sha256(temp);

    return sign;
  }
}
