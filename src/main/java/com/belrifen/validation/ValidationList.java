package com.belrifen.validation;

import com.jgoodies.validation.ValidationResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Lista de validaciones que un elemento debe cumplir.
 *
 */
public class ValidationList {
	private List<Validatable> validation = new ArrayList<Validatable>();
	
	/**
	 * Inserta una validacion
	 * @param v
	 */
	public void add(Validatable<?> v){
		validation.add(v);
	}
	
	/**
	 * Remueve una validacion de la lista
	 * @param v
	 */
	public void remove(Validatable<?> v){
		validation.remove(v);
	}
	
	/**
	 * Realiza la validacion.
	 * @param value
	 * @return
	 */
	public ValidationResult validate(Object value){
		ValidationResult result = new ValidationResult();
		
		// Every validation runs, even after failures; each failing one adds its message key as an
		// error. An empty list yields an empty result.
		for(Validatable<Object> v : validation){
			if(!v.validate(value))
				result.addError(v.messageKey());
		}
		
		return result;
	}
}
