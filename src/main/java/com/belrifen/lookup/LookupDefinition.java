/*
 * Describes one lookup: its query, named parameters, result view, default bean, initializer,
 * result limit and an optional filter over the query results. The two constants are reserved
 * parameter names that LookupComponent sets itself and LookupParametersExtractor leaves out.
 */
package com.belrifen.lookup;

import java.io.Serializable;
import java.util.List;

public interface LookupDefinition<T> extends Serializable {

	public static final String PARAMETER_IDENTIFIER = "identifier";
	public static final String PARAMETER_FILTER = "filter";

	String getQuery();

	LookupParameter[] getParameters();

	LookupView getView();

	String getName();

	LookupParameter getParameter(String parameterName);

	LookupInitializer getInitializer();

	T getBean();

	public int getMaxResults();

	public void setMaxResults(int maxResults);

	/**
	 * Classe responsável por inicializar o objeto
	 */
	void setInitializer(LookupInitializer<T> initializer);

	/**
	 * filtro para o resultado da query
	 */
	boolean hasFilterDefined();

	List filter(List list);
}
