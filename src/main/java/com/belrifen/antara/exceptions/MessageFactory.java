/*
 * Picks the Message type for a value: a joda LocalDate gives MessageLocalDate and drops the i18n
 * flag, a Number becomes its String.valueOf text, and any other value is cast to String.
 */
package com.belrifen.antara.exceptions;

import org.joda.time.LocalDate;

public class MessageFactory {
    
    public static Message build(I18nMessage parent, Object object, boolean i18n) {
        if(object instanceof LocalDate) {
            LocalDate date =  (LocalDate) object;
            return new MessageLocalDate(parent, date);
        }else if(object instanceof Number) {
            return new MessageString(parent, String.valueOf(object), i18n);
        }
        return new MessageString(parent, (String) object, i18n);
    }
    

}
