/*
 * Presents a modal dialog that asks for a start and end period and stores both as Joda LocalDate
 * values in two shared value holders. The constructor builds a form with two label and field
 * pairs, whose fields come from the abstract component methods, plus a bottom search button; the
 * nested subclasses supply day, month-year or week-number fields bound to those holders. Callers
 * get an instance from create and call open, which blocks until the dialog is disposed, then read
 * canContinue and the dates. Pressing search with at least one date set is the only path that sets
 * canContinue to true.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.joda.time.LocalDate;

public abstract class PeriodSelectionPopup extends ActionDialog {

	protected JPanel pnlPesquisa;
	protected JPanel pnlCenter;
	/**
	 * Both holders are set by field initializers, which run before the constructor body, so they
	 * already exist when the constructor reaches the subclass component methods that bind fields
	 * to them.
	 */
	protected ValueHolder vhDtInicial = new ValueHolder(null,true);
	protected ValueHolder vhDtFinal = new ValueHolder(null,true);

	/**
	 * Set to true only by an accepted search and to false when the window is closed; open does not
	 * reset it, so a reused dialog keeps its last outcome.
	 */
	protected boolean canContinue;
	private JComponent owner;

	/**
	 * The layout is built here, inside the superclass constructor, so subclass overrides run
	 * before their own constructor bodies and field initializers.
	 */
	public PeriodSelectionPopup(JComponent component) {
		super(component);
		this.owner = component;
		setModal(true);
		setTitle(DefaultMessages.get("FILTRO"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		initComponents();
	}

	private void initComponents() {
		getContentPane().add(montaPanelPesquisa(), BorderLayout.CENTER);
		getContentPane().add(this.getSouthPanel(), BorderLayout.SOUTH);
		this.pack();
		this.setLocationRelativeTo(owner);
	}

	protected JPanel montaPanelPesquisa() {

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				// Closing from the title bar counts as a cancel.
				canContinue = false;
				PeriodSelectionPopup.this.dispose();
			}
		});

		// ----- build the panel on the center ------
		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout(
				"pref,5px,60dlu,5px,pref,5px,60dlu", // cols
				"18dlu")); // rows

		// ------------------- FILL ---------------------
		builder.border(new EmptyBorder(5, 5, 0, 5));

		// Both label and field pairs go into the single row of the seven-column layout, with the
		// 5px columns as gaps.
		builder.append(getLabel()+":", getInitialPeriodComponent());

		builder.append(DefaultMessages.get("ATE"), getFinalPeriodComponent());

		return builder.getPanel();
	}

	protected abstract String getLabel();

	protected abstract Component getInitialPeriodComponent();

	protected abstract Component getFinalPeriodComponent();

	public LocalDate getInitialDate() {
		return (LocalDate) vhDtInicial.getValue();
	}

	public LocalDate getFinalDate() {
		return (LocalDate) vhDtFinal.getValue();
	}

	protected JPanel getSouthPanel() {
		final JButton btnSearch = new JButton(getNameButton());
		final char mnemonic = DefaultMessages.get("PESQUISARMNEMONIC").charAt(0);
		btnSearch.setMnemonic(mnemonic);
		btnSearch.setIcon(new ImageIcon(Resources.SEARCH_22x22_PNG));
		btnSearch.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the case where both dates are empty is rejected; a single start or end date
				// is accepted, so callers must handle either date being null. The warning leaves
				// the dialog open.
				if (vhDtInicial.getValue() == null && vhDtFinal.getValue() == null) {
					JOptionPane.showOptionDialog(owner, DefaultMessages.formatMessage(
							DefaultMessages.get("DIALOG_CAMPO_REQUERIDO"), DefaultMessages.get("DATA")),
							DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,
							new Object[] { DefaultMessages.get("OK") }, null);
				} else {
					canContinue = true;
					PeriodSelectionPopup.this.dispose();
				}
			}
		});
		JPanel pnlSouth = new JPanel(new FormLayout("5px, pref, 1dlu:grow", "5dlu,18dlu,5dlu"));
		CellConstraints cc = new CellConstraints();
		pnlSouth.add(new JSeparator(), cc.xywh(1, 1, 3, 1));
		pnlSouth.add(btnSearch, cc.xy(2, 2));
		return pnlSouth;
	}

	protected String getNameButton() {
		return DefaultMessages.get("PESQUISAR");
	}

	public boolean canContinue() {
		return canContinue;
	}

	/**
	 * Because the dialog is modal, setVisible blocks until the search button or a window close
	 * disposes it, so the returned instance already holds the outcome.
	 */
	public PeriodSelectionPopup open() {
		setVisible(true);
		return this;
	}

	/**
	 * Each PeriodType constant maps to one nested subclass, and the instance is fully laid out and
	 * positioned on return.
	 */
	public static PeriodSelectionPopup create(JComponent owner, PeriodType type) {
		switch (type) {
		case DAY_OF_MONTH:
			return new DayMonthPeriod(owner);
		case MONTH_OF_YEAR:
			return new MonthYearPeriod(owner);
		case WEEK_OF_YEAR:
			return new WeekYearPeriod(owner);
		default:
			return null;
		}
	}

	public enum PeriodType {
		DAY_OF_MONTH, WEEK_OF_YEAR, MONTH_OF_YEAR;
	}

	static class DayMonthPeriod extends PeriodSelectionPopup {
		public DayMonthPeriod(JComponent owner) {
			super(owner);
		}
		@Override
		protected Component getInitialPeriodComponent() {
			return new DateField(ComponentFactory.localDateField(vhDtInicial));
		}
		@Override
		protected Component getFinalPeriodComponent() {
			return new DateField(ComponentFactory.localDateField(vhDtFinal));
		}
		@Override
		protected String getLabel() {
			return DefaultMessages.get("PERIODO");
		}
	}

	static class MonthYearPeriod extends PeriodSelectionPopup {
		public MonthYearPeriod(JComponent owner) {
			super(owner);
		}
		@Override
		protected Component getInitialPeriodComponent() {
			return new MonthYearDateField(new ValueHolder(), vhDtInicial);
		}
		@Override
		protected Component getFinalPeriodComponent() {
			return new MonthYearDateField(new ValueHolder(), vhDtFinal);
		}
		@Override
		protected String getLabel() {
			return DefaultMessages.get("MES_ANO");
		}	
	}

	static class WeekYearPeriod extends PeriodSelectionPopup {
		/**
		 * These are declared without initializers, so values assigned while the superclass
		 * constructor runs are not cleared afterwards.
		 */
		private ValueHolder semanaInicial;
		private ValueHolder semanaFinal;
		public WeekYearPeriod(JComponent owner) {
			super(owner);
		}
		@Override
		protected Component getInitialPeriodComponent() {
			// Whichever getter runs first builds both week holders, so the second getter finds its
			// holder already set.
			if (semanaInicial == null) {
				initializeModel();
			}
			return ComponentFactory.integerField(semanaInicial, "\\d{0,2}");
		}
		
		private void initializeModel() {
			semanaInicial = new ValueHolder();
			//ajusta o valor do model
			semanaInicial.addValueChangeListener((PropertyChangeEvent e) -> {
			    if (e.getNewValue() == null) {
			        vhDtInicial.setValue(null);
			    } else {
			        Integer semana = (Integer) e.getNewValue();
			        // limita a semana ao maximo do ano atual
			        LocalDate dataAtual = new LocalDate();
			        // The typed week is clamped to the minimum and maximum week numbers of today's
			        // week-year and applied to today, so the date keeps today's weekday and
			        // week-year; in a year with 52 weeks, entering 60 gives week 52 and entering 0
			        // gives week 1.
			        LocalDate weekOfWeekyear = dataAtual.withWeekOfWeekyear(
			        		(semana > dataAtual.weekOfWeekyear().getMaximumValue()) ? 
			        		dataAtual.weekOfWeekyear().getMaximumValue() : Math.max(semana, dataAtual.weekOfWeekyear().getMinimumValue()));
			        vhDtInicial.setValue(weekOfWeekyear);
			    }
			});
			
			semanaFinal = new ValueHolder();
			semanaFinal.addValueChangeListener((PropertyChangeEvent e) -> {
			    if (e.getNewValue() == null) {
			        vhDtFinal.setValue(null);
			    } else {
			        Integer semana = (Integer) e.getNewValue();
			        // limita a semana ao maximo do ano atual
			        LocalDate dataAtual = new LocalDate();
			        LocalDate weekOfWeekyear = dataAtual.withWeekOfWeekyear(
			        		(semana > dataAtual.weekOfWeekyear().getMaximumValue()) ? 
			        		dataAtual.weekOfWeekyear().getMaximumValue() : Math.max(semana, dataAtual.weekOfWeekyear().getMinimumValue()));
			        vhDtFinal.setValue(weekOfWeekyear);
			    }
			});
		}
		@Override
		protected Component getFinalPeriodComponent() {
			if (semanaFinal == null) {
				initializeModel();
			}
			return ComponentFactory.integerField(semanaFinal, "\\d{0,2}");
		}
		@Override
		protected String getLabel() {
			return DefaultMessages.get("SEMANA");
		}
		
	}

	/**
	 * Writes the holder directly; in the week subclass the week field is not updated, because its
	 * listeners only copy from the week holders to the date holders.
	 */
	public void setInitialDate(LocalDate initialDate) {
		vhDtInicial.setValue(initialDate);
	}

	public void setFinalDate(LocalDate finalDate) {
		vhDtFinal.setValue(finalDate);
	}
	
}
