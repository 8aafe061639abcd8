/*
 * Builds a legend entry: a FlowLayout panel holding a ColorBox of the given size and colour,
 * followed by a JLabel with the text.
 */
package com.belrifen.ui.components;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BoxItemLegenda {

    public static JPanel to(Integer squaredSize, Color color, String label) {
       
        
        ColorBox box = new ColorBox(squaredSize, color);
        
        JPanel item = new JPanel(new FlowLayout());
        
        item.add(box);
        item.add(new JLabel(label));
        
        return item;
    }
   

}
