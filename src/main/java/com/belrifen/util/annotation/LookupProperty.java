package com.belrifen.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacion para especificar una propiedad del Lookup que debe ser incluida en la consulta SQL y mostrada en la grilla
 */
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface LookupProperty {

	// Maximum length for the property; required on every use, since it has no default.
	int maxLenght();
	
}
