/*
 * Modal Swing dialog that asks for a PDF paper size and orientation and returns the chosen iText
 * Rectangle. askSize builds the modal JDialog around a new panel and blocks in setVisible until
 * the OK button stores the choice in pageSize and hides the dialog. It then disposes the dialog
 * and reads that field. The combo box lists A0 to A4 and Letter, starting at A4 in landscape, and
 * every label comes from DefaultMessages keys.
 */
package com.belrifen.exporter;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.belrifen.resources.DefaultMessages;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class PDFPageSizeDialog extends JPanel {

    private final JDialog dialog;

    private JComboBox cbSizes;

    private JRadioButton rbLandscape;
    private JRadioButton rbPortrait;

    private JButton btnOk;

    /**
     * Stays null until OK is pressed, so closing the dialog another way makes askSize return null.
     */
    private Rectangle pageSize;

    private PDFPageSizeDialog(JDialog dialog) {
        this.dialog = dialog;
        initComponents();
        initLayout();
        // Runs after initComponents so btnOk exists; pressing Enter in the dialog then triggers
        // OK.
        dialog.getRootPane().setDefaultButton(btnOk);
    }

    private void initComponents() {
        cbSizes = new JComboBox(allOptions());

        rbLandscape = new JRadioButton(DefaultMessages.get("PAISAGEM"));
        rbPortrait = new JRadioButton(DefaultMessages.get("RETRATO"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbLandscape);
        bg.add(rbPortrait);

        rbLandscape.setSelected(true);
        // Index 4 is the A4 entry in allOptions, so the two must stay in step.
        cbSizes.setSelectedIndex(4);

        btnOk = new JButton(DefaultMessages.get("OK"));
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pageSize = ((PageSizeValue) cbSizes.getSelectedItem()).getRectangle();
                if (rbLandscape.isSelected()) {
                    // Landscape uses the rotated rectangle, with width and height swapped.
                    pageSize = (pageSize).rotate();
                }
                dialog.setVisible(false);
            }
        });
    }

    private void initLayout() {
        this.setBorder(
                new CompoundBorder(
                        new EmptyBorder(5, 5, 5, 5),
                        new CompoundBorder(
                                new EtchedBorder(),
                                new EmptyBorder(5, 5, 5, 5)
                        )
                )
        );

        CellConstraints cc = new CellConstraints();
        // Three columns (label, 5px gap, 130dlu field) and four 18dlu rows: size, landscape,
        // portrait, then the OK button aligned right.
        this.setLayout(new FormLayout("pref, 5px, 130dlu", "18dlu, 18dlu, 18dlu, 18dlu"));
        this.add(new JLabel(DefaultMessages.get("TAMANHO")), cc.xy(1, 1));
        this.add(cbSizes, cc.xy(3, 1));

        this.add(rbLandscape, cc.xy(3, 2));
        this.add(rbPortrait, cc.xy(3, 3));
        this.add(rbPortrait, cc.xy(3, 3));

        this.add(btnOk, cc.xy(3, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
    }

    private Object[] allOptions() {
        Object sizes[] = new Object[6];
        sizes[0] = new PageSizeValue(PageSize.A0, "A0");
        sizes[1] = new PageSizeValue(PageSize.A1, "A1");
        sizes[2] = new PageSizeValue(PageSize.A2, "A2");
        sizes[3] = new PageSizeValue(PageSize.A3, "A3");
        sizes[4] = new PageSizeValue(PageSize.A4, "A4");
        sizes[5] = new PageSizeValue(PageSize.LETTER, "Letter");
        return sizes;
    }

    public static Rectangle askSize(JComponent parent) {
        JDialog dialog = null;
        String title = DefaultMessages.get("SELECIONE_TAMANHO_PAPEL");
        Window window = SwingUtilities.getWindowAncestor(parent);
        // The owner is the parent's window: a Frame if it is one, otherwise it is cast to Dialog.
        if (window instanceof Frame) {
            dialog = new JDialog((Frame) window, title, true);
        } else {
            dialog = new JDialog((Dialog) window, title, true);
        }

        dialog.setLayout(new BorderLayout());
        PDFPageSizeDialog pdfPageSizeDialog = new PDFPageSizeDialog(dialog);
        dialog.add(pdfPageSizeDialog);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        // Blocks here because the dialog is modal; execution resumes once OK hides it or the user
        // closes it.
        dialog.setVisible(true);
        dialog.dispose();
        return pdfPageSizeDialog.getSelectedSize();
    }

    private Rectangle getSelectedSize() {
        return this.pageSize;
    }

    /**
     * Combo entry whose toString gives the label shown in the list.
     */
    class PageSizeValue {

        Rectangle rectangle;
        String description;

        public PageSizeValue(Rectangle rectangle, String description) {
            this.rectangle = rectangle;
            this.description = description;
        }

        @Override
        public String toString() {
            return description;
        }

        public Rectangle getRectangle() {
            return rectangle;
        }
    }
}
