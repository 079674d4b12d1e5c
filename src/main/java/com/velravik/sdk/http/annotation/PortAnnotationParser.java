/*
 * Reads the Port annotation from a request class by reflection, and getPort falls back to 8080
 * when the annotation is absent. isAnnotationPresent lets callers tell that default apart from an
 * explicit 8080, and a null class throws NullPointerException.
 */
package com.velravik.sdk.http.annotation;

import java.util.Objects;

/**
 * @hide
 */
public class PortAnnotationParser {

  public static boolean isAnnotationPresent(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    return clz.isAnnotationPresent(Port.class);
  }

  private static final int DEFAULT_PORT = 8080;

  private static int parserAnnotation(Class clz) {
    Objects.requireNonNull(clz, "class is null");
    int port;
    if (clz.isAnnotationPresent(Port.class)) {
      Port cmsPort = (Port) clz.getAnnotation(Port.class);

      if (cmsPort != null) {
        port = cmsPort.value();
        return port;
      }
    }
    return DEFAULT_PORT;
  }

  public static int getPort(Class clz) {
    return parserAnnotation(clz);
  }

}
