/*
 * Holds a fixed message and optional details as a MessageModel that carries no exception and no
 * bean, so every exception query answers null or false. hasDetail is true only when the details
 * contain non-whitespace text.
 */
package com.belrifen.ui.error;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class SimpleTextMessageModel implements MessageModel, Serializable {
	private final String message;
	private final String details;

	/**
	 * Gives an empty message and null details, so hasDetail returns false.
	 */
	public SimpleTextMessageModel() {
		this("");
	}

	public SimpleTextMessageModel(String message) {
		this(message, null);
	}

	public SimpleTextMessageModel(String message, String details) {
		this.message = message;
		this.details = details;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getDetails() {
		return details;
	}

	@Override
	public Object getCurrentBean() {
		return null;
	}

	@Override
	public Exception getException() {
		return null;
	}

	@Override
	public boolean isException() {
		return false;
	}

	@Override
	public boolean isDetailedException() {
		return false;
	}

	@Override
	public boolean hasDetail() {
		return StringUtils.isNotBlank(details);
	}
}
