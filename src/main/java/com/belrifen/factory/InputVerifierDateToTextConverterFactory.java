/*
 * Picks a date converter for a piece of text: text that the validator accepts as number-only gets
 * the numeric converter, and any other text gets the default converter.
 */
package com.belrifen.factory;

import com.belrifen.converter.DefaultDateTextToLocalDateConverter;
import com.belrifen.converter.InputVerifierDateToTextConverter;
import com.belrifen.converter.TextNumberDateToLocalDateConverter;
import com.belrifen.validation.DateInputVerifierTextValidator;

public class InputVerifierDateToTextConverterFactory {

    public InputVerifierDateToTextConverter create(String text) {
        if (new DateInputVerifierTextValidator().isNumberOnly(text))
            return new TextNumberDateToLocalDateConverter();
        return new DefaultDateTextToLocalDateConverter();
    }
}
