/*
 * Runtime annotation for methods, holding a column name key, a column number that defaults to 0
 * and an editable flag that defaults to false.
 */
package com.belrifen.ui.components.table.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotatedTableColumn {
    String columnNameKey() default "";
    int column() default 0;
    boolean isEditable() default false;
}
