/*
 * A date field that stores LocalDateTime values at midnight. It uses DateTimeVerifier both at
 * construction and whenever the bounds change, while the value accessors convert between LocalDate
 * and LocalDateTime.
 */
package com.belrifen.ui.components;

import com.belrifen.ui.components.verifier.DateTimeVerifier;

import javax.swing.InputVerifier;
import javax.swing.JFormattedTextField;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class DateTimeField extends DateField
{
    private JFormattedTextField dataField; 
    
    public DateTimeField(JFormattedTextField dataField)
    {
        super(dataField);    
        // The subclass keeps its own reference to the field, because the superclass constructor
        // only installs a DateVerifier and never calls createVerifier.
        this.dataField=dataField;     
        // Replaces the DateVerifier installed by the superclass, using the same default bounds of
        // 1501-01-01 and 9999-12-31.
        dataField.setInputVerifier(new DateTimeVerifier(dataField, 
            new LocalDate(1501, 1, 1), new LocalDate(9999, 12, 31)));
    }
    
    @Override
    public void setValue(LocalDate date)
    {
        // A date is stored as that day at 00:00; null clears the field.
        dataField.setValue(date == null ? null : date.toLocalDateTime(new LocalTime(0,0)));
    }

    /**
     * The date part of the stored LocalDateTime.
     */
    @Override
    public LocalDate getValue()
    {
        Object value = dataField.getValue();
        // A stored LocalDateTime loses its time part; any other value falls back to the
        // superclass, which returns a stored LocalDate or null.
        return value instanceof LocalDateTime ? ((LocalDateTime) value).toLocalDate() : super.getValue();
    }

    @Override
    protected InputVerifier createVerifier()
    {
        return new DateTimeVerifier(dataField, initialDate, finalDate);
    }

}
