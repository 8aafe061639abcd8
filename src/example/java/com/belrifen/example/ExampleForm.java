/*
 * Lets the user filter a small fixed table by text and minimum value and reports the number of
 * matching rows. initialize places the filter fields, bound through the presentation model to one
 * Amostra bean, above the table, and connects the button to the job by its method name. The job
 * reads the bean, scans the table model and posts the count as a status message. startup and
 * shutdown do nothing, and closing is never refused.
 */
package com.belrifen.example;

import com.belrifen.Form;
import com.belrifen.annotations.Job;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.ComponentFactory;
import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.TablePane;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * Two fields bound to an Amostra, a table of a few rows, and a button that runs the job
 * pesquisar, which counts the rows matching the fields.
 */
public class ExampleForm extends Form<ExampleApplication> {
	private final PresentationModel<Amostra> model = new PresentationModel<>(new Amostra());
	private final DefaultTableModel rows = new DefaultTableModel(new Object[][] {
			{ "AZUL", 10.0 }, { "VERDE", 20.5 }, { "AZUL MARINHO", 7.25 } },
			new Object[] { DefaultMessages.get("AMOSTRA"), DefaultMessages.get("VALOR") });

	@Job
	public Integer pesquisar() {
		Amostra amostra = model.getBean();
		// Empty fields match every row: a null text becomes "", which every string contains, and a
		// null value becomes 0, which no row's value is below.
		String texto = amostra.getTexto() == null ? "" : amostra.getTexto();
		double valor = amostra.getValor() == null ? 0 : amostra.getValor();
		int found = 0;
		for (int i = 0; i < rows.getRowCount(); i++) {
			// For example, with texto "AZUL" and valor 8, AZUL (10.0) matches, VERDE fails the
			// text test and AZUL MARINHO (7.25) fails the value test, so found is 1. contains is
			// case-sensitive.
			if (((String) rows.getValueAt(i, 0)).contains(texto) && (Double) rows.getValueAt(i, 1) >= valor) {
				found++;
			}
		}
		processMessage(DefaultMessages.formatMessage(DefaultMessages.get("STATUS_BAR_REGISTROS_ENCONTRADOS"), Integer.toString(found)));
		return found;
	}

	@Override
	protected void initialize(String... parameter) {
		setTitle(DefaultMessages.get("PESQUISAR"));
		loadActionsFromController(this);
		JButton button = new JButton(DefaultMessages.get("PESQUISAR"));
		button.addActionListener(createActionHandler("pesquisar"));
		// Nine columns: label, gap, 80dlu text field, gap, label, gap, 50dlu value field, gap,
		// button. The constraints below use the odd columns 1 to 9.
		JPanel fields = new JPanel(new FormLayout("pref, 3dlu, 80dlu, 6dlu, pref, 3dlu, 50dlu, 6dlu, pref", "pref"));
		fields.add(ComponentFactory.createLabel(DefaultMessages.get("FILTRO")), new CellConstraints(1, 1));
		fields.add(ComponentFactory.textFieldMaxLengthUpper(model.getModel("texto"), 20), new CellConstraints(3, 1));
		fields.add(ComponentFactory.createLabel(DefaultMessages.get("VALOR")), new CellConstraints(5, 1));
		fields.add(ComponentFactory.doubleField(model.getModel("valor"), new DecimalFormat("#,##0.00")), new CellConstraints(7, 1));
		fields.add(button, new CellConstraints(9, 1));
		getPanel().setLayout(new BorderLayout());
		getPanel().add(fields, BorderLayout.NORTH);
		getPanel().add(new TablePane(new DefaultTable(rows)), BorderLayout.CENTER);
	}

	@Override
	protected void startup() {
	}

	@Override
	protected boolean canClose() {
		return true;
	}

	@Override
	protected void shutdown() {
	}
}
