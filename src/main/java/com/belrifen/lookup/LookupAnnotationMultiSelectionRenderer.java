/*
 * Renders lookup beans for multi-selection using the identifier and property accessors that
 * LookupHelper finds on the bean class.
 */
package com.belrifen.lookup;

public class LookupAnnotationMultiSelectionRenderer<T> implements LookupMultiSelectionRenderer<T> {

	private FieldAccessor identifierField;
	private FieldAccessor propertyField;

	/**
	 * Both accessors are required, and the constructor fails at once when either is missing rather
	 * than at render time.
	 */
	public LookupAnnotationMultiSelectionRenderer(Class<T> valueClass) {

		this.identifierField = fieldAccessor(LookupHelper.getIdentifierField(valueClass), "identificador");
		this.propertyField = fieldAccessor(LookupHelper.getPropertyField(valueClass), "propriedade");
	
	}




	private FieldAccessor fieldAccessor(LookupHelper.PropertyAccessor propertyAcessor, String fieldType) {
		if (propertyAcessor == null){
			throw new RuntimeException("Requerido que bean possua anotacao de " + fieldType);
		}
		return new FieldAccessor(propertyAcessor);
	}
	
	

	@Override
	public String renderField(T value){
		return identifierField.getValueAsString(value);
	}

	@Override
	public Object renderList(T value) {
		// Example: identifier 10 and property "Steel" give "10 - Steel"; a null value renders as
		// an empty string.
		return identifierField.getValueAsString(value) + " - " + propertyField.getValueAsString(value);
	}
	
	private static class FieldAccessor{
		private final LookupHelper.PropertyAccessor propertyAcessor;

		public FieldAccessor(LookupHelper.PropertyAccessor propertyAcessor) {
			this.propertyAcessor = propertyAcessor;
		}
		
		/**
		 * Converts a null value to "" and wraps any access failure in an unchecked exception.
		 */
		public String getValueAsString(Object object) {
			try {
				Object value = propertyAcessor.getValue(object);
				return value != null ? value.toString() :"";
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

}
