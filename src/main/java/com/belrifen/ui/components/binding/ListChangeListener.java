/*
 * Callback pair for code to run before and after a list change.
 */
package com.belrifen.ui.components.binding;

public interface ListChangeListener {
  void beforeChange();

  void afterChange();
}
