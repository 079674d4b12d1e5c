/*
 * Runtime-visible class annotation that tags a request type with a CMS API version. Each enum
 * constant carries an int code from 0 to 4, and getVersion maps a code back to its constant; for
 * example, 3 gives CMS_V4.
 */
package com.velravik.sdk.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ApiVersion {

  Version value() default Version.DEFAULT;

  enum Version {
    DEFAULT(0), CMS_V2(1), CMS_V3(2), CMS_V4(3),CMS_V5(4);

    private int version;

    Version(int version) {
      this.version = version;
    }

    /**
     * Any code outside 0 to 4 throws IllegalArgumentException instead of falling back to DEFAULT.
     */
    public static Version getVersion(int version) {
      if (DEFAULT.version == version) {
        return DEFAULT;
      }
      if (CMS_V2.version == version) {
        return CMS_V2;
      }
      if (CMS_V3.version == version) {
        return CMS_V3;
      }

      if (CMS_V4.version == version) {
        return CMS_V4;
      }

      if(CMS_V5.version==version)
        return CMS_V5;

      throw new IllegalArgumentException("Illegal version value!");
    }
  }
}
