/*
 * Writes one bean type to streams or byte arrays and reads it back. It uses Java object
 * serialization when the class implements Serializable. Otherwise it uses ExtendedXStream XML,
 * which on reading accepts only the class's own type hierarchy plus XStream's standard types.
 */
package com.belrifen.ui.error;

import com.thoughtworks.xstream.XStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class Serializer<T> {
	private XStream stream;
	private boolean serializableBean = true;
	private Class<T> clazz;

	public Serializer(Class<T> c) {
		this.clazz = c;
		initialize();
	}

	/**
	 * Leaves the class unset and serializableBean true, so such an instance always uses Java
	 * serialization.
	 */
	public Serializer(byte[] bytes) {

	}

	private void initialize() {
		// The format is chosen once per instance; for Serializable classes the XStream field stays
		// null and is never used.
		if (!Serializable.class.isAssignableFrom(clazz)) {
			stream = new ExtendedXStream();
			// Besides XStream's standard types, only the bean's own type and its subtypes are read back.
			stream.allowTypeHierarchy(clazz);
			serializableBean = false;
		}
	}

	public void serialize(T bean, OutputStream os) {
		if (serializableBean) {
			try {
				ObjectOutputStream oos = new ObjectOutputStream(os);
				oos.writeObject(bean);
			} catch (IOException e) {
				throw new RuntimeException("Unexpected Error", e);
			}
		} else {
			stream.toXML(bean, os);
		}
	}

	public byte[] serialize(T bean) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		serialize(bean, baos);
		return baos.toByteArray();
	}

	public T unserialize(byte[] bytes) {
		return unserialize(new ByteArrayInputStream(bytes));
	}

	@SuppressWarnings("unchecked")
	public T unserialize(InputStream is) {
		if (serializableBean) {
			try {
				ObjectInputStream ois = new ObjectInputStream(is);
				// The unchecked cast does not check the type, so a stream holding another type
				// fails only when the caller uses the result.
				return (T) ois.readObject();
			} catch (Exception e) {
				throw new RuntimeException("Unexpected Error", e);
			}
		} else {
			return (T) stream.fromXML(is);
		}
	}

}
