/*
 * Lets a control receive a named lookup parameter value.
 */
package com.belrifen.lookup;

public interface LookupParameterConfigurable {
    
    void setParameter(String parameterName, Object value);

}
