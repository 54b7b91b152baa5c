package com.lorradex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class to keep whole, with the codes it is kept under (ParamDispatcher's).
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
    int[] value();
}
