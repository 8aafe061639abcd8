package com.belrifen.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtils {

	/**
	 * The field of that name declared by the class or its nearest superclass, whatever its
	 * visibility, or null when none has it.
	 */
	public static Field getField(Class<?> clazz, String name) {
		for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
			try {
				return current.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// not declared here, try the superclass
			}
		}
		return null;
	}

	/**
	 * The public methods, inherited ones too, that carry the annotation, in a list the caller may
	 * change.
	 */
	public static List<Method> getAnnotatedMethods(Class<?> clazz, Class<? extends Annotation> annotation) {
		List<Method> methods = new ArrayList<Method>();
		for (Method method : clazz.getMethods()) {
			if (method.isAnnotationPresent(annotation)) {
				methods.add(method);
			}
		}
		return methods;
	}

	/**
	 * The public setter that matches a getX or isX getter, taking the getter's type, or null.
	 */
	public static Method getSetter(Class<?> clazz, Method getter) {
		String name = getter.getName();
		String property = name.startsWith("is") ? name.substring(2) : name.substring(3);
		try {
			return clazz.getMethod("set" + property, getter.getReturnType());
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
}
