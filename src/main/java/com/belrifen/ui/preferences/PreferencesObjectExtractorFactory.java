/*
 * Creates PreferencesObjectExtractors for LocalDate, Double, Integer, String and EnumDomain
 * values. Each one pairs a text writer with a matching parser and returns the default it was
 * given. The enum extractor takes no default and always returns null. The LocalDate, Double and
 * Integer writers call toString and so fail on null, but AbstractAntaraPreferences removes the key
 * for null values instead of writing them.
 */
package com.belrifen.ui.preferences;

import com.belrifen.domain.EnumDomain;
import com.belrifen.domain.EnumDomainHelper;

import org.joda.time.LocalDate;

public class PreferencesObjectExtractorFactory {
    public static PreferencesObjectExtractor<LocalDate> localDate(LocalDate defaultValue) {
        return new PreferencesObjectExtractor<LocalDate>() {
            @Override
            public String valueOf(LocalDate object) {
                // Writes ISO year-month-day text, which the LocalDate constructor parses back.
                return object.toString();
            }

            @Override
            public LocalDate extractValue(String identifier) {
                return new LocalDate(identifier);
            }

            @Override
            public LocalDate defaultValue() {
                return defaultValue;
            }
        };
    }

    public static PreferencesObjectExtractor<Double> doubleValue(Double defaultValue) {
        return new PreferencesObjectExtractor<Double>() {
            @Override
            public String valueOf(Double object) {
                return object.toString();
            }

            @Override
            public Double extractValue(String identifier) {
                // Non-numeric text throws NumberFormatException, which
                // AbstractAntaraPreferences.get turns into null.
                return Double.valueOf(identifier);
            }

            @Override
            public Double defaultValue() {
                return defaultValue;
            }
        };
    }

    public static PreferencesObjectExtractor<Integer> intValue(Integer defaultValue) {
        return new PreferencesObjectExtractor<Integer>() {
            @Override
            public String valueOf(Integer object) {
                return object.toString();
            }

            @Override
            public Integer extractValue(String identifier) {
                // As with Double, unparseable text throws NumberFormatException and is read back
                // as null through AbstractAntaraPreferences.get.
                return Integer.valueOf(identifier);
            }

            @Override
            public Integer defaultValue() {
                return defaultValue;
            }
        };
    }

    public static <E extends EnumDomain> PreferencesObjectExtractor<E> enumDomain(Class<E> clazz) {
        return new PreferencesObjectExtractor<E>() {
            @Override
            public String valueOf(E object) {
                // Stores the domain's getValue text, which extractValue looks up again through
                // EnumDomainHelper for the same class.
                return object.getValue();
            }

            @Override
            public E extractValue(String identifier) {
                // The unchecked cast relies on EnumDomainHelper returning an instance of the class
                // it was given.
                return (E) EnumDomainHelper.valueOf(clazz, identifier);
            }

            @Override
            public E defaultValue() {
                return null;
            }
        };
    }

    public static PreferencesObjectExtractor<String> stringValue(String defaultValue) {
        return new PreferencesObjectExtractor<String>() {
            @Override
            public String valueOf(String object) {
                // Identity in both directions, so a stored string reads back unchanged.
                return object;
            }

            @Override
            public String extractValue(String identifier) {
                return identifier;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }
        };
    }

}
