/*
 * A status-bar toggle that shows or hides the given DashBoard. It turns green while the dashboard
 * is showing and grey otherwise. It listens on the dashboard itself, so the colour follows the
 * showing state whatever changed it.
 */
package com.belrifen.ui.desktop.dashboard;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JButton;

public class DashBoardStatusBarButton extends JButton {

    public DashBoardStatusBarButton(final DashBoard dashBoard){
        super("DashBoard");
        setBackground(new Color(192, 192, 192));
        setFocusable(false);
        dashBoard.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent e) {
                // Acts only on events whose flags are exactly SHOWING_CHANGED.
                if(e.getChangeFlags()== HierarchyEvent.SHOWING_CHANGED){
                    if(e.getChanged().isShowing()){
                        setBackground(new Color(85, 174, 82));
                    }else {
                        setBackground(new Color(192, 192, 192));
                    }
                }
            }
        });
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dashBoard.setVisible(!dashBoard.isVisible());
            }
        });
    }
}
