package com.belrifen.validation;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.util.Collection;

/**
 * Genera validaciones específicas
 */
public class Validation {

	/**
	 * Verifica que un componente comparable se encuentre dentro de un rango
	 * @param min
	 * @param max
	 * @return
	 */
	public static <T extends Comparable<T>> Validatable<T> range(T min, T max) {
		return new RangeValidation<T>(min, max);
	}
	
	/**
	 * Verifica que una coleccion tenga al menos el minimo tamano especificado
	 * @param minimum
	 * @return
	 */
	public static Validatable<Collection<?>> collectionSize(int minimum){
		// Single-argument sizes have no upper bound; Integer.MAX_VALUE is the implicit maximum.
		return new SizeValidation<Collection<?>>(minimum);
	}
	
	/**
	 * Verifica que una coleccion tenga al menos el minimo tamano especificado,
	 * asi como el maximo.
	 * @param minimum
	 * @param maximum
	 * @return
	 */
	public static Validatable<Collection<?>> collectionSize(int minimum, int maximum){
		return new SizeValidation<Collection<?>>(minimum, maximum);
	}
	
	/**
	 * Verifica que un arreglo tenga al menos el minimo tamano especificado.
	 * @param minimum
	 * @return
	 */
	public static <T> Validatable<T> arraySize(int minimum){
		// Any non-array value fails rather than throwing.
		return new SizeArrayValidation<T>(minimum);
	}
	
	/**
	 * Verifica si la cadena es nula o vacia
	 * @return
	 */
	public static Validatable<String> notEmpty(){
		// Whitespace-only text also fails.
		return new NotEmptyValidation();
	}
	
	
	/**
	 * Verifica que el objeto no sea nulo
	 * @return
	 */
	public static <T> Validatable<T> notNull(){
		return new NotNullValidation<T>();
	}
	
	/**
	 * Verifica que el objeto en Number tenga un valor diferente de 0
	 * @return
	 */
	public static Validatable<Number> numberValue(){
		// Null fails as well as zero.
		return new NumberValueValidation();
	}
	
	/**
	 * Realiza una validation dependiendo de la logica
	 * @param mustValidate
	 * @param validation
	 * @return 
	 */
	public static <T> Validatable<T> parameterizedValidation(ValueModel mustValidate, Validatable<T> validation){
		// The model is read on every validate call, so later changes to it take effect.
		return new ParameterizedValidation<>(mustValidate, validation);
	}
	
	/**
	 * Realiza una validation dependiendo de la logica
	 * @param mustValidate
	 * @param validation
	 * @return 
	 */
	public static <T> Validatable<T> parameterizedValidation(Boolean mustValidate, Validatable<T> validation){
		// The flag is fixed at creation in a ValueHolder; a null flag makes validate throw.
		return new ParameterizedValidation<>(new ValueHolder(mustValidate), validation);
	}
}
