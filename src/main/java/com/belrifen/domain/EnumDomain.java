/*
 * Contract for enums carrying a string value, with a NULL placeholder of null value shown as a
 * space.
 */
package com.belrifen.domain;

public interface EnumDomain {

    EnumDomain NULL = new EnumDomain() {
        @Override
        public String getValue() {
            return null;
        }

        @Override
        public String toString() {
            return " ";
        }
    };

    String getValue();

}
