/*
 * Runtime method marker that JobManager registers as a task; its blocker defaults to NONE, whereas
 * Job defaults to FORM.
 */
package com.belrifen.annotations;

import com.belrifen.blocker.Blockers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Task {
	Blockers blocker() default Blockers.NONE;

	String permission() default "none";
}
