/*
 * Supplies MessageDialog with the text, icon choice and optional details it displays.
 */
package com.belrifen.ui.error;

public interface MessageModel {

	public String getMessage();
	public String getDetails();
	public Object getCurrentBean();
	public Exception getException();
	
	public boolean isException();
	public boolean isDetailedException();
	public boolean hasDetail();
	
}
