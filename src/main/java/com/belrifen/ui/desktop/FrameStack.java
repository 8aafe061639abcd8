/*
 * A small ">>" button that holds the MinimizedBarButtons with no room on the bar, showing them as
 * menu items in a popup above it. Items queue in the order added, and pop takes the oldest;
 * choosing a menu item clicks the matching button. Buttons are matched by identity through a probe
 * item, and the button is visible only while it holds at least one item.
 */
package com.belrifen.ui.desktop;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

public class FrameStack extends JButton implements ActionListener {

	private JPopupMenu popup;

	private ItemQueue itens = new ItemQueue();

	public FrameStack() {
		super(">>");
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setMargin(new Insets(1, 1, 1, 1));
		setAlignmentX(JButton.CENTER_ALIGNMENT);
		setRolloverEnabled(true);
		popup = new JPopupMenu();
		addActionListener(this);
		setVisible(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (isOpaque()) {
				g2.setColor(getBackground());
				g2.fillRect(0, 0, getWidth(), getHeight());
			}
			if (getModel().isRollover()) {
				g2.setColor(getBackground().darker());
				g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);
			}
			g2.setColor(getForeground());
			// Moves the origin to the bottom edge so the baseline is measured upward: at height 20
			// with a font height of 7 the string is drawn at -13, which is 7 pixels from the top.
			g2.translate(0, getHeight());
			g2.setFont(getFont().deriveFont(Font.BOLD, 5));
			FontMetrics fm = getFontMetrics(g2.getFont());
			g2.drawString(">>", 2, -(getHeight() - fm.getHeight()));

		} finally {
			g2.dispose();
		}
	}

	public void addItem(MinimizedBarButton button) {
		JMenuItem menuItem = createMenuItem(button);
		// The Item pairs the button with its menu item so removeItem can find the menu entry to
		// drop.
		itens.add(new Item(button, menuItem));
		popup.add(menuItem);
		setVisible(true);
	}

	private JMenuItem createMenuItem(final MinimizedBarButton button) {
		JMenuItem item = new JMenuItem(button.getText());
		item.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				button.doClick();
			}
		});
		return item;
	}

	public void removeItem(MinimizedBarButton button) {
		// Expects a button that is in the stack; an unknown one yields a null item.
		Item item = itens.remove(button);
		popup.remove(item.menuItem);
		if (isEmpty()) {
			setVisible(false);
		}
	}

	public MinimizedBarButton pop() {
		// Peeks, then removes by button, so the oldest entry leaves both the queue and the popup;
		// this expects a non-empty stack.
		Item item = itens.peek();
		removeItem(item.button);
		return item.button;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens at the button's right edge with the popup's bottom 2 pixels above the button's
		// top.
		popup.show(this, getWidth(), -(2 + popup.getPreferredSize().height));

	}

	public boolean contains(MinimizedBarButton comp) {
		return itens.contains(comp);
	}

	public boolean isEmpty() {
		return itens.isEmpty();
	}

	class Item {
		MinimizedBarButton button;
		JMenuItem menuItem;

		public Item(MinimizedBarButton button, JMenuItem menuItem) {
			this.button = button;
			this.menuItem = menuItem;
		}
	}

	class ItemQueue extends AbstractQueue<Item> {

		private Queue<Item> itens = new LinkedList<>();

		public boolean contains(MinimizedBarButton button) {
			// LinkedList calls equals on the object passed in, so the probe's identity test on the
			// button decides the match.
			return itens.contains(new MinimizedBarButtonEqualsItem(button));
		}

		public Item remove(MinimizedBarButton button) {
			Item probe = new MinimizedBarButtonEqualsItem(button);
			Iterator<Item> it = itens.iterator();
			while (it.hasNext()) {
				Item item = it.next();
				if (probe.equals(item)) {
					it.remove();
					return item;
				}
			}
			return null;
		}

		@Override
		public Iterator<Item> iterator() {
			return itens.iterator();
		}

		@Override
		public int size() {
			return itens.size();
		}

		@Override
		public boolean offer(Item e) {
			return itens.offer(e);
		}

		@Override
		public Item peek() {
			return itens.peek();
		}

		@Override
		public Item poll() {
			return itens.poll();
		}

		/**
		 * Carries only a button and compares it with ==, so a lookup by button can go through
		 * collections of Item.
		 */
		class MinimizedBarButtonEqualsItem extends Item {

			MinimizedBarButton button;

			public MinimizedBarButtonEqualsItem(MinimizedBarButton button) {
				super(null, null);
				this.button = button;
			}

			@Override
			public boolean equals(Object o) {
				if (o instanceof Item) {
					return (((Item) o).button == button);
				}
				return false;
			}
		}

	}

	@Override
	public void removeAll() {
		// Empties the queue and the popup as well, then hides, so a later addItem starts from
		// nothing.
		itens.clear();
		popup.removeAll();
		super.removeAll();
		setVisible(false);
	}

}
