/*
 * Holds what the error dialog shows: a message, an optional exception and an optional bean. A
 * ServerException is replaced by its cause. When no message is given, one is taken from the
 * exception, with a fixed localized text when an InvalidClassException appears anywhere in its
 * cause chain. getDetails returns a Detailed exception's own text, or otherwise the stack trace
 * followed by the bean's properties read through BeanUtils.
 */
package com.belrifen.ui.error;

import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyDescriptor;
import java.io.InvalidClassException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.rmi.ServerException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.proxy.HibernateProxy;

public class DefaultMessageModel implements MessageModel, Serializable {
	private Object bean;
	private String message;
	private Exception exception;
	/**
	 * Transient, so it is null after deserialization; printBean recreates it before logging.
	 */
	private transient Logger logger =
			Logger.getLogger(getClass().getName());

	public DefaultMessageModel(Exception exception) {
		this(null, exception, null);
	}

	public DefaultMessageModel(Exception exception, Object bean) {
		this(null, exception, bean);
	}

	public DefaultMessageModel(String message) {
		this(message, null, null);
	}

	public DefaultMessageModel(String message, Object bean) {
		this(message, null, bean);
	}

	public DefaultMessageModel(String message, Exception exception, Object bean) {
		// Unwrapping happens before the message is derived, so the text comes from the cause; a
		// ServerException with no cause leaves the exception null.
		if (exception instanceof ServerException) {
			this.exception = (Exception) exception.getCause();
		} else {
			this.exception = exception;
		}
		// An explicit message wins even when an exception is present; with neither a message nor
		// an exception the message stays null.
		if (message == null && this.exception != null) {
			this.message = extractMessage(this.exception);
		} else
			this.message = message;
		this.bean = bean;
	}

	private String extractMessage(Exception ex) {
		if (isInvalidVersion(ex))
			return DefaultMessages.get("VERSAO_INVALIDA");
		else
			return ex.getLocalizedMessage();
	}

	/**
	 * Walks the cause chain depth-first: a RuntimeException wrapping an IOException that wraps an
	 * InvalidClassException returns true.
	 */
	private boolean isInvalidVersion(Throwable ex) {
		if (ex instanceof InvalidClassException) {
			return true;
		} else if (ex.getCause() != null) {
			return isInvalidVersion(ex.getCause());
		} else {
			return false;
		}
	}

	@Override
	public Exception getException() {
		return exception;
	}

	@Override
	public Object getCurrentBean() {
		return bean;
	}

	public String getMessage() {
		return message;
	}

	public String getDetails() {
		StringBuilder builder = new StringBuilder();
		// A Detailed exception's text replaces everything else, including the stack trace and the
		// bean listing.
		if (isDetailedException()) {
			return ((Detailed) exception).getDetail();
		} else {
			if (isException()) { //printando a exception
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter(stringWriter);
				exception.printStackTrace(printWriter);
				builder.append(stringWriter.toString());
				builder.append("\n\n");
			}
			if (getCurrentBean() != null) {
				printBean(builder);
			}
		}
		return builder.toString();
	}

	@Override
	public boolean isDetailedException() {
		return exception != null && exception instanceof Detailed;
	}

	private void printBean(StringBuilder builder) {
		if (getCurrentBean().getClass().isPrimitive()) {
			return;
		}
		try {
			builder.append("Bean Properties: \n");
			PropertyDescriptor[] properties = PropertyUtils.getPropertyDescriptors(getCurrentBean());
			for (PropertyDescriptor descriptor : properties) {
				Object value = PropertyUtils.getProperty(getCurrentBean(),
						descriptor.getName());
				// Uninitialized lazy proxies are reported by a label instead of being appended,
				// since append would call toString on the proxy and could force it to load.
				if (value instanceof HibernateProxy &&
						((HibernateProxy) value).getHibernateLazyInitializer().isUninitialized()) {
					builder.append(descriptor.getName()).append("\t\t\t")
							.append("Uninitialized Hibernate proxy")
							.append("\n");
				} else {
					builder.append(descriptor.getName()).append("\t\t\t")
							.append(value).append("\n");
				}
			}
			builder.append("\n\n");
		} catch (Exception e) {
			if (logger == null)
				logger = Logger.getLogger(getClass().getName());
			logger.log(Level.WARNING, "This exception can't stop the system", e);
		}
	}

	@Override
	public boolean isException() {
		return exception != null;
	}

	@Override
	public boolean hasDetail() {
		// True with only a bean and no exception, in which case the details are just the property
		// listing.
		return isException() || getCurrentBean() != null;
	}

}
