/*
 * A numeric text field whose keystrokes are limited by a regex built from a size string
 * "total,decimals", with "1000,10" as the default. The field keeps the original format and size
 * plus a zero-decimal variant. setAcceptDecimals switches between the two, and
 * setDecimalMaximumLenght installs a format with a fixed number of decimals. Each switch
 * reinstalls the formatter factory, cuts the current text to fit and commits it, ignoring parse
 * failures. currentDecimalLenght set to -1 means the original format is in use.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.beans.PropertyAccessException;
import com.belrifen.ui.components.custom.SHJFormattedTextField;
import com.belrifen.ui.components.formatter.RegexDecimalFormatter;

import java.lang.reflect.Constructor;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class DecimalField extends SHJFormattedTextField
{
    /** o format que está originalmente sendo utilizado */
    private NumberFormat originalFormat;

    /** maximo tamanho usado originalmente */
    private String originalMaximumSize;

    /** o format sem casa decimal para ser a opcao de verificacao quando é necessario nao deixar digitar casa decimal */
    private NumberFormat formatWithoutDecimals;

    /** maximo tamanha sem casa decimal */
    private String maximumSizeWithoutDecimals;

    /** aceita casa decimal */
    private boolean acceptDecimals = false;

    /** aceita valores negativos */
    private boolean acceptNegativeValues = true;

    /** classe do valor que sera colocado no modelo */
    private Class<?> valueClass;

    /** separador decimal utilizado*/
    private String decimalSeparator;
    
    /** casas decimais atuais */
    private int currentDecimalLenght;

    public DecimalField(NumberFormat format, String maximumSize, 
        boolean acceptNegativeValues, Class<?> valueClass)
    {      
        if (maximumSize == null)
        {
        	// With "1000,10", criaRegex allows up to 990 integer digits and 10 decimal digits.
        	maximumSize = "1000,10";
        }
                
        originalFormat = format;
        formatWithoutDecimals = removeDecimalsFromFormat(format);
        
        originalMaximumSize = maximumSize;
        // For example "10,2" becomes "8": the integer digits that remain when no decimals are
        // allowed.
        maximumSizeWithoutDecimals = removeDecimalsFromSize(maximumSize);

        this.valueClass = valueClass;

        this.acceptNegativeValues = acceptNegativeValues;
        
        // This must come before setAcceptDecimals, because criaRegex reads decimalSeparator.
        decimalSeparator = findDefaultSeparator();
        
        // The original format is installed first; its decimal length is recorded afterwards.
        currentDecimalLenght = -1;
        // acceptDecimals starts false, so this call passes the change check and, with length -1,
        // installs the original format and size.
        setAcceptDecimals(true);
        // Recording the format's own fraction digits afterwards makes a later
        // setDecimalMaximumLenght with the same count a no-op.
        currentDecimalLenght = extractDecimalLenght(format);
    }
    
    private int extractDecimalLenght(NumberFormat format)
    {
        return format.getMaximumFractionDigits();
    }
    
    private String findDefaultSeparator()
    {
        String decimalSeparator = null;
        if (originalFormat instanceof DecimalFormat)
        {
            decimalSeparator = String.valueOf(((DecimalFormat)originalFormat).
                getDecimalFormatSymbols().getDecimalSeparator());
        }
        else
        {
            decimalSeparator = String.valueOf(new DecimalFormatSymbols().
                getDecimalSeparator());
        }
        
        // The separator is escaped because it is used as a regex, both in criaRegex and in
        // String.split.
        if (".".equals(decimalSeparator))
        {
            decimalSeparator = "\\.";
        }
        
        return decimalSeparator;
    }

    private void installFactory(NumberFormat format, String maximumSize)
    {
        NumberFormatter numberFormatter = new RegexDecimalFormatter(format,
            criaRegex(maximumSize));
        
        if (!acceptNegativeValues)
        {
            // The minimum is zero built from valueClass, for example Integer or BigDecimal. When
            // the class has no String constructor, null is returned, and a null minimum leaves the
            // formatter without a lower bound.
            Comparable<?> minimum = createZeroValue();
            numberFormatter.setMinimum(minimum);
        }
                      
        numberFormatter.setValueClass(valueClass);
        setFormatterFactory(new DefaultFormatterFactory(numberFormatter));
    }
    
    private Comparable<?> createZeroValue()
    {
        Comparable<?> minimum = null;
        
        try
        {
            Constructor<?> cons = valueClass.getConstructor(String.class);
            minimum = (Comparable<?>) cons.newInstance("0");
        }
        catch (Throwable e)
        {
        	// ignora
        }

        return minimum;
    }

    private NumberFormat removeDecimalsFromFormat(NumberFormat format)
    {
        // Cloned so that the integer-only settings do not alter originalFormat.
        NumberFormat newFormat = (NumberFormat) format.clone();
        newFormat.setParseIntegerOnly(true);
        newFormat.setMaximumFractionDigits(0);
        newFormat.setMinimumFractionDigits(0);
        return newFormat;
    }

    private String removeDecimalsFromSize(String maximumSize)
    {
        // For "10,2" the result is 10 - 2 = 8; a size without a comma is returned as it is.
        // Non-numeric parts throw NumberFormatException.
        String[] sizes = maximumSize.split(",");
    
        if (sizes.length > 1)
        {
            int newMaximum = Integer.parseInt(sizes[0])
                - Integer.parseInt(sizes[1]);
            return String.valueOf(newMaximum);
        }
    
        return sizes[0];
    }

    public void setAcceptDecimals(boolean accept)
    {
        if (accept != acceptDecimals)
        {
            this.acceptDecimals = accept;
    
            if (acceptDecimals)
            {
                installDecimalFactory();
            }
            else
            {
                // Reset so that re-enabling decimals installs the original format unless a length
                // is set again.
                currentDecimalLenght = -1;
                // The text is captured before the factory is swapped and then cut, so "1234,56"
                // becomes "1234" before being committed.
                String textoOriginal = getText();
                installFactory(formatWithoutDecimals,
                    maximumSizeWithoutDecimals);
    
                String returnValidPart = returnValidPart(textoOriginal);
                
                setText(returnValidPart);
    
                try
                {
                    commitEdit();
                }
                catch (PropertyAccessException e)
                {
                    // ignora
                }
                catch (ParseException e)
                {
                    // ignora
                }
            }
        }
    }

    private String criaRegex(String tamanho)
    {
        String regex = "";
        if (tamanho.indexOf(",") > -1)
        {
            // For "10,2" with separator ",", inteiro becomes 8 and the regex is
            // [-]?\d{0,8}(,\d{0,2})?.
            int inteiro = new Integer(tamanho.substring(0, tamanho
                .indexOf(",")));
            int decimal = new Integer(tamanho
                .substring(tamanho.indexOf(",") + 1));
            inteiro = inteiro - decimal;
            String c = decimalSeparator;
            if (".".equals(c))
            {
                c = "\\.";
            }
            regex = "[-]?\\d{0," + inteiro + "}" + "(" + c + "\\d{0,"
                + decimal + "})?";
        }
        else
        {
            regex = "[-]?\\d{0," + tamanho + "}";
        }
        return regex;
    }

    public void setDecimalMaximumLenght(Integer value)
    {
        // null maps to -1, which reinstalls the original format.
        int maximum = (value == null ? -1 : value); 
        int maxDecimalsField = getMaxSizeDecimals();
        // The length is capped at the decimals in originalMaximumSize: with "10,2" a request of 4
        // becomes 2, and with a size that has no comma the cap is 0.
        if (maximum > maxDecimalsField) 
        {
           maximum = maxDecimalsField; 
        }
        
        if (maximum != currentDecimalLenght)
        {
            currentDecimalLenght = maximum;  
            // While decimals are off, the length is only recorded; the next
            // setAcceptDecimals(true) installs it through installDecimalFactory.
            if (!acceptDecimals)
            {
                return;
            }
        
            installDecimalFactory();
            // The text is cut only for a real length, because returnValidPart needs
            // currentDecimalLenght >= 0 whenever acceptDecimals is true.
            if (currentDecimalLenght >= 0)
            {
                setText(returnValidPart(getText()));
                 
                try
                {
                    commitEdit();
                }
                catch (PropertyAccessException e)
                {
                    // ignora
                }
                catch (ParseException e)
                {
                    // ignora
                }
            } 
        }
    }
    
    /**
     * A length of -1 installs the original format. Otherwise the integer digits are kept: size "8"
     * plus 2 decimals gives "10,2".
     */
    private void installDecimalFactory()
    {
        if (currentDecimalLenght < 0)
        {
            installFactory(originalFormat, originalMaximumSize);
        }
        else
        {
            installFactory(createFormatWithDecimalLenght(currentDecimalLenght),
                (Integer.parseInt(maximumSizeWithoutDecimals) + currentDecimalLenght)
                    + "," + currentDecimalLenght);
        }
    }

    private Integer getMaxSizeDecimals()
    {      
        // Returns the decimal count after the comma, or 0 when the size has none.
        String[] size = originalMaximumSize.split(",");
        if (size.length > 1)
        {
           return Integer.parseInt(size[1]);
        }
        else
        {
           return 0;   
        }
    }
    
    private String returnValidPart(String text)
    {
        // The unescaped separator is used for indexOf, and the escaped regex for split.
        String separator = decimalSeparator.replace("\\", "");
        if (text.indexOf(separator)>= 0)
        {
            String[] splittedValue = text.split(decimalSeparator);
            // With length 2, "12,3456" becomes "12,34". When decimals are off, or nothing follows
            // the separator, only the integer part is kept.
            if (acceptDecimals && (splittedValue.length > 1)) 
            {
                return splittedValue[0]+ separator +
                    splittedValue[1].substring(0,
                        Math.min(currentDecimalLenght, splittedValue[1].length())); 
            }
            else
            {
                return splittedValue[0];
            }
        }
        else
        {
            return text;
        }
    }
    
    private NumberFormat createFormatWithDecimalLenght(int maximum)
    {
        NumberFormat newFormat = (NumberFormat) originalFormat.clone();
        // Setting both the minimum and the maximum makes every value show exactly that many
        // decimals, so 5 displays with two decimal digits when maximum is 2.
        newFormat.setMaximumFractionDigits(maximum);
        newFormat.setMinimumFractionDigits(maximum);
        return newFormat;
    }
}
