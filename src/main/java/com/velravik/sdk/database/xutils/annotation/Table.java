package com.velravik.sdk.database.xutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Name of the table a class is stored in; without it, the class name with '.' as '_'.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * For an empty name, class com.x.Promo is stored in table com_x_Promo.
     */
    String name() default "";
}
