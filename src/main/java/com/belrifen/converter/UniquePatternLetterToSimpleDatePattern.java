/*
 * Doubles the y, M and d letters in a date pattern when the validator reports that letter as
 * unique. For example, M/d/yy becomes MM/dd/yy.
 */
package com.belrifen.converter;

import com.belrifen.validation.DateInputVerifierTextValidator;

public class UniquePatternLetterToSimpleDatePattern {

    private DateInputVerifierTextValidator dateInputVerifierTextValidator = new DateInputVerifierTextValidator();

    public String converToSimpleDatePattern(String pattern) {
        String widenedPattern = pattern;
        // Each check reads the original pattern, and replace doubles every occurrence of that
        // letter.
        if (dateInputVerifierTextValidator.hasUniquePatternLetter(pattern, "y")) {
            widenedPattern = widenedPattern.replace("y", "yy");
        }
        if (dateInputVerifierTextValidator.hasUniquePatternLetter(pattern, "M")) {
            widenedPattern = widenedPattern.replace("M", "MM");
        }
        if (dateInputVerifierTextValidator.hasUniquePatternLetter(pattern, "d")) {
            widenedPattern = widenedPattern.replace("d", "dd");
        }
        return widenedPattern;
    }
}
