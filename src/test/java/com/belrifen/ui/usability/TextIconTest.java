package com.belrifen.ui.usability;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextIconTest {

	@Test
	public void verticalTextSwapsWidthAndHeight() {
		TextIcon flat = new TextIcon("Teste");
		TextIcon vertical = new TextIcon("Teste", Math.toRadians(-90));
		assertEquals(flat.getIconHeight(), vertical.getIconWidth());
		assertEquals(flat.getIconWidth(), vertical.getIconHeight());
	}
}
