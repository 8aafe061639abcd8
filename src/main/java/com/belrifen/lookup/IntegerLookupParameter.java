package com.belrifen.lookup;

/**
 * A lookup parameter whose value always comes back as an Integer or null.
 */
public class IntegerLookupParameter extends LookupParameter {

	public IntegerLookupParameter(String parameterName, boolean mandatory) {
		super(parameterName, mandatory);
	}
	
	public IntegerLookupParameter(String parameterName) {
		super(parameterName);
	}
	
	@Override
	public Object getValue() {
		// A String "42" becomes 42 and an Integer is returned as is. A value whose text is not an
		// integer throws NumberFormatException each time it is read.
		return super.getValue() != null && !(super.getValue() instanceof Integer) ? Integer.valueOf(super.getValue().toString()) : super.getValue();
	}

}
