/*
 * Static factory of touch-screen widgets built on the look-and-feel Label.font: rounded buttons
 * with a hand cursor, borderless icon buttons, translated labels, a thick separator and size-only
 * font helpers. It also makes an ActionListener that opens a VirtualKeyboard bound to a text
 * field. Every button or toggle button built here is made non-focusable.
 */
package com.belrifen.ui.touch;

import com.belrifen.ui.components.RoundedButton;
import com.belrifen.ui.components.RoundedJToggleButton;
import com.belrifen.ui.usability.VirtualKeyboard;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class TouchComponentFactory {
    
    public static JButton createButton(String text, ImageIcon imageIcon){
        Font defaultFont = UIManager.getFont("Label.font");
        RoundedButton btn = new RoundedButton(text, imageIcon, true);
        // Derives a plain 18-point font. The later deriveFont(18f) keeps that style and size, so
        // the button ends up plain 18 point.
        Font font = defaultFont.deriveFont(Font.PLAIN, 18f);
        btn.setFont(font.deriveFont(18f));
        btn.setFocusable(false);
        btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return btn;
    }
    /**
     * size is the point size. The style is always PLAIN.
     */
    public static JButton createButton(String text, ImageIcon imageIcon, float size){
       
        Font defaultFont = UIManager.getFont("Label.font");
        RoundedButton btn = new RoundedButton(text, imageIcon, true);
       
        btn.setFont(defaultFont.deriveFont(Font.PLAIN, size));
        
        btn.setFocusable(false);
        btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return btn;
    }

    /**
     * The text is a message key that I18NLabel looks up whenever its text is read.
     */
    public static JLabel createLabel(String label){
        return new I18NLabel(label);
    }

    /**
     * Without border painting and content fill, only the icon is drawn.
     */
    public static JButton createTouchButton(ImageIcon icon){
        JButton btn = new JButton();
        btn.setFocusable(false);
        btn.setBorderPainted(false);
        btn.setContentAreaFilled(false);
        btn.setIcon(icon);
        return btn;
    }
    
    public static JSeparator createJSeparator(){
        return new JSeparator(){
            
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D)g;
                g2.setStroke(new BasicStroke(4f));
                // Draws one 4-pixel line at y 0 across the parent's width rather than its own. The
                // separator must therefore be painted inside a container.
                g2.drawLine(0, 0, getParent().getWidth(), 0);
            }
        };
    }
    /**
     * Recurses only into nested JPanels. Of their children, only JLabel and JButton get the new
     * size, keeping the style of font.
     */
    public static void configureFontToPanel(JPanel panel, Font font, float size){
		
		// Example: a panel holding a JLabel and a nested JPanel with a JButton gives both the
		// label and the button font.deriveFont(size). A JTextArea, or a label inside a non-JPanel
		// container, keeps its font.
		for(int i = 0; i < panel.getComponents().length ;i++){
			Component comp = panel.getComponents()[i];
			if(comp instanceof JLabel || comp instanceof JButton){
				comp.setFont(font.deriveFont(size));	
			}else if(comp instanceof JPanel){
				configureFontToPanel((JPanel)comp, font, size);
			}
		}
	}
    
    public static Font getLabelFont(float size, Font font){
    	// Keeps the family and style of font and changes only the point size.
    	return font.deriveFont(size);
    }
    
    public static Font getLabelFont(float size){
    	return UIManager.getFont("Label.font").deriveFont(size);
    }

   
    
    /**
     * Each click builds a new VirtualKeyboard at component's 0,0. It also replaces the key listener
     * registered on identifier by the previous click, and Enter hides the keyboard made by the latest click.
     */
    public static ActionListener createKeyboardAction(final JComponent component, final JTextField identifier, final TouchKeyboardType type){
    	// The previous Enter listener is kept in each returned listener instance. Two listeners
    	// made for the same identifier do not remove each other's key listeners.
    	return new ActionListener() {
			
			private KeyAdapter enterListener;

			@Override
			public void actionPerformed(ActionEvent e) {
				// vk is final because the Enter listener built below captures it.
				final VirtualKeyboard vk = new VirtualKeyboard(identifier);
				if(enterListener != null){
					identifier.removeKeyListener(enterListener);
				}
				enterListener = new KeyAdapter() {
					
					@Override
					public void keyPressed(KeyEvent e) {
						if(KeyEvent.VK_ENTER == e.getKeyCode()){
							vk.setVisible(false);
						}
					}
				};
				identifier.addKeyListener(enterListener);
				
				// NUMERIC and ALPHA are the only enum constants, so default is not reached. A null
				// type throws NullPointerException at the switch.
				switch (type) {
				case ALPHA:
					vk.show(component, 0, 0);
					break;
				case NUMERIC:
					vk.showNumericKeyboard(component, 0, 0);
					break;
				default:
					break;
				}
			}
		};
    }

	/**
	 * Same setup as createTouchButton: a non-focusable button that shows only its icon.
	 */
	public static JButton createInventarioButton(ImageIcon icon) {
		JButton btn = new JButton();
        btn.setFocusable(false);
        btn.setBorderPainted(false);
        btn.setContentAreaFilled(false);
        btn.setIcon(icon);
        return btn;
	}
	
	/**
	 * Empty text with setI18n(true). The 20-pixel margin on every side enlarges the button around
	 * the icon.
	 */
	public static JButton createButton(ImageIcon imageIcon){
		RoundedButton btn = new RoundedButton("",imageIcon);
		btn.setMargin(new Insets(20, 20, 20,20));
		btn.setI18n(true);
		btn.setFocusable(false);
		btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
		return btn;
	}
	
	/**
	 * Same setup as createButton(String), but for a toggle button: 20-pixel margins, i18n on,
	 * Label.font at 18 points keeping its style, hand cursor, no focus.
	 */
	public static RoundedJToggleButton createToogleButton(String text){
        Font font = UIManager.getFont("Label.font");
        RoundedJToggleButton btn = new RoundedJToggleButton(text);
        btn.setMargin(new Insets(20, 20, 20,20));
        btn.setI18n(true);
        btn.setFont(font.deriveFont(18f));
        btn.setFocusable(false);
        btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return btn;
    }
	
	/**
	 * Unlike the (String, ImageIcon) overloads, this keeps Label.font's style rather than forcing
	 * plain, turns on setI18n and adds 20-pixel margins.
	 */
	public static JButton createButton(String text){
        Font font = UIManager.getFont("Label.font");
        RoundedButton btn = new RoundedButton(text);
        btn.setMargin(new Insets(20, 20, 20,20));
        btn.setI18n(true);
        btn.setFont(font.deriveFont(18f));
        btn.setFocusable(false);
        btn.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return btn;
    }
}
