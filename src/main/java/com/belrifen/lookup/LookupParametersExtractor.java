/*
 * Lists a definition's parameter names from the values of its public static final String
 * constants, including inherited ones, and leaves out the reserved identifier and filter names. It
 * also reports a parameter's Java type from the bean field that has the same name.
 */
package com.belrifen.lookup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LookupParametersExtractor {

	public static String[] extractParametersNamesToArray(LookupDefinition lookupDefinition) {
		String[] result = new String[] {};

		// Given a zero-length array, toArray returns a new array sized to the list.
		result = extractParametersNames(lookupDefinition).toArray(result);

		return result;
	}

	public static List<String> extractParametersNames(LookupDefinition lookupDefinition) {
		List<String> result = new ArrayList<String>();
		
		Class<? extends LookupDefinition> lookupDefinitionClazz = lookupDefinition.getClass();
		
		Field[] fields = lookupDefinitionClazz.getFields();
		
		for (Field field : fields) {
			
			try {
				
				// Only public static final String fields count; any other field is skipped.
				if(field.getType().equals(String.class) &&
						Modifier.isStatic(field.getModifiers()) &&
						Modifier.isPublic(field.getModifiers()) &&
						Modifier.isFinal(field.getModifiers())) {
					
					
					String parameterName = (String) field.get(lookupDefinition);
					
					if(!LookupDefinition.PARAMETER_IDENTIFIER.equals(parameterName) && !LookupDefinition.PARAMETER_FILTER.equals(parameterName)) {
					
					    result.add(parameterName);
					}
				}
				
			} catch (Exception e) {
				
				// A field that cannot be read is skipped, and listing continues.
				e.printStackTrace();
			}
		}
		
		return result;
	}

	public static Class<?> extractParameterType(LookupDefinition lookupDefinition, String parameterName) {
		try {
			Class beanClass = lookupDefinition.getBean().getClass();
			
			// Only the bean class's own declared fields are searched. A missing field or a null
			// bean returns null.
			Field field = beanClass.getDeclaredField(parameterName);

			return field.getType();

		} catch (Exception e) {
			return null;
		}

	}

}
