/*
 * A one-pixel black line border marked UIResource, so look-and-feel updates may replace it.
 */
package com.belrifen.ui.desktop;

import java.awt.Color;

import javax.swing.border.LineBorder;
import javax.swing.plaf.UIResource;

public class Border extends LineBorder implements UIResource {

	public Border() {
	          super(Color.BLACK, 1);
	     }

}
