/*
 * Tests MoneyField with DefaultMoneyModel and BindingMoneyModel. A helper shows the field,
 * optionally types and commits an amount, and clicks the field's button. It then reads each row of
 * the popup table as code, rate and amount, with "editable" added when the amount cell can be
 * edited. The currencies have rates 1 and 2, so an amount in the first appears halved in the
 * second.
 */
package com.belrifen.ui.components.money;

import static com.belrifen.ui.components.Gui.edt;
import static com.belrifen.ui.components.Gui.find;
import static com.belrifen.ui.components.Gui.openPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;
import com.belrifen.ui.components.DecimalField;
import com.jgoodies.binding.value.ValueHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class MoneyFieldTest {

	/**
	 * Disposed after each test; a test that shows two fields also disposes it in between.
	 */
	private final JFrame frame = new JFrame();
	/**
	 * Built from a code supplier and a rate; with rates 1 and 2, 10 in BRL shows as 5.0 in USD.
	 */
	private final Currency real = new Currency(() -> "BRL", 1D);
	private final Currency dolar = new Currency(() -> "USD", 2D);

	@After
	public void closeFrame() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	/** Types the value into the field, opens the "$" popup and reads its rows. */
	private List<String> typeAndReadPopup(MoneyField field, String value) throws Exception {
		return edt(() -> {
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
			// A null value skips typing, so the popup shows the model's current money.
			if (value != null) {
				DecimalField text = find(field, DecimalField.class);
				text.setText(value);
				text.commitEdit();
			}
			find(field, JButton.class).doClick();
			JTable table = find(openPopup(), JTable.class);
			List<String> rows = new ArrayList<>();
			for (int row = 0; row < table.getRowCount(); row++) {
				// In every expected list only the first currency's amount cell is editable.
				rows.add(table.getValueAt(row, 0) + " " + table.getValueAt(row, 1) + " " + table.getValueAt(row, 2)
						+ (table.isCellEditable(row, 2) ? " editable" : ""));
			}
			return rows;
		});
	}

	@Test
	public void defaultModelAndTheFallBackModelListTheirCurrencies() throws Exception {
		// The model starts at 0 with real listed first; committing "10" sets 10, and the USD row
		// shows 10 / 2 = 5.0.
		DefaultMoneyModel model = new DefaultMoneyModel(0D, real, dolar);
		List<String> rows = typeAndReadPopup(new MoneyField(model, new DecimalFormat("#,##0.00")), "10");
		assertEquals(10D, model.getMoney().getValue(), 0);
		assertEquals("[BRL 1.0 10.0 editable, USD 2.0 5.0]", rows.toString());

		// Frees the shared frame before a second field is shown in it.
		SwingUtilities.invokeAndWait(frame::dispose);
		// A field given only a format falls back to a model of its own, which still lists two
		// currencies and accepts typing.
		MoneyField fallBack = new MoneyField(new DecimalFormat("#,##0.00"));
		assertEquals(2, typeAndReadPopup(fallBack, null).size());
		assertTrue(find(fallBack, DecimalField.class).isEditable());
	}

	@Test
	public void bindingModelStoresAMoneyInTheDefaultCurrency() throws Exception {
		// The holder starts with no Money, so the typed amount must create one.
		ValueHolder bound = new ValueHolder(null, true);
		List<String> rows = typeAndReadPopup(new MoneyField(new BindingMoneyModel(bound, real, dolar), new DecimalFormat("#,##0.00")), "7");
		Money money = (Money) bound.getValue();
		// The stored Money uses the first currency's item and holds 7; the USD row shows 7 / 2 =
		// 3.5.
		assertSame(real.getCurrencyItem(), money.getCurrencyItem());
		assertEquals(7D, money.getValue(), 0);
		assertEquals("[BRL 1.0 7.0 editable, USD 2.0 3.5]", rows.toString());
		// with no currencies there is no default one, so the field takes no typing
		MoneyField none = new MoneyField(new BindingMoneyModel(new ValueHolder(null, true)), new DecimalFormat("#,##0.00"));
		assertFalse(find(none, DecimalField.class).isEditable());
	}

	@Test
	public void popupOfAModelWithoutMoneyAndOfAModelSetLater() throws Exception {
		MoneyField field = new MoneyField(new BindingMoneyModel(new ValueHolder(null, true), real, dolar), new DecimalFormat("#,##0.00"));
		// With no money yet, both rows show 0.0 and neither is editable.
		assertEquals("[BRL 1.0 0.0, USD 2.0 0.0]", typeAndReadPopup(field, null).toString());
		// Replacing the model on the event thread makes the next popup read the new model's 10.
		SwingUtilities.invokeAndWait(() -> field.setModel(new DefaultMoneyModel(10D, real, dolar)));
		assertEquals("[BRL 1.0 10.0 editable, USD 2.0 5.0]", typeAndReadPopup(field, null).toString());
	}
}
