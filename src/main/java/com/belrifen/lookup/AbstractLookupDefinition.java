/*
 * Base for lookup definitions. It holds a replaceable initializer, which starts as a pass-through
 * DefaultInitializer, and a result limit that starts at 100. It finds parameters by name and
 * applies no filter unless overridden.
 */
package com.belrifen.lookup;

import java.util.List;

public abstract class AbstractLookupDefinition<T> implements LookupDefinition<T> {

	private LookupInitializer<T> lookupInitializer;
	private int maxResults = 100;

	public AbstractLookupDefinition() {
		lookupInitializer = new DefaultInitializer<T>();
	}

	public LookupInitializer getInitializer() {
		return lookupInitializer;
	}

	public int getMaxResults() {
		return maxResults;
	}

	@Override
	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	/**
	 * Returns the first parameter from getParameters whose name equals the argument, or null if
	 * none matches. A null name throws a NullPointerException.
	 */
	public LookupParameter getParameter(String name) {
		for (LookupParameter parameter : getParameters()) {
			if (name.equals(parameter.getName()))
				return parameter;
		}
		return null;
	}

	@Override
	public void setInitializer(LookupInitializer<T> lookupInitializer) {
		this.lookupInitializer = lookupInitializer;
	}

	@Override
	public boolean hasFilterDefined() {
		return false;
	}

	@Override
	public List filter(List queryResult) {
		return queryResult;
	}
}
