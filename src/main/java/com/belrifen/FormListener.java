/*
 * Hook that a form calls from exit, after its shutdown runs.
 */
package com.belrifen;

public interface FormListener {
	void formExiting();
}
