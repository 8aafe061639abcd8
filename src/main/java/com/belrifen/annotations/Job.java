package com.belrifen.annotations;

import com.belrifen.blocker.Blockers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Job {
	/**
	 * Jobs block the form by default, while tasks block nothing.
	 */
	Blockers blocker() default Blockers.FORM;

	String permission() default "none";
	
	/**
	 * Shall a Exception be handled at a executed action? The default behavior 
	 * is to handle the exceptions with the exception handler of the Antara implementation.
	 */
	boolean handleException() default true;
	
	/**
	 * Also used for a Task annotation on the same method.
	 */
	boolean asynchronous() default true;
}
