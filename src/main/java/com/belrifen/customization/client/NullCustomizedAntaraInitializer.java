/*
 * Initializer whose initialize call does nothing.
 */
package com.belrifen.customization.client;

public class NullCustomizedAntaraInitializer implements CustomizedAntaraInitializer{

	@Override
	public void initialize() {
	}

}
