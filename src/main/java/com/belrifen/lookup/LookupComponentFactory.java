/*
 * Picks an input field for a lookup value by its class. Integer and Long get numeric fields that
 * accept up to maxLenght digits, String gets an uppercase field capped at maxLenght, and any other
 * class returns null.
 */
package com.belrifen.lookup;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.ui.components.ComponentFactory;

import javax.swing.JTextField;

class LookupComponentFactory {

    public static JTextField getTextFormatted(ValueModel model, Class<?> classe, int maxLenght){
        
        if(classe.equals(Integer.class)){
            // For example, maxLenght 5 builds "[0-9]{0,5}": zero to five digits, so empty input
            // also matches.
            return ComponentFactory.integerField(model, "[0-9]{0,"+maxLenght+"}");                   
            
        }else if(classe.equals(Long.class)){
            return ComponentFactory.longField(model, "[0-9]{0,"+maxLenght+"}");                   
            
        }else if(classe.equals(String.class)){
            
            return ComponentFactory.textFieldMaxLengthUpper(model, maxLenght);
            
        } 
        
        // Callers must handle null for any other class, such as a Date.
        return null;
      
      
    }
    
}
