package com.velravik.sdk.http.annotation;

import java.util.Objects;

/**
 * Class usage:
 * HostAnnotationParser reads the @{@link Host} annotation on a request class.
 * If the request can't find @{@link Host} annotation on it's own class,
 * it will use the default host.
 *
 * @hide
 */
public class HostAnnotationParser {

  /**
   * Lets callers tell an explicit host from the fallback, since getHostString never returns null.
   */
  public static boolean isAnnotationPresent(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    boolean isAnnotationPresent = clz.isAnnotationPresent(Host.class);

    return isAnnotationPresent;
  }

  private static final String DEFAULT_HOST = "video-cms.example";

  private static String parserAnnotation(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    String host;

    if (clz.isAnnotationPresent(Host.class)) {
      Host cmsHost = (Host) clz.getAnnotation(Host.class);

      if (cmsHost != null) {
        host = cmsHost.value();
        return host;
      }
    }
    return DEFAULT_HOST;
  }

  public static String getHostString(Class clz) {
    return parserAnnotation(clz);
  }
}
