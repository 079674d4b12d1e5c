package com.velravik.sdk.database.xutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The key field; without it, a field named "id" or "_id". An int or long key is numbered by the
 * database.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * An empty value falls back to the field's name as the key column.
     */
    String column() default "";
}
