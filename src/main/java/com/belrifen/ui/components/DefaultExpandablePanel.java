/*
 * An expandable panel whose visible area is a title header holding the message and a toolbar with
 * a link button, and whose expandable area is the given component. Clicking the button toggles
 * between expand and collapse, swaps the PLUS and MINUS icons, and revalidates the parent so the
 * layout changes take effect.
 */
package com.belrifen.ui.components;

import com.belrifen.resources.Resources;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/** Painel expansivel com mensagem + componente
 */
public class DefaultExpandablePanel extends ExpandablePanel
{
    /**
     * The icons are loaded once when the class is initialised and shared by every instance.
     */
    private static final ImageIcon MINUS = new ImageIcon(Resources.MINUS);
    private static final ImageIcon PLUS = new ImageIcon(Resources.PLUS);
    
    private LinkButton linkButton;
    
    public DefaultExpandablePanel(String message, JComponent component)
    {   
        JToolBar toolBar = new JToolBar();
      
        // PLUS marks the collapsed state and MINUS the expanded one; each toggle swaps them to
        // match the state.
        linkButton = new LinkButton(PLUS);
        linkButton.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent e)
            {
                // After the toggle the parent is cast to JComponent and revalidated, so the panel
                // must sit inside a JComponent parent when clicked.
                if (isExpanded()){
                    collapse();
                    linkButton.setIcon(PLUS);
                }
                else{
                    expand();             
                    linkButton.setIcon(MINUS);
                }
                ((JComponent)getParent()).revalidate();
            }
        });
        linkButton.setOpaque(true);
        toolBar.add(linkButton);
    
        linkButton.setBorderPainted(false);

        linkButton.setMargin(new Insets(0, 5, 0, 5));
        JPanel panelExpediente = 
            new TitleHeaderPanel(
                new JLabel(message),toolBar);

        addVisibleArea(panelExpediente);        
        addExpandableArea(component);
    }
    
    /** Para desativar/ativar o linkButton
     */   
    public void setEnabled(boolean enabled)
    {    
        // Enabling and disabling both collapse an expanded panel and reset the icon to PLUS, so
        // the area is always closed after this call.
        super.setEnabled(enabled);
        linkButton.setEnabled(enabled);
        
        // fecha o painel se aberto
        if (isExpanded()){
            // collapse runs before the icon and layout update, as in the click handler, to keep
            // the icon matching the state.
            collapse();
            linkButton.setIcon(PLUS);
            ((JComponent)getParent()).revalidate();                                
        } 

    }

    

   
}
