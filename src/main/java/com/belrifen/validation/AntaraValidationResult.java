/*
 * Collects localizable error and warning messages in two separate lists and renders either list as
 * newline-joined text for a given locale or the default one. Plain strings are first turned into
 * I18nMessage objects, so both add overloads end up in the same list.
 */
package com.belrifen.validation;

import com.belrifen.antara.exceptions.I18nMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AntaraValidationResult implements Serializable {

	/**
	 * getErrorMessages returns this same list, so callers that add to or clear it change this
	 * result directly.
	 */
	private List<I18nMessage> errorMessages = new ArrayList<>();
	private List<I18nMessage> warningMessages = new ArrayList<>();
	
	/**
	 * True once at least one error has been added through either overload or through the returned
	 * list.
	 */
	public boolean hasErrors() {
		return errorMessages.size() > 0;
	}
	
	public boolean hasWarnings() {
		return warningMessages.size() > 0;
	}

	public List<I18nMessage> getErrorMessages() {
		return errorMessages;
	}

	public List<I18nMessage> getWarningMessages() {
		return warningMessages;
	}

	/**
	 * Builds an I18nMessage from the text with the I18nMessage builder and delegates to the
	 * I18nMessage overload.
	 */
	public void addError(String errorMessage) {
		addError(I18nMessage.create()
					.concatI18n(errorMessage)
					.end());
	}
	public void addError(I18nMessage errorMessage) {
		getErrorMessages().add(errorMessage);
	}
	
	public void addWarning(String warningMessage) {
		addWarning(I18nMessage.create()
					.concatI18n(warningMessage)
					.end());
	}
	public void addWarning(I18nMessage warningMessage) {
		getWarningMessages().add(warningMessage);
	}
	
	public String getErrorsAsString() {
		return transformListToString(getErrorMessages());
	}
	
	public String getErrorsAsString(Locale locale) {
		return transformListToString(getErrorMessages(), locale);
	}
	
	public String getWarningsAsString() {
		return transformListToString(getWarningMessages());
	}
	
	public String getWarningsAsString(Locale locale) {
		return transformListToString(getWarningMessages(), locale);
	}
	
	/**
	 * Uses the JVM default locale at the moment of the call.
	 */
	private String transformListToString(List<I18nMessage> messages) {
		return transformListToString(messages, Locale.getDefault());
	}
	
	/**
	 * Puts a newline between entries but not after the last one: messages A and B give "A\nB",
	 * while an empty list gives an empty string.
	 */
	private String transformListToString(List<I18nMessage> messages, Locale locale) {
		StringBuilder result = new StringBuilder();
		
		Iterator<I18nMessage> iterator = messages.iterator();
		while (iterator.hasNext()) {
			I18nMessage message = iterator.next();
			result.append(message.getResult(locale));
			
			if(iterator.hasNext()) {
				result.append("\n");
			}
		}
		
		return result.toString();
	}
}
