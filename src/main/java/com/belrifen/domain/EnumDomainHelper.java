/*
 * Static lookups over enum constants that implement EnumDomain, matching on their getValue
 * strings.
 */
package com.belrifen.domain;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class EnumDomainHelper {

    public static EnumDomain valueOf(Class<? extends EnumDomain> c, String value) {
        // c must be an enum class and value non-null; returns the first constant whose value
        // matches, or null.
        EnumDomain[] domains = c.getEnumConstants();
        for (EnumDomain enumDomain : domains) {
            if(value.equals(enumDomain.getValue())) {
                return enumDomain;
            }
        }
        return null;
    }

    public static <T extends EnumDomain> List<T> collect(Class<T> c, String ...values){
        List<T> list = new ArrayList<>();
        // Result keeps declaration order, and each constant appears at most once however often its
        // value is listed.
        for (T e : c.getEnumConstants()) {
            if (ArrayUtils.contains(values, e.getValue())){
                list.add(e);
            }
        }
        return list;
    }
}
