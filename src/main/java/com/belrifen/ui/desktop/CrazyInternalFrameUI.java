/*
 * An internal-frame UI based on Metal that swaps in the custom title bar as the north pane. The
 * static createUI lets the UI manager build one for each frame.
 */
package com.belrifen.ui.desktop;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalInternalFrameUI;

public class CrazyInternalFrameUI extends MetalInternalFrameUI {

     public CrazyInternalFrameUI(JInternalFrame b) {
          super(b);
     }

     @Override
     protected JComponent createNorthPane(JInternalFrame w) {
          return new CrazyInternalFrameTitleBar(w);
     }

     /**
      * c must be a JInternalFrame, or the cast throws.
      */
     public static ComponentUI createUI(JComponent c) {
          return new CrazyInternalFrameUI((JInternalFrame)c);
     }
}
