/*
 * Unchecked exception thrown by Domain for invalid constructor arrays or a null option.
 */
package com.belrifen.domain;

public class DomainException extends RuntimeException {

    public DomainException(String message) {
        super(message);
    }
}
