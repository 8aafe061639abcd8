/*
 * Embeds an on-screen numeric keypad in a panel, with Delete, Back and Enter keys stacked to its
 * right, and turns each key click into a synthetic key event. VirtualKeyBoardBase builds the keys
 * and sends their clicks to this panel's actionPerformed. That method replays each click through a
 * Robot, so the keystroke reaches whichever component holds keyboard focus, not the button that
 * was clicked.
 */
package com.belrifen.ui.usability;

import java.awt.AWTException;
import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EmbeddedVirtualKeyBoard extends JPanel  implements  ActionListener{
    private VirtualKeyBoardBase base ;

    public EmbeddedVirtualKeyBoard(JTextField textField){
        // Uses 75x75-pixel keys by default.
        this(textField,new Dimension(75,75));
    }



    public EmbeddedVirtualKeyBoard(JTextField textField, Dimension buttonsSize){
         base= new VirtualKeyBoardBase(textField,buttonsSize,this);
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill= GridBagConstraints.BOTH;
        // The pad sits at column 1 and spans rows 1 to 3, matching one row for each control key in
        // column 2.
        gbc.gridx =1 ;
        gbc.gridy= 1;
        gbc.gridheight=3;
        add(base.getNumericKeyboard(),gbc);

        // TextIcon draws the control key labels turned a quarter turn counter-clockwise.
        double rotation = Math.toRadians(-90);
        gbc.insets= new Insets(0,2,0,0);
        gbc.gridx=2;
        gbc.gridheight=1;
        add(base.createControllKey("Delete",rotation),gbc);

        // The second and third control keys also get a 2-pixel top gap, so the stacked keys do not
        // touch.
        gbc.insets= new Insets(2,2,0,0);
        gbc.gridy++;
        add(base.createControllKey("Back",rotation),gbc);

        gbc.gridy++;
        add(base.createControllKey("Enter",rotation),gbc);

    }

    public JPanel getNumericKeyBoard(){
        return base.getNumericKeyboard();
    }

    public JPanel getAlphaKeyboard(){
        return base.getAlphaKeyboard();
    }

    public JPanel getControllerKeyboard(){
        return base.getControllerKeyboard();
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // A new Robot is made on each click. Pressing and then releasing the key gives the
            // focused component a full keystroke.
            Robot r = new Robot();
            if(".".equals(e.getActionCommand())){
                r.keyPress(KeyEvent.VK_PERIOD);
                r.keyRelease(KeyEvent.VK_PERIOD);
            }else if(",".equals(e.getActionCommand())){
                r.keyPress(KeyEvent.VK_COMMA);
                r.keyRelease(KeyEvent.VK_COMMA);
            }else if("Enter".equals(e.getActionCommand())){
                r.keyPress(KeyEvent.VK_ENTER);
                r.keyRelease(KeyEvent.VK_ENTER);
            }else if("Back".equals(e.getActionCommand())){
                r.keyPress(KeyEvent.VK_BACK_SPACE);
                r.keyRelease(KeyEvent.VK_BACK_SPACE);
            }else if("Delete".equals(e.getActionCommand())){
                r.keyPress(KeyEvent.VK_DELETE);
                r.keyRelease(KeyEvent.VK_DELETE);
            }else {
                r.keyPress(AWTKeyStroke.getAWTKeyStroke(e.getActionCommand()).getKeyCode());
                r.keyRelease(AWTKeyStroke.getAWTKeyStroke(e.getActionCommand()).getKeyCode());
            }
        } catch (AWTException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Standalone demo that shows the keypad in a frame. The text field is only handed to the base
     * and is not added to the frame.
     */
    public static void main(String[] args){
        JFrame frame = new JFrame("Test");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        JTextField field = new JTextField();
        final EmbeddedVirtualKeyBoard keyboard= new EmbeddedVirtualKeyBoard(field);
        frame.add(keyboard,BorderLayout.CENTER );
        frame.pack();
        frame.setVisible(true);
    }

}
