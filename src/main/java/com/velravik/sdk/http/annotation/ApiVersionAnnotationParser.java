/*
 * Reads the ApiVersion annotation from a request class by reflection and returns DEFAULT when the
 * class has none; a null class throws NullPointerException with the message "class is null".
 */
package com.velravik.sdk.http.annotation;

import java.util.Objects;

/**
 * @hide
 */
public class ApiVersionAnnotationParser {

  private static ApiVersion.Version parserAnnotaion(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    ApiVersion.Version version;

    if (clz.isAnnotationPresent(ApiVersion.class)) {
      ApiVersion apiVersion = (ApiVersion) clz.getAnnotation(ApiVersion.class);

      if (apiVersion != null) {
        version = apiVersion.value();

        return version;
      }
    }
    return ApiVersion.Version.DEFAULT;
  }

  public static ApiVersion.Version getApiVersion(Class clz) {
    return parserAnnotaion(clz);
  }
}
