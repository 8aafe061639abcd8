/*
 * Pops up a full on-screen keyboard as a popup menu and types into the focused component by
 * replaying each clicked key through a Robot. VirtualKeyBoardBase builds the key panels and lays
 * them into the popup, and this class is their ActionListener. Each show variant chooses which
 * panels are visible, shows the popup, and then queues a focus request back to the field, so the
 * synthetic keystrokes reach the field rather than the popup.
 */
package com.belrifen.ui.usability;

import java.awt.AWTException;
import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class VirtualKeyboard extends JPopupMenu implements ActionListener{
    private VirtualKeyBoardBase base;

    public VirtualKeyboard(){
       // With no field given, the base creates its own JTextField, and prepareKeyboard places it
       // at the top of the popup.
       this(null);
    }

    public VirtualKeyboard(JTextComponent field) {
        // Keys are 45x45, and prepareKeyboard lays all key panels into this popup, with the field
        // above them unless it already sits in a form.
        base = new VirtualKeyBoardBase(field,new Dimension(45, 45),this);
        base.prepareKeyboard(this);

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Robot r = new Robot();
            // The space bar's command is a single space, which gets the explicit VK_SPACE code.
            if (" ".equals(e.getActionCommand())) {
                r.keyPress(KeyEvent.VK_SPACE);
                r.keyRelease(KeyEvent.VK_SPACE);
            } else if (".".equals(e.getActionCommand())) {
                r.keyPress(KeyEvent.VK_PERIOD);
                r.keyRelease(KeyEvent.VK_PERIOD);
            } else if (",".equals(e.getActionCommand())) {
                r.keyPress(KeyEvent.VK_COMMA);
                r.keyRelease(KeyEvent.VK_COMMA);
            } else if ("Enter".equals(e.getActionCommand())) {
                // Enter closes the popup instead of sending VK_ENTER, so no Enter keystroke
                // reaches the field from this key.
                this.setVisible(false);
            } else if ("Back".equals(e.getActionCommand())) {
                r.keyPress(KeyEvent.VK_BACK_SPACE);
                r.keyRelease(KeyEvent.VK_BACK_SPACE);
            } else if ("Delete".equals(e.getActionCommand())) {
                r.keyPress(KeyEvent.VK_DELETE);
                r.keyRelease(KeyEvent.VK_DELETE);
            } else {
                r.keyPress(AWTKeyStroke.getAWTKeyStroke(e.getActionCommand()).getKeyCode());
                r.keyRelease(AWTKeyStroke.getAWTKeyStroke(e.getActionCommand()).getKeyCode());
            }
        } catch (AWTException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Visibility is set before super.show, so the popup is sized for the numeric pad and control
     * keys only. The control column stays visible in every variant.
     */
    public void showNumericKeyboard(Component c, int x, int y) {
        base.getAlphaKeyboard().setVisible(false);
        base.getNumericKeyboard().setVisible(true);
        super.show(c, x, y);
        base.requestFocus();
    }

    public void showAlphabeticKeyboard(Component c, int x, int y){
        base.getAlphaKeyboard().setVisible(true);
        base.getNumericKeyboard().setVisible(false);
        super.show(c, x, y);
        base.requestFocus();
    }

    @Override
    public void show(Component invoker, int x, int y) {
        base.getAlphaKeyboard().setVisible(true);
        base.getNumericKeyboard().setVisible(true);
        base.getTextField().requestFocus();
        super.show(invoker, x, y);
        base.requestFocus();
    }

    public static void main(String[] args){
        JFrame frame = new JFrame("Test");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        JTextField field = new JTextField();
        // The field has no parent yet, so prepareKeyboard puts it into the popup. The frame.add
        // below then moves it into the frame, because a Swing component has only one parent.
        final VirtualKeyboard keyboard= new VirtualKeyboard(field);

        field.setFont(field.getFont().deriveFont(20.0f));

        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The popup opens at the field's bottom-right corner. Afterwards, whichever
                // component permanently owns focus asks for it again.
                keyboard.show(e.getComponent(),e.getComponent().getWidth(),e.getComponent().getHeight());
                FocusManager.getCurrentManager().getPermanentFocusOwner().requestFocus();
            }
        });

        frame.add(field, BorderLayout.CENTER);

         field = new JTextField();

        // The south field opens only the numeric pad, and the north field below opens only the
        // letter keys.
        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                keyboard.showNumericKeyboard(e.getComponent(), e.getComponent().getWidth(), e.getComponent().getHeight());
                FocusManager.getCurrentManager().getPermanentFocusOwner().requestFocus();
            }
        });

        frame.add(field, BorderLayout.SOUTH);


         field = new JTextField();

        field.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                keyboard.showAlphabeticKeyboard(e.getComponent(), e.getComponent().getWidth(), e.getComponent().getHeight());
                FocusManager.getCurrentManager().getPermanentFocusOwner().requestFocus();
            }
        });

        frame.add(field, BorderLayout.NORTH);


        frame.pack();
        frame.setVisible(true);
    }



}
