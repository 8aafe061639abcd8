/*
 * Builds the required-field message by inserting a field label into a template fetched from
 * DefaultMessages.
 */
package com.belrifen.validation;

import com.belrifen.resources.DefaultMessages;

import java.util.regex.Matcher;

/**
 * Ayudara para construir los mensajes de error de validacion
 */
public class ValidationHelper {

	public static String requiredMessage(String label){
		String message = DefaultMessages.get("DIALOG_CAMPO_REQUERIDO");
		return parseMessage(message, label);
	}
	
	private static String parseMessage(String message, String label) {
		// Strips every '*' and ':' from the label, so "Name*:" becomes "Name", and quotes it so
		// '$' or '\' land literally in place of the first %s.
		return message.replaceFirst("%s", Matcher.quoteReplacement(label.replaceAll("\\*|:", "")));
	}
	
}
