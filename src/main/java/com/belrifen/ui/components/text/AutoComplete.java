/*
 * Shows a popup list of completions for the word before the caret in a text component and inserts
 * the chosen one. install wires key and focus listeners: Ctrl+Space or a typed period asks the
 * finder for candidates for the whitespace-bounded token before the caret. The candidates are
 * sorted, narrowed to those starting with the part after the token's last period, and listed below
 * the component. Later key releases refilter the open list. Enter or a double click replaces just
 * that last segment, and Escape or focus loss closes the popup.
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
 * Smarter AutoComplete extension.<br>
 * Try to choose a correct alternative from current search 'word' (not just the first word).
 */
public class AutoComplete {

    /**
     * Not focusable, so keystrokes keep reaching the text component and its KeyController while
     * the list is open.
     */
    private JPopupMenu frame = new JPopupMenu();
    private final JTextComponent textComponent;
    /**
     * Always backed by AutoCompleteListModel; the casts in prepareData and filterByText depend on
     * it.
     */
    private JList<String> list = new JList<String>(new AutoCompleteListModel());
    private AutoCompleteFinder finder;

    public AutoComplete(JTextComponent textComponent, AutoCompleteFinder finder) {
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

    /**
     * Nothing is shown when the finder returns an empty set; a non-empty set is shown even if the
     * segment filter leaves no entries.
     */
    public void tryToShow() {
        Set<String> entities = getPossibleEntities();
        if (entities.size() > 0) {
            prepareData(entities);

            // getMagicCaretPosition may return null, and then the popup is anchored at the
            // component's left edge; adding the component height puts it below the text.
            Point point = textComponent.getCaret().getMagicCaretPosition();
            if (point == null)
                point = new Point(0, 0);

            frame.setPopupSize(textComponent.getWidth(), 150);
            frame.show(textComponent, point.x, point.y + textComponent.getHeight());
        }

    }


    private void closePopup() {
        frame.setVisible(false);
    }

    /**
     * Replaces only the last dot-separated segment of the token before the caret. Example: text
     * "a.bc d", caret 4, token "a.bc", segment "bc"; choosing "bcd" gives "a.bcd d" with the caret
     * at 5. Does nothing when no entry is selected.
     */
    private void replaceTextComponent() {
        String token = extractToken(textComponent.getText(), textComponent.getCaretPosition());
        int selectedIndex = list.getSelectedIndex();
        // Guards Enter or a double click when the filter has left nothing selectable.
        if (selectedIndex < 0 || selectedIndex >= list.getModel().getSize())
            return;
        String value = list.getModel().getElementAt(selectedIndex);

        String newText;
        int newCaretPosition;
        // Text after the caret is kept unchanged in both branches.
        String postValueText = textComponent.getText().substring(textComponent.getCaretPosition());
        if (StringUtils.isNotBlank(token) && !token.endsWith(".")) {
            //has filter
            String preValueText = textComponent.getText().substring(0, textComponent.getCaretPosition() - (token.contains(".") ? token.substring(token.lastIndexOf('.') + 1) : token).length());
            newText = preValueText + value + postValueText;
            newCaretPosition = (preValueText + value).length();
        } else {
            //blank or ends with . there's no filter, just add
            String preValueText = textComponent.getText().substring(0, textComponent.getCaretPosition());
            newText = preValueText + value + postValueText;
            newCaretPosition = (preValueText + value).length();
        }
        textComponent.setText(newText);
        textComponent.setCaretPosition(newCaretPosition);
        closePopup();
    }

    private void prepareData(Set<String> entities) {
        ArrayList<String> data = new ArrayList<String>(entities);
        // Set order is discarded so entries always appear alphabetically.
        Collections.sort(data);
        ((AutoCompleteListModel) list.getModel()).setData(data);
        filterByText();
    }

    private void filterByText() {

        String token = extractToken(textComponent.getText(), textComponent.getCaretPosition());
        // Only the segment after the last period filters, quoted so regex characters match
        // literally and anchored at the start; token "a.bc" gives segment "bc", which keeps "bcd"
        // but not "abc". A blank token or one ending in a period clears the filter.
        if (StringUtils.isNotBlank(token) && !token.endsWith(".")) {
            ((AutoCompleteListModel) list.getModel()).setFilter("^" + Pattern.quote(token.substring(token.lastIndexOf('.') + 1)) + ".*");
        } else {
            ((AutoCompleteListModel) list.getModel()).setFilter(null);
        }
        // Preselecting the first match lets Enter insert it without any arrow key.
        if (list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }

    }

    private Set<String> getPossibleEntities() {
        String token = extractToken(textComponent.getText(), textComponent.getCaretPosition());
        return finder.find(token);
    }

    /**
     * Walks backward from the caret, prepending characters until whitespace or the start of the
     * text. Text "x foo.ba" with caret 8 gives "foo.ba". Caret 0 gives "".
     */
    private String extractToken(String text, int caretPosition) {
        StringBuilder token = new StringBuilder();
        if (caretPosition > 0) {
            // Any non-whitespace seed, so the loop runs at least once.
            char c = '.';
            int position = caretPosition;
            while (!Character.isWhitespace(c) && position > 0) {
                position--;
                c = text.charAt(position);
                if (!Character.isWhitespace(c))
                    token.insert(0, c);
            }
        } else {
            return "";
        }

        return token.toString();
    }

    public void moveDown() {
        // Stops at the last entry; with no selection (index -1) it selects the first one.
        if (list.getSelectedIndex() < list.getModel().getSize() - 1)
            selectNewInterval(+1);
    }

    private void selectNewInterval(int i) {
        // Moves relative to the current selection and scrolls the list so the new entry stays
        // visible.
        list.setSelectionInterval(list.getSelectedIndex() + i, list.getSelectedIndex() + i);
        list.ensureIndexIsVisible(list.getSelectedIndex());
    }

    public void moveUp() {
        if (list.getSelectedIndex() > 0)
            selectNewInterval(-1);
    }

    public boolean isOpened() {
        return frame.isVisible();
    }

    /**
     * Each call creates a separate instance with its own popup and listeners on the component.
     */
    public static void install(JTextComponent textComponent, AutoCompleteFinder finder) {
        AutoComplete autoComplete = new AutoComplete(textComponent, finder);
        textComponent.addKeyListener(new KeyController(autoComplete));
        textComponent.addFocusListener(new FocusController(autoComplete));
    }

    static class FocusController extends FocusAdapter {

        private final AutoComplete autoComplete;

        public FocusController(AutoComplete autoComplete) {
            this.autoComplete = autoComplete;
        }

        @Override
        public void focusLost(FocusEvent e) {

            // Keeps the popup open when focus moves into the suggestion list, so a double click
            // there can still complete.
            if (autoComplete.isOpened() && e.getOppositeComponent() != autoComplete.list)
                autoComplete.closePopup();
        }
    }

    static class KeyController implements KeyListener {

        private final AutoComplete autoComplete;

        public KeyController(AutoComplete autoComplete) {
            this.autoComplete = autoComplete;
        }

        public void keyPressed(KeyEvent e) {
            // Consumed so the space is not typed into the text.
            if (e.getKeyCode() == KeyEvent.VK_SPACE
                    && (e.getModifiers() & KeyEvent.CTRL_MASK) == KeyEvent.CTRL_MASK) {
                autoComplete.tryToShow();
                e.consume();
            } else if (autoComplete.isOpened()) {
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
            }

        }

        public void keyReleased(KeyEvent e) {
            // On release the period is already in the text, so reopening fetches candidates for
            // the new token, which ends in a period and is left unfiltered.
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


    /**
     * Keeps the full sorted data and a filtered view; getSize and getElementAt expose only the
     * view.
     */
    static class AutoCompleteListModel extends AbstractListModel<String> {

        private List<String> data = new ArrayList<String>();
        private List<String> filteredData = new ArrayList<String>();
        private String currentFilter;

        public void setData(List<String> data) {
            this.data = data;
            // Reapplies the last filter so new data is narrowed the same way.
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
                // matches() needs the whole string to match, which is why the built patterns end
                // in ".*".
                filteredData.addAll(data.stream().filter(str -> p.matcher(str).matches()).collect(Collectors.toList()));
            }

            // With an empty view the range is 0 to -1.
            fireContentsChanged(this, 0, getSize() - 1);
        }
    }
}
