/*
 * A decimal field bound to a ValueModel holding a QuantityDecimalRoundingVO. On each change it
 * applies the VO's rounding to the decimal settings and then shows the VO's quantity; any other
 * value clears the field.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.QuantityDecimalRoundingVO;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

public class DecimalFieldRoundingVO extends DecimalField
{

    public DecimalFieldRoundingVO(NumberFormat format, String maximumSize,
            boolean acceptNegativeValues, Class<?> valueClass, ValueModel qtyRoundingVOModel)
    {
        super(format, maximumSize, acceptNegativeValues, valueClass);
        qtyRoundingVOModel.addValueChangeListener(new PropertyChangeListener()
        {          
            public void propertyChange(PropertyChangeEvent evt)
            {
                Object newValue = evt.getNewValue();
                if (newValue != null && newValue instanceof QuantityDecimalRoundingVO)
                {
                    QuantityDecimalRoundingVO vo = (QuantityDecimalRoundingVO)newValue;
                    
                    // When there is no rounding, the decimal settings stay as they are but the
                    // quantity is still shown.
                    if (vo.getRounding() != null)
                    {
                        if (vo.getRounding().aceeptDecimal())
                        {
                            // The length is set first. If decimals are off, it is only recorded
                            // and then installed by setAcceptDecimals(true); if decimals are
                            // already on, it is installed here and the next call changes nothing.
                            setDecimalMaximumLenght(vo.getRounding().decimalDigit());                         
                            setAcceptDecimals(true);
                        }
                        else
                        {
                            setAcceptDecimals(false);
                        }
                    }

                    // The value is set after the format changes, so it is displayed under the new
                    // decimal settings.
                    setValue(vo.getQuantity());
                }
                else
                {
                    // A null value or any other type clears the field.
                    setValue(null);
                }
            }
        });
    }

}
