/*
 * Runtime-retained annotation for types only, holding one required string value that reflection
 * can read while the program runs.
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
public @interface Url {
  String value();
}
