/*
 * Completes the whole content of a text component from a popup list of candidates. install
 * attaches key and focus listeners. Ctrl+Space, a typed period, or any key press while closed with
 * more than three characters of text asks the finder about the full text. The candidates are
 * sorted and filtered by the part after the last period. The popup opens only if some entry is
 * left; Enter or a double click replaces the entire text with the selected entry, and Escape or
 * focus loss closes it.
 */
package com.belrifen.ui.components.text;

import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;

/**
 * Simple autocomplete for a StringField.<br>
 * Ctrl+Space to start, arrow keys to select and Enter to select.
 */
public class AutoCompleteText {

    /**
     * Not focusable, so key events keep reaching the text component's KeyController while the list
     * is shown.
     */
    private JPopupMenu frame = new JPopupMenu();
    private final JTextComponent textComponent;
    private JList<String> list = new JList<String>(new AutoCompleteListModel());
    private AutoCompleteFinder finder;

    public AutoCompleteText(JTextComponent textComponent, AutoCompleteFinder finder) {
        this.textComponent = textComponent;
        this.finder = finder;
        init();
    }

    private void init() {
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() > 1)
                    replaceTextComponent();
            }
        });
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setBorder(null);
        frame.add(scrollPane);
        frame.setFocusable(false);

    }

    public void tryToShow() {
        Set<String> entities = getPossibleEntities();
        if (entities.size() > 0) {
            prepareData(entities);
            // Opens only when the filter leaves at least one entry, and always at the component's
            // left edge just below it.
            if (list.getModel().getSize() > 0) {
                Point point = new Point(0, 0);
                frame.setPopupSize(textComponent.getWidth(), 150);
                frame.show(textComponent, point.x, point.y + textComponent.getHeight());
            }
        }
    }

    private void closePopup() {
        frame.setVisible(false);
    }

    private void replaceTextComponent() {
        // With nothing selected the popup closes rather than staying open with no effect.
        if (list.getSelectedIndex() < 0 || list.getSelectedIndex() >= list.getModel().getSize()) {
            closePopup();
            return;
        }
        final String value = list.getModel().getElementAt(list.getSelectedIndex());

        // The entire text is replaced, not just the segment after the last period, and the caret
        // goes to the end.
        textComponent.setText(value);
        textComponent.setCaretPosition(value.length());

        closePopup();
    }

    private void prepareData(Set<String> entities) {
        ArrayList<String> data = new ArrayList<String>(entities);
        Collections.sort(data);
        ((AutoCompleteListModel) list.getModel()).setData(data);
        filterByText();
    }

    private void filterByText() {
        // The whole text serves as the token. "ab.CD" filters by "CD" and keeps entries starting
        // with it; an empty text or one ending in a period shows every candidate.
        final String token = textComponent.getText();
        if (StringUtils.isNotBlank(token) && !token.endsWith(".")) {
            ((AutoCompleteListModel) list.getModel()).setFilter("^" + Pattern.quote(token.substring(token.lastIndexOf('.') + 1)) + ".*");
        } else {
            ((AutoCompleteListModel) list.getModel()).setFilter(null);
        }
        if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }
    }

    private Set<String> getPossibleEntities() {
        // The finder always receives the complete text, whatever the caret position.
        return finder.find(textComponent.getText());
    }

    public void moveDown() {
        // With no selection (index -1) this selects the first entry; it never moves past the last
        // one.
        if (list.getSelectedIndex() < list.getModel().getSize() - 1)
            selectNewInterval(+1);
    }

    private void selectNewInterval(int i) {
        list.setSelectionInterval(list.getSelectedIndex() + i, list.getSelectedIndex() + i);
        list.ensureIndexIsVisible(list.getSelectedIndex());
    }

    public void moveUp() {
        // Stops at the first entry.
        if (list.getSelectedIndex() > 0)
            selectNewInterval(-1);
    }

    public boolean isOpened() {
        return frame.isVisible();
    }

    public static void install(JTextComponent textComponent, AutoCompleteFinder finder) {
        AutoCompleteText autoComplete = new AutoCompleteText(textComponent, finder);
        textComponent.addKeyListener(new KeyController(autoComplete));
        textComponent.addFocusListener(new FocusController(autoComplete));
    }

    static class FocusController extends FocusAdapter {

        private final AutoCompleteText autoComplete;

        public FocusController(AutoCompleteText autoComplete) {
            this.autoComplete = autoComplete;
        }

        @Override
        public void focusLost(FocusEvent e) {

            // Focus moving into the list keeps the popup open, so a double click can still
            // complete.
            if (autoComplete.isOpened() && e.getOppositeComponent() != autoComplete.list)
                autoComplete.closePopup();
        }
    }

    static class KeyController implements KeyListener {

        private final AutoCompleteText autoComplete;

        public KeyController(AutoCompleteText autoComplete) {
            this.autoComplete = autoComplete;
        }

        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_SPACE
                    && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
                autoComplete.tryToShow();
                e.consume();
            } else if (autoComplete.isOpened()) {
                // Handled only while open, and consumed so the keys neither move the caret nor
                // reach other listeners.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    autoComplete.replaceTextComponent();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    autoComplete.moveDown();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                    autoComplete.moveUp();
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    autoComplete.closePopup();
                    e.consume();
                }
            } else if (autoComplete.getText().length() > 3) {
                autoComplete.tryToShow();
            }

        }

        public void keyReleased(KeyEvent e) {
            // The period is already in the text on release, so the list is rebuilt for the new
            // text, which is unfiltered because it ends in a period.
            if (e.getKeyCode() == KeyEvent.VK_PERIOD) {
                autoComplete.closePopup();
                autoComplete.tryToShow();
                e.getComponent().requestFocus();
            } else if (autoComplete.isOpened() && e.getKeyCode() != KeyEvent.VK_DOWN
                    && e.getKeyCode() != KeyEvent.VK_UP) {
                autoComplete.filterByText();
            }
        }

        public void keyTyped(KeyEvent e) {
        }
    }


    static class AutoCompleteListModel extends AbstractListModel<String> {

        private List<String> data = new ArrayList<String>();
        private List<String> filteredData = new ArrayList<String>();
        private String currentFilter;

        /**
         * Reapplies the stored filter so replacement data is narrowed the same way.
         */
        public void setData(List<String> data) {
            this.data = data;
            setFilter(currentFilter);
        }

        public int getSize() {
            return filteredData.size();
        }

        public String getElementAt(int index) {
            return filteredData.get(index);
        }

        public void setFilter(String pattern) {
            this.currentFilter = pattern;
            filteredData.clear();
            if (pattern == null) {
                filteredData.addAll(data);
            } else {
                final Pattern p = Pattern.compile(currentFilter);
                // Each entry is upper-cased before matching, while the pattern keeps the typed
                // text's case.
                filteredData.addAll(data.stream().filter(str -> p.matcher(str.toUpperCase()).matches()).collect(Collectors.toList()));
            }

            fireContentsChanged(this, 0, getSize() - 1);
        }

        public boolean filteredDataIsEmpty() {
            return filteredData.isEmpty();
        }
    }

    /**
     * Used by KeyController to decide on the automatic lookup after three characters.
     */
    public String getText() {
        return textComponent.getText();
    }
}
