/*
 * Lets an object be given, and report, its owning Application.
 */
package com.belrifen;

public interface ApplicationAware <T extends Application>{
	void setApplication(T app);
	T getApplication();
	
}
