/*
 * Listener interface that receives ListEvent notifications through listChanged.
 */
package com.belrifen.ui.components.binding;

import java.util.EventListener;

public interface ListListener extends EventListener{
  void listChanged (ListEvent event);
}
