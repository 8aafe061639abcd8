/*
 * An XStream that writes Hibernate proxies as an empty element named "proxy-uninitialized". The
 * mapper swaps any proxy class for that name on writing and maps the name back to the
 * HibernateProxy interface on reading. The registered converter claims every proxy class, writes
 * no content and reads back null, so proxies never trigger loading or show their internals in the
 * XML.
 */
package com.belrifen.ui.error;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import org.hibernate.proxy.HibernateProxy;

final class ExtendedXStream extends XStream {
	
	@Override
	protected MapperWrapper wrapMapper(MapperWrapper next) {
		return new HibernateMapper(next);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void setupConverters() {
		// Super runs first so the standard converters stay registered alongside the proxy
		// converter.
		super.setupConverters();
		registerConverter(new Converter() {
			public boolean canConvert(Class c) {
				if (HibernateProxy.class.isAssignableFrom(c)) {
					return true;
				} else {
					return false;
				}
			}

			public Object unmarshal(HierarchicalStreamReader reader,
					UnmarshallingContext context) {
				return null;
			}

			public void marshal(Object bean, HierarchicalStreamWriter writer,
					MarshallingContext context) {

			}
		});
	}
	
	
	static class HibernateMapper extends MapperWrapper {
		private static final String NAME = "proxy-uninitialized";

		public HibernateMapper(Mapper wrapped) {
			super(wrapped);
		}

		@SuppressWarnings("unchecked")
		@Override
		public String serializedClass(Class type) {
			if (HibernateProxy.class.isAssignableFrom(type)) {
				return NAME;
			} else {
				return super.serializedClass(type);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public Class realClass(String elementName) {
			// The name maps back to the interface, which the converter above accepts, so each such
			// element is read as null.
			if (NAME.equals(elementName)) {
				return HibernateProxy.class;
			}
			return super.realClass(elementName);
		}
	}
	
	
}
