package com.belrifen.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacion para especificar el campo del Lookup que debe ser usado para filtrar la consulta
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface LookupFilter {

	// Maximum length for the filter value; required on every use, since it has no default.
	int maxLenght();
	
}
