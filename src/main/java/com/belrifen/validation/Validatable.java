package com.belrifen.validation;

/**
 * 
 * Interface para definir una logica de validacion implicita en un objeto
 *
 */
public interface Validatable<T> {
	
	/**
	 * Realiza la validacion del valor en T
	 * @param value
	 * @return true si valida. caso contrario false
	 */
	public boolean validate(T value);
	
	
	/**
	 * Clave del mensaje de validacion. El mensaje de validacion debe estar definido
	 * en los archivos .properties
	 * @return
	 */
	public String messageKey();
	
	/**
	 * Crea una instancia de validatable con la clave de la validacion
	 * y su logica de validacion.
	 * @param messageKey
	 * @param v
	 * @return
	 */
	public static <T> Validatable<T> getInstance(String messageKey, SimpleValidatable<T> v){
		// The returned instance delegates validate to v and always reports the given key; a null v
		// fails only when validate is called.
		return new Validatable<T>() {
			
			public boolean validate(T value) {
				return v.validate(value);
			}
			
			public String messageKey() {
				return messageKey;
			}
		};
	}
}
