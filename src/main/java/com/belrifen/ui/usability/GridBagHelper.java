/*
 * Sets the cell position, span, fill and insets of a GridBagConstraints in one call. A null insets
 * argument becomes zero insets.
 */
package com.belrifen.ui.usability;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagHelper{
    private static final Insets EMPTY_INSETS = new Insets(0,0,0,0);

    /**
     * Mutates the caller's constraints object in place. Weight and anchor keep whatever values
     * they had before, so the same gbc can be reused between adds.
     */
    public static void configure(GridBagConstraints gbc, int x, int y, int columnSpan, int rowSpan, int fill, Insets insets) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.insets = insets ==null? EMPTY_INSETS : insets;
        gbc.gridheight = rowSpan;
        gbc.gridwidth = columnSpan;
        gbc.fill = fill;
    }

    public static void configure(GridBagConstraints gbc, int x, int y, int columnSpan, int rowSpan, int fill) {
       configure(gbc,x,y,columnSpan,rowSpan,fill, EMPTY_INSETS);
    }
}
