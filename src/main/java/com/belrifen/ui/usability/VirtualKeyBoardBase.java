/*
 * Builds and caches the key panels shared by both on-screen keyboards. These are an alphabetic
 * QWERTY grid with a space bar, a numeric pad ending in the locale's decimal separator, and
 * Delete/Back/Enter control keys. Every key is a non-focusable button wired to the owner's
 * ActionListener, which decides what each click types. Each panel is created on the first call to
 * its getter and reused after that, and a Swing component can sit in only one container at a time.
 * prepareKeyboard lays all the panels into a given component, and requestFocus hands focus back to
 * the field.
 */
package com.belrifen.ui.usability;

import com.belrifen.ui.components.RoundedButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class VirtualKeyBoardBase {
    private final Dimension keySize ;
    private final ActionListener listener;
    private JPanel alphaKeyboard;
    private JPanel numericKeyboard;
    private JPanel controllerKeyboard;
    private JTextComponent field;

    public VirtualKeyBoardBase(JTextComponent field,Dimension keySize, ActionListener listener){
        this.keySize= keySize;
        this.field= field;
        this.listener= listener;
    }


    /**
     * Creates a fallback field when none was given, so requestFocus has a non-null field and
     * prepareKeyboard adds it, having no parent, above the keys.
     */
    protected Component getTextField(){
        if(field ==null)
            field = new JTextField();

        return field;
    }

    protected JPanel getControllerKeyboard(){
        if(controllerKeyboard ==null){
            // Three rows by one column with 2-pixel gaps, so the three control keys stack at equal
            // size.
            controllerKeyboard = new JPanel(new GridLayout(3,1,2,2));
            double rotation = Math.toRadians(-90);
            controllerKeyboard.add(createControllKey("Delete",rotation));
            controllerKeyboard.add(createControllKey("Back",rotation));
            controllerKeyboard.add(createControllKey("Enter",rotation));
        }

        return controllerKeyboard;
    }

    protected JPanel getNumericKeyboard(){
        if(numericKeyboard ==null) {
            numericKeyboard = new JPanel(new GridLayout(4,3,2,2));
            // The default locale chooses the separator, for example '.' in some locales and ',' in
            // others. Both owners therefore handle both characters.
            DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(Locale.getDefault());
            // Eleven characters plus one empty box inserted after '3' fill the 4x3 grid: 789, 456,
            // 123, then blank, 0, separator.
            String keys = "7894561230"+dfs.getDecimalSeparator();
            for (char key : keys.toCharArray()) {
                numericKeyboard.add(createKey(String.valueOf(key)));
                if(key == '3')
                    numericKeyboard.add(Box.createHorizontalBox());
            }
        }
        return numericKeyboard;
    }

    protected JPanel getAlphaKeyboard(){
        if(alphaKeyboard ==null) {
            alphaKeyboard = new JPanel();
            alphaKeyboard.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            char[] keys = "QWERTYUIOP".toCharArray();

            Insets defaultInsets = new Insets(0,0,2,2);


            // Column i (1 to 10) holds keys[i-1], so row 1 carries all ten letters.
            for (int i = 1; i < 11; i++) {
                GridBagHelper.configure(gbc, i, 1, 1, 1, GridBagConstraints.NONE, defaultInsets);
                alphaKeyboard.add(createKey(String.valueOf(keys[i - 1])), gbc);
            }

            keys= "ASDFGHJKL".toCharArray();
            for (int i = 1; i < 10; i++) {
                GridBagHelper.configure(gbc, i, 2, 1, 1, GridBagConstraints.NONE, defaultInsets);
                alphaKeyboard.add(createKey(String.valueOf(keys[i - 1])), gbc);
            }

            keys= "ZXCVBNM".toCharArray();

            // An empty box fills column 1 of row 3, so Z to M shift one column right. That is why
            // keys[i-2] is used below, which puts Z at column 2.
            GridBagHelper.configure(gbc, 1, 3, 1, 1, GridBagConstraints.NONE, defaultInsets);
            alphaKeyboard.add(Box.createHorizontalBox(), gbc);

            for (int i = 2; i < 9; i++) {
                GridBagHelper.configure(gbc, i, 3, 1, 1, GridBagConstraints.NONE, defaultInsets);
                alphaKeyboard.add(createKey(String.valueOf(keys[i - 2])), gbc);
            }

            // The space bar spans all ten columns and fills horizontally, stretching to the full
            // width of the letter rows.
            GridBagHelper.configure(gbc, 1, 4, 10, 1, GridBagConstraints.HORIZONTAL, defaultInsets);
            alphaKeyboard.add(createKey(" "), gbc);

        }
        return alphaKeyboard;
    }

    /**
     * Control keys have null text and show their label only through a TextIcon at 15 points. The
     * action command is therefore set explicitly to the label, and the listeners match on it. The
     * labels are centred, overriding the top-left default that createKey sets.
     */
    protected JButton createControllKey(String key, double rotation){
        JButton button = createKey(null,new TextIcon(key,rotation),15);
        button.setHorizontalAlignment(JButton.CENTER);
        button.setVerticalAlignment(JButton.CENTER);
        button.setActionCommand(key);
        return button;
    }

    private JButton createKey(String key){
       return createKey(key,null,20);

    }

    private JButton createKey(String key, Icon icon, float fontSize){
        JButton buttonKey = new RoundedButton(key, icon);
        // Preferred, minimum and maximum sizes are all set to keySize. GridBag cells with fill
        // NONE then keep every key at that size, while GridLayout panels may still stretch their
        // keys.
        buttonKey.setPreferredSize(keySize);
        buttonKey.setMinimumSize(keySize);
        buttonKey.setMaximumSize(keySize);
        // deriveFont(float) changes only the point size: 20 for letter and digit keys, 15 for
        // control keys.
        buttonKey.setFont(buttonKey.getFont().deriveFont(fontSize));
        buttonKey.setHorizontalAlignment(SwingConstants.LEFT);
        buttonKey.setVerticalAlignment(SwingConstants.TOP);
        // Keys never take focus, so clicking one leaves focus in the text field, and the owner's
        // Robot keystrokes land there.
        buttonKey.setFocusable(false);
        buttonKey.setBackground(Color.WHITE);
        buttonKey.addActionListener(listener);
        return buttonKey;
    }

    public void prepareKeyboard(JComponent comp) {
        comp.setLayout(new GridBagLayout());
        comp.setBorder(new CompoundBorder(new LineBorder(Color.BLACK,1),new EmptyBorder(10,0,10,0)));
        GridBagConstraints gbc = new GridBagConstraints();
        // The field spans the three columns of row 1, above all key panels. A field that already
        // sits in a form stays there, and the keys type into it.
        GridBagHelper.configure(gbc, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 15, 15));
        if (getTextField().getParent() == null)
            comp.add(getTextField(), gbc);

        GridBagHelper.configure(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 15, 0, 0));
        comp.add(getAlphaKeyboard(), gbc);

        // A row span of REMAINDER makes the numeric pad the last cell in its column.
        GridBagHelper.configure(gbc, 2, 2, 1, GridBagConstraints.REMAINDER, GridBagConstraints.NONE, new Insets(0, 15, 0, 0));
        comp.add(getNumericKeyboard(), gbc);

        // The control column spans rows 2 and 3 and fills vertically, so its GridLayout keys
        // stretch to the available height.
        GridBagHelper.configure(gbc, 3, 2, 1, 2, GridBagConstraints.VERTICAL, new Insets(0, 15, 0, 15));
        comp.add(getControllerKeyboard(), gbc);
    }

    public void requestFocus(){
        // Deferring the request lets events already queued run first, such as those raised while
        // showing the popup, before focus moves back to the field.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                field.requestFocus();
            }
        });
    }

}
