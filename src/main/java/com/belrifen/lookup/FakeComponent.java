/*
 * Gives a table cell a component whose position and parent answer like a component placed in that
 * cell.
 */
package com.belrifen.lookup;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;

// stand-in component placed at the position of a table cell
	class FakeComponent extends JComponent{

		private JTable table;
		private Rectangle cellRect;

		public FakeComponent(JTable table,int row,int column){
			this.table=table;
			// The rectangle includes the cell spacing and is taken only once, so later row or
			// column changes are not reflected.
			cellRect = table.getCellRect(row, column, true);
		}

		public int getX(){
			return cellRect.x;
		}

		public int getY(){
			return cellRect.y;
		}

		/**
		 * Returning the table makes ancestor and location lookups treat this component as a child
		 * of the table.
		 */
		public Container getParent() {
			return table;
		}

	}
