package com.belrifen.ui.components;

import com.belrifen.Action;
import com.belrifen.resources.Resources;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;
import com.belrifen.ui.handlers.Handlers;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Barra que cursor acima/baixo com uma ação única (unica tarefa envolvida) a ser executada
 * em configuração.
 * 
 * 
 *
 */
public class ActionUpDownBar extends JPanel implements StateListener {
    
    /**
     * Position offsets for moving an item one step: -1 moves it toward the top, 1 toward the
     * bottom.
     */
    public static final Integer MOVE_TO_UP = -1;
    public static final Integer MOVE_TO_DOWN = 1;
    
    private JButton btnUpSequence = new JButton(); 
    private JButton btnDownSequence = new JButton();
    
    public ActionUpDownBar(){
        // Two rows and one column, so the up button always sits above the down button.
        setLayout(new GridLayout(2,1));
        add(btnUpSequence);
        add(btnDownSequence);
        ImageIcon upIcon = new ImageIcon(Resources.UP_16x16_PNG);
        btnUpSequence.setIcon(upIcon);
        btnUpSequence.setMnemonic(KeyEvent.VK_UP); //ALT + UP
        btnUpSequence.setSize(upIcon.getIconWidth(), upIcon.getIconHeight());
        
        ImageIcon downIcon = new ImageIcon(Resources.DOWN_16x16_PNG);
        btnDownSequence.setIcon(downIcon);
        btnDownSequence.setMnemonic(KeyEvent.VK_DOWN); //ALT + DOWN
        btnDownSequence.setSize(downIcon.getIconWidth(), downIcon.getIconHeight());
    }
    
    /**
     * Seta uma ação para ser executada, UP MOVE-UP
     * @param action
     */
    public void setActionUp(Action action){
        
        // Each call adds another listener instead of replacing the previous one. A click runs only
        // the last action set, as Handlers' re-entry guard skips the older listeners.
        btnUpSequence.addActionListener(
            Handlers.createActionHandler(action)
        );
    }
    
    /**
     * Seta uma ação para ser executada, DOWN MOVE-DOWN
     * @param action
     */
    public void setActionDown(Action action){
        btnDownSequence.addActionListener(
                Handlers.createActionHandler(action)
        );
    }

    @Override
    public void stateChanged(StateEvent event) {
        // Both buttons are disabled while the state is NEW or EDIT and enabled again in VIEW. Any
        // other state leaves them as they are.
        switch(event.getNewValue()){
            case NEW: case EDIT:
                Components.enableAll(this, false);
                break;
            case VIEW:
                Components.enableAll(this, true);
                break;
            default:
                break;
        }
        
    }

}
