/*
 * Lets the user total one table column: perform shows a prompt popup over the table and registers
 * this object as the table's mouse listener, and mouseClicked sums the model column under the next
 * click and shows the result in a second popup. A 5-second Swing timer covers the case of no
 * click. Whichever path runs first removes the mouse listener, stops the timer and clears its
 * action listeners.
 */
package com.belrifen.ui.components.table;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.TimerPopup;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

import org.apache.commons.lang.StringUtils;

public class SummarizeColumn extends MouseAdapter implements TableAction {

	/**
	 * Built once in the constructor and reused by every prompt popup this instance shows.
	 */
	private JLabel message;

	/**
	 * Shared by all perform calls; perform adds one action listener, and both the click path and
	 * the timeout path remove all of them, so the next perform starts with exactly one.
	 */
	private Timer timer = new Timer(5000, null);

	public SummarizeColumn() {
		message = new JLabel(DefaultMessages.get("SELECIONA_COLUNA_DESEJADA"));
		message.setBorder(new EmptyBorder(5, 5, 5, 5));
		message.setFont(message.getFont().deriveFont(20.0f));
	}

	@Override
	public void perform(JTable table) {

		TimerPopup timerPopup = new TimerPopup(2000);
		timerPopup.add(message);

		Dimension d = message.getPreferredSize();
		Rectangle rectangle = table.getVisibleRect();

		// Offsets from the visible area's origin so the prompt sits near the middle of what is
		// scrolled into view, e.g. visible x 0 and width 800 with a 200-wide label gives 0 + (800
		// - 100) / 2 = 350.
		int x = rectangle.x + (rectangle.width - (d.width/2)) / 2;
		int y = rectangle.y + (rectangle.height - (d.height/2)) / 2;

		timerPopup.show(table, x, y);

		// From here the next click anywhere on the table is taken as the column choice.
		table.addMouseListener(this);

		timer.addActionListener(new RemoveListenerAction(table));
		timer.start();

	}

	@Override
	public void mouseClicked(MouseEvent e) {
		JTable table = (JTable) e.getComponent();

		Point location = e.getLocationOnScreen();

		// Maps the screen point back into table coordinates, which columnAtPoint expects.
		SwingUtilities.convertPointFromScreen(location, table);

		// The clicked column is a view index, but the model is read directly, so it is converted;
		// after a column move, view column 0 may be model column 2.
		int columnIndex = table.convertColumnIndexToModel(table.columnAtPoint(location));

		TableModel model = table.getModel();

		BigDecimal total = new BigDecimal(0);

		// Iterates model rows, so rows that a sorter filters out of view are still summed.
		for (int rowIndex = 0; rowIndex < model.getRowCount(); rowIndex++) {
			Object value = model.getValueAt(rowIndex, columnIndex);
			// Numbers go through double; other values count only if their text is all digits, so
			// signs, decimal points and a null (text "null") are skipped, e.g. 3, "12", "1.5",
			// null sum to 15.
			if (value instanceof Number) {
				total = total.add(new BigDecimal(((Number) value).doubleValue()));
			} else if (StringUtils.isNotEmpty("" + value) && StringUtils.isNumeric("" + value)) {
				total = total.add(new BigDecimal(value.toString()));
			}
		}

		// Click-path cleanup, so later clicks no longer trigger a sum and the pending timeout does
		// nothing.
		table.removeMouseListener(this);

		removeListeners(timer);
		timer.stop();

		TimerPopup popup = new TimerPopup(3000);

		StringBuilder strResult = new StringBuilder();
		strResult.append("<html>");
		strResult.append(DefaultMessages.get("COLUNA"));
		strResult.append(" ");
		strResult.append(model.getColumnName(columnIndex));
		strResult.append("<br/>");
		strResult.append(DefaultMessages.get("SOMA"));
		strResult.append(" ");
		strResult.append(DecimalFormat.getNumberInstance().format(total.doubleValue()));
		strResult.append("</html>");

		JLabel sumLabel = new JLabel(strResult.toString());
		sumLabel.setBorder(new EmptyBorder(5, 5, 5, 5));

		popup.add(sumLabel);

		// Places the result at the chosen column's left edge, converting back to a view index, and
		// at the top of the visible area.
		popup.show(table, table.getCellRect(0, table.convertColumnIndexToView(columnIndex), true).x, table.getVisibleRect().y);

	}

	private void removeListeners(Timer timer) {
		// Removes every action listener on the timer, not only the one added by the latest
		// perform.
		for (ActionListener listener : timer.getActionListeners()) {
			timer.removeActionListener(listener);
		}
	}

	@Override
	public String getActionName() {
		// Besides labelling the menu item, this name is the sort and uniqueness key in
		// TableActionManager.
		return DefaultMessages.get("TOTALIZAR_ESTA_COLUNA");
	}

	/**
	 * Timeout path: runs when the timer fires before any click and performs the same cleanup as
	 * mouseClicked.
	 */
	class RemoveListenerAction implements ActionListener {

		private JTable table;

		public RemoveListenerAction(JTable table) {
			this.table = table;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			table.removeMouseListener(SummarizeColumn.this);
			timer.stop();
			removeListeners(timer);
		}

	}
}
