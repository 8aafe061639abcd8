/*
 * Finds, by reflection, the member of a class that carries a LookupFilter or LookupProperty
 * annotation. It checks declared fields, then declared is/get getters, then the superclass. The
 * match is wrapped in a PropertyAccessor that reports its name, type, annotated maximum length and
 * value on a given object. It also removes duplicates from comma-separated filter strings.
 */
package com.belrifen.lookup;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LookupHelper {

	/**
	 * Group 2 is the property part of a getter name, for example "getCode" gives "Code"; at least
	 * one character must follow the prefix.
	 */
	private static final String REGEX = "^(is|get)(.+)";

	/**
	 * The first match wins: a field in a class beats a getter in the same class, and both beat
	 * anything in a superclass.
	 */
	public static PropertyAccessor getIdentifierField(Class<?> classe) {

		for (Field field : classe.getDeclaredFields()) {

			if (field.getAnnotation(LookupFilter.class) != null) {

				return new LookupFilterFieldAccessor(field);
			}

		}
		for (Method method : classe.getDeclaredMethods()) {

			// Only is/get methods count, so an annotated setter is ignored.
			if (method.getName().matches(REGEX)) {

				if (method.getAnnotation(LookupFilter.class) != null) {

					return new LookupFilterGetterAccessor(method);
				}
			}

		}

		// The search stops below Object and returns null when nothing is annotated.
		if (classe.getSuperclass() != Object.class) {

			return getIdentifierField(classe.getSuperclass());
		}

		return null;
	}

	public static PropertyAccessor getPropertyField(Class<?> classe) {

		// A null class returns null.
		if (classe != null) {

			for (Field field : classe.getDeclaredFields()) {

				if (field.getAnnotation(LookupProperty.class) != null) {

					return new LookupPropertyFieldAccessor(field);
				}

			}
			for (Method method : classe.getDeclaredMethods()) {

				if (method.getName().matches(REGEX)) {

					if (method.getAnnotation(LookupProperty.class) != null) {

						return new LookupPropertyGetterAccessor(method);
					}
				}

			}

			if (classe.getSuperclass() != Object.class) {

				return getPropertyField(classe.getSuperclass());
			}
		}

		return null;
	}

	/**
	 * Keeps the first occurrence of each piece in order, for example "3,5,3" gives "3,5,". Pieces
	 * are compared before trimming.
	 */
	public static String removeDuplicados(String filter) {
		String[] array = filter.split(",");
		List<String> list = new ArrayList<String>();
		for (String cdFilter : array) {
			if (!list.contains(cdFilter)) {
				list.add(cdFilter);
			}
		}
		return criaString(list);
	}

	/**
	 * Trims each piece, strips commas from it and appends a trailing comma. A leading comma from a
	 * blank first piece is dropped, for example ["", "7"] gives ",7," and then "7,".
	 */
	public static String criaString(List<String> list) {
		StringBuilder filters = new StringBuilder();

		Iterator<String> iterator = list.iterator();
		while (iterator.hasNext()) {
			String cod = iterator.next();
			filters.append(cod.trim().replaceAll(",", "")).append(",");
		}

		if (",".equals(filters.substring(0, 1))) {
			return filters.substring(1);
		}
		return filters.toString();
	}

	static abstract class FieldAccessor implements PropertyAccessor {

		private Field field;

		private int maxLenght = 0;

		/**
		 * getMaxLenght is called from this constructor, so implementations may use only their
		 * argument, not fields of their own.
		 */
		public FieldAccessor(Field field) {
			this.field = field;
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}

			maxLenght = getMaxLenght(field);

		}

		abstract int getMaxLenght(Field field);

		public Class<?> type() {
			return field.getType();
		}

		public Integer maxLenght() {
			return maxLenght;
		}

		/**
		 * The argument is the object whose field is read.
		 */
		public Object getValue(Object novoValor) throws IllegalArgumentException, IllegalAccessException {
			return field.get(novoValor);
		}

		public String name() {
			return field.getName();
		}

	}

	static abstract class GetterAccessor implements PropertyAccessor {

		private int maxLenght = 0;

		private Method getter;

		public GetterAccessor(Method getter) {
			this.getter = getter;
			if (!getter.isAccessible()) {
				getter.setAccessible(true);
			}

			maxLenght = getMaxLenght(getter);
		}

		abstract int getMaxLenght(Method method);

		public Class<?> type() {
			return getter.getReturnType();
		}

		public Integer maxLenght() {
			return maxLenght;
		}

		public Object getValue(Object novoValor) throws IllegalArgumentException, IllegalAccessException {
			try {
				return getter.invoke(novoValor);
			} catch (InvocationTargetException e) {
				// Exceptions thrown by the getter itself come back unchecked.
				throw new RuntimeException(e);
			}
		}

		public String name() {
			// Strips the is/get prefix and lowercases the first letter, for example "isAtivo"
			// gives "ativo".
			String methodName = getter.getName().replaceAll(REGEX, "$2");
			return methodName.substring(0, 1).toLowerCase() + methodName.substring(1);
		}

	}

	static class LookupFilterFieldAccessor extends FieldAccessor {

		public LookupFilterFieldAccessor(Field field) {
			super(field);
		}

		@Override
		int getMaxLenght(Field field) {
			return field.getAnnotation(LookupFilter.class).maxLenght();
		}

	}

	static class LookupFilterGetterAccessor extends GetterAccessor {

		public LookupFilterGetterAccessor(Method method) {
			super(method);
		}

		@Override
		int getMaxLenght(Method method) {
			return method.getAnnotation(LookupFilter.class).maxLenght();
		}

	}

	static class LookupPropertyFieldAccessor extends FieldAccessor {

		public LookupPropertyFieldAccessor(Field field) {
			super(field);
		}

		@Override
		int getMaxLenght(Field field) {
			return field.getAnnotation(LookupProperty.class).maxLenght();
		}

	}

	static class LookupPropertyGetterAccessor extends GetterAccessor {

		public LookupPropertyGetterAccessor(Method method) {
			super(method);
		}

		@Override
		int getMaxLenght(Method method) {
			return method.getAnnotation(LookupProperty.class).maxLenght();
		}

	}

	public interface PropertyAccessor {

		Integer maxLenght();

		Class<?> type();

		Object getValue(Object novoValor) throws IllegalArgumentException, IllegalAccessException;

		String name();
	}

}
