/*
 * Runtime annotation for methods, holding one required Class value named clazz.
 */
package com.belrifen.ui.components.table.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeChild {
    Class<?> clazz();
}
