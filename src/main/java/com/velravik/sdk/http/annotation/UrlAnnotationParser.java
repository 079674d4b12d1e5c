package com.velravik.sdk.http.annotation;

import java.util.Objects;

/**
 * Class usage:
 * UrlAnnotationParser reads the @{@link Url} annotation on a request class.
 * If the request can't find @{@link Url} annotation on it's own class,
 * it will use the default url "http://default/default/".
 *
 * @hide
 */
public class UrlAnnotationParser {

  /**
   * Lets callers tell an explicit URL from the fallback, since getUrlString never returns null.
   */
  public static boolean isAnnotationPresent(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    return clz.isAnnotationPresent(Url.class);
  }

  private static final String DEFAULT_URL = "http://default/default/";

  private static String parserAnnotation(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    String url;
    if (clz.isAnnotationPresent(Url.class)) {
      com.velravik.sdk.http.annotation.Url cmsUrl = (com.velravik.sdk.http.annotation.Url) clz.getAnnotation(
          Url.class);

      if (cmsUrl != null) {
        url = cmsUrl.value();
        return url;
      }
    }
    return DEFAULT_URL;
  }

  public static String getUrlString(Class clz) {
    return parserAnnotation(clz);
  }

}
