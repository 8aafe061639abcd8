/*
 * Describes how a lookup list is shown, using two parallel arrays: a column title and a bean
 * property name for each column. Cell values are read from each element by property name through
 * BeanUtils.
 */
package com.belrifen.lookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/*
 * classe para definir como devera ser exibida uma lista de lookup, nao necessariamente e a 
 * definicao que vai ser usada no componente de lookup
 */
public class DefaultLookupView extends AbstractLookupView{

	private Logger logger = Logger.getLogger(getClass().getName());
	
	private String[] columnNames;
	private String[] properties;
	private int width;
	private int height;
	
	/**
	 * The two arrays are kept as passed, without copying, and must have equal lengths so that
	 * column i shows property i; width and height are stored unchecked.
	 */
	public DefaultLookupView(String[] columns,String[] properties,int width,int height){
		if (columns == null || properties == null){
			throw new IllegalArgumentException("Columns and properties arguments are mandatory.");
		}
		if (columns.length != properties.length){
			throw new IllegalArgumentException("Columns and properties should have the same number of elements.");
		}
		this.columnNames = columns;
		this.properties = properties;
		this.height = height;
		this.width =  width;
		
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int index) {
		return columnNames[index];
	}

	public int getHeight() {
		return this.height;
	}

	public int getWidth() {
		return this.width;
	}

	/**
	 * BeanUtils returns the property converted to a String. A missing property or a failing getter
	 * is logged as a warning and yields a null cell instead of an exception.
	 */
	public Object getValue(Object element, int col) {
		
		String property = properties[col];
		try {
			return BeanUtils.getProperty(element, property);
		} catch (Exception e) {
			logger.log(Level.WARNING,e.getMessage(),e);
			return null;
		} 
	}
}
