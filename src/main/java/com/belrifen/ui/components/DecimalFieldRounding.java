/*
 * A decimal field driven by a ValueModel holding a DecimalRounding: each change either enables
 * decimals and applies the rounding's digit count, or disables decimals altogether.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.DecimalRounding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

public class DecimalFieldRounding extends DecimalField
{

    public DecimalFieldRounding(NumberFormat format, String maximumSize,
            boolean acceptNegativeValues, Class<?> valueClass, ValueModel decimalRoundingModel)
    {
        super(format, maximumSize, acceptNegativeValues, valueClass);
        decimalRoundingModel.addValueChangeListener(new PropertyChangeListener()
        {          
            public void propertyChange(PropertyChangeEvent evt)
            {
                Object newValue = evt.getNewValue();
                // Null or any other value type is ignored, and the field keeps its current decimal
                // setting.
                if (newValue != null && newValue instanceof DecimalRounding)
                {
                    DecimalRounding decimalRounding = (DecimalRounding)newValue;
                    
                    if (decimalRounding.aceeptDecimal())
                    {
                        // Decimals are enabled first, which installs the previous length.
                        // setDecimalMaximumLenght then installs the new length and cuts the text
                        // when the count differs.
                        setAcceptDecimals(true);
                        setDecimalMaximumLenght(decimalRounding.decimalDigit());                         
                    }
                    else
                    {
                        setAcceptDecimals(false);
                    }
                        
                }
            }
        });
    }

}
