package com.belrifen.customization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters stack responsible to storage model parameter, it uses the type of parameter as a reference to retrieve
 * in the stack the parameter in the correct order of storage.
 *
 */
public class ParameterStack {
    /**
     * One list per exact class; values come back in insertion order, first in first out.
     */
    private final Map<Class<?>, List<Object>> parameters = new HashMap<>();

    public ParameterStack() {
    }

    /**
     * Each list is copied, so taking values from the copy leaves the source unchanged; the
     * parameter objects themselves are shared.
     */
    public ParameterStack(ParameterStack stack) {
        for (Map.Entry<Class<?>, List<Object>> entry : stack.parameters.entrySet()) {
            parameters.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
        }
    }
    
    public ParameterStack copy(){
        return new ParameterStack(this);
    }

    public void push(Class<?> parameterClass, Object parameter) {
        if (!parameters.containsKey(parameterClass)) {
            parameters.put(parameterClass, new ArrayList<Object>());
        }

        parameters.get(parameterClass).add(parameter);
    }

    /**
     * Returns null when no value of that class is left, which looks the same as a null value
     * pushed earlier. Subclasses do not match.
     */
    public Object getNextParameterOfType(Class<?> parameterClass) {
        List<Object> parameterStack = parameters.get(parameterClass);
        if (parameterStack == null || parameterStack.isEmpty()) {
            return null;
        } else {
            return  parameterStack.remove(0);
        }
    }

    /**
     * Counts the values left across all types.
     */
    public int getSize() {
        int size = 0;
        for (List<Object> list : parameters.values()) {
            size += list.size();
        }
        return size;
    }
}
