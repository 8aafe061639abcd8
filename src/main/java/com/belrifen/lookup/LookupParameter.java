/*
 * Holds one named lookup parameter, its value and a mandatory flag that is fixed at construction.
 * The single-argument constructor makes the parameter optional, and the value stays null until
 * setValue.
 */
package com.belrifen.lookup;

import java.io.Serializable;

public class LookupParameter implements Serializable {

    private String parameterName;

    private boolean mandatory;

    private Object value;

    public LookupParameter(String parameterName) {
        this(parameterName, false);
    }

    public LookupParameter(String parameterName, boolean mandatory) {
        this.mandatory = mandatory;
        this.parameterName = parameterName;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public String getName() {
        return parameterName;
    }
}
