/*
 * A Swing input for a month and year whose value lives in a ValueModel as an integer in yyyyMM
 * form, such as 202403. The user either types digits into a formatted field, which
 * YearMonthVerifier checks when focus leaves it, or picks a month from a popup grid that shows one
 * year at a time and writes the same integer back through BotaoHandler. The optional initialDate
 * and finalDate bounds are shared: the popup disables months outside them, and the verifier
 * rejects a typed month outside them and replaces it with the bound. getValue and the methods
 * built on it turn the integer into a first-of-month LocalDate, and static helpers compute a
 * month's first day, last day and day count with java.util.Calendar.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MonthYearDateField extends JPanel
{
	/**
	 * Shared constraints object used only by initLayout to place the two children.
	 */
	private CellConstraints cc = new CellConstraints();

	private JFormattedTextField monthYearDateField; // não é o componente em si

	/**
	 * Holds the yyyyMM integer, or null when empty; every read and write of the value goes through
	 * it.
	 */
	private ValueModel holderData;

	private JButton button;

	/**
	 * Lower bound used by the popup and the verifier; null means no lower bound.
	 */
	private LocalDate initialDate;

	/**
	 * Upper bound used the same way; null means no upper bound.
	 */
	private LocalDate finalDate;

	public MonthYearDateField() {
		// Starts from a fresh holder whose value is null, so the field opens empty.
		this(new ValueHolder((String) null, true));
	}

	public MonthYearDateField(ValueModel vhData, ValueModel localDateHolder)
	{
		this(vhData);
		// Each change to the integer model pushes the matching first-of-month LocalDate, or null,
		// into the second model.
		vhData.addValueChangeListener(evt -> localDateHolder.setValue(getValue()));
                
		// Each change to the LocalDate model is written back as a yyyyMM integer, keeping both
		// models in step.
		localDateHolder.addValueChangeListener(evt -> setValue((LocalDate) evt.getNewValue()));
		
		// Copies the LocalDate model's current value into the field, so a null there clears the
		// field.
		setValue((LocalDate) localDateHolder.getValue());
	}

	public MonthYearDateField(ValueModel vhData)
	{
		this.holderData = vhData;
		// The text field is bound to holderData, and its pattern admits at most six digits,
		// matching yyyyMM.
		monthYearDateField = ComponentFactory.integerField(holderData, "[0-9]{0,6}");
		monthYearDateField.setInputVerifier(new YearMonthVerifier());
                button = new JButton(new ImageIcon(Resources.CALENDAR_16x16_PNG));
		button.setMargin(new Insets(0, 0, 0, 0));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// A new popup is built on every click from the holder's current text; a null
				// holder opens it on the current month.
				CalendarPopup cp = new CalendarPopup((holderData.getValue() == null ? null : holderData.getValue().toString()));
				cp.show(button, 10, 10);
			}
		});
                // This has to run after the field and the button exist, because setEnabled touches
                // both.
                setEnable(true);
		initLayout();
	}
	
	public void setInitialDate(LocalDate initialDate)
	{
		this.initialDate = initialDate;
	}
	
	public void setFinalDate(LocalDate finalDate)
	{
		this.finalDate = finalDate;
	}

        /**
         * Does not call the superclass method; disabling makes the text field read-only and
         * unfocusable and makes the button inert.
         */
        @Override
        public void setEnabled(boolean enable) {
            monthYearDateField.setEditable(enable);
            monthYearDateField.setFocusable(enable);
            button.setEnabled(enable);
        }

	public void setEnable(boolean enable)
	{
            setEnabled(enable);
	}

	private void initLayout()
	{
		// The field column is 40dlu and grows, then there is a 5px gap and a 15dlu button column,
		// all in one 18dlu row.
		setLayout(new FormLayout("40dlu:grow, 5px, 15dlu", "18dlu"));

		add(monthYearDateField, cc.xy(1, 1));
		add(button, cc.xy(3, 1));
	}

	class CalendarPopup extends JPopupMenu
	{
		/**
		 * A 3 by 4 grid that holds the twelve month buttons and is rebuilt on each year change.
		 */
		private JPanel panelMeses = new JPanel(new GridLayout(3, 4));
		/**
		 * Shows only the year being browsed.
		 */
		private JLabel mesAno = new JLabel();
		/**
		 * Always the first day of some month in the year being shown, and moved a year at a time
		 * by the arrow buttons.
		 */
		private org.joda.time.LocalDate calendar;
		/**
		 * The month taken from the holder, used only to mark its button; null when the holder was
		 * empty.
		 */
		private org.joda.time.LocalDate selected;

		public CalendarPopup(String value)
		{
			// An empty holder opens on the current month with no month marked.
			initialize(value == null ? null : converteParaMonthDate(value));
		}

		private void initialize(LocalDate localDate)
		{
			this.selected = localDate;
			if (localDate == null) {
				// Day is forced to 1 so the popup date always stays on the first of a month.
				calendar = new LocalDate().withDayOfMonth(1);
			} else {
				calendar = localDate;
			}
			montaCalendario();
			setPopupSize(calculateSize());
		}

		private Dimension calculateSize()
		{
			// The popup size is fixed and does not depend on font or content.
			return new Dimension(180, 120);
		}

		
		public int currentYear() {
			return calendar.getYear();
		}

		
		public int currentMonth() {
			return calendar.getMonthOfYear();
		}

		private void atualizaDias()
		{
			// Clearing is needed because this runs again after every year change, and old buttons
			// would otherwise pile up in the grid.
			panelMeses.removeAll();

			panelMeses.setBackground(UIManager.getColor("text"));

			mesAno.setText(calendar.getYear() + "");

			// Each name is cut to its first three characters, and names shorter than three are
			// kept whole.
			String[] meses = { 
							DefaultMessages.get("JANEIRO").substring(0, DefaultMessages.get("JANEIRO").length() >= 3 ? 3 : DefaultMessages.get("JANEIRO").length()),
							DefaultMessages.get("FEVEREIRO").substring(0, DefaultMessages.get("FEVEREIRO").length() >= 3 ? 3 : DefaultMessages.get("FEVEREIRO").length()),
							DefaultMessages.get("MARCO").substring(0, DefaultMessages.get("MARCO").length() >= 3 ? 3 : DefaultMessages.get("MARCO").length()),
							DefaultMessages.get("ABRIL").substring(0, DefaultMessages.get("ABRIL").length() >= 3 ? 3 : DefaultMessages.get("ABRIL").length()),
							DefaultMessages.get("MAIO").substring(0, DefaultMessages.get("MAIO").length() >= 3 ? 3 : DefaultMessages.get("MAIO").length()),
							DefaultMessages.get("JUNHO").substring(0, DefaultMessages.get("JUNHO").length() >= 3 ? 3 : DefaultMessages.get("JUNHO").length()),
							DefaultMessages.get("JULHO").substring(0, DefaultMessages.get("JULHO").length() >= 3 ? 3 : DefaultMessages.get("JULHO").length()),
							DefaultMessages.get("AGOSTO").substring(0, DefaultMessages.get("AGOSTO").length() >= 3 ? 3 : DefaultMessages.get("AGOSTO").length()),
							DefaultMessages.get("SETEMBRO").substring(0, DefaultMessages.get("SETEMBRO").length() >= 3 ? 3 : DefaultMessages.get("SETEMBRO").length()),
							DefaultMessages.get("OUTUBRO").substring(0, DefaultMessages.get("OUTUBRO").length() >= 3 ? 3 : DefaultMessages.get("OUTUBRO").length()),
							DefaultMessages.get("NOVEMBRO").substring(0, DefaultMessages.get("NOVEMBRO").length() >= 3 ? 3 : DefaultMessages.get("NOVEMBRO").length()),
							DefaultMessages.get("DEZEMBRO").substring(0, DefaultMessages.get("DEZEMBRO").length() >= 3 ? 3 : DefaultMessages.get("DEZEMBRO").length())};
			
			// Starts at January of the shown year. The day is always 1, because the popup date
			// is always the first of a month.
			LocalDate calendar = this.calendar.monthOfYear().setCopy(1);

			for (int i = 0; i < 12; i++) {
				BotaoCalendario bc = new BotaoCalendario(meses[i]);
				// Each handler captures its own year and month, 1 to 12, because the loop date
				// changes after this line.
				bc.addActionListener(new BotaoHandler(this, calendar.year().get(), i + 1));
				// Compares the month's first day with the bounds, so with initialDate 2024-03-15,
				// March 2024 is disabled because its first day comes before the bound.
				bc.setEnabled(isValid(calendar));
				bc.setSelected(isSelected(calendar, i + 1));
				// Advances one month; after the twelfth pass it sits on January of the following
				// year, which is never used.
				calendar = calendar.monthOfYear().addToCopy(1);
				panelMeses.add(bc);
			}

		}

		/**
		 * A month is valid when its first day is neither before initialDate nor after finalDate; a
		 * null bound never blocks.
		 */
		private boolean isValid(LocalDate localDate) {
			boolean valid = true;

			if ((MonthYearDateField.this.initialDate != null) && MonthYearDateField.this.initialDate.isAfter(localDate)) {
				valid = false;
			}

			if ((MonthYearDateField.this.finalDate != null) && MonthYearDateField.this.finalDate.isBefore(localDate)) {
				valid = false;
			}
			return valid;
		}

		private boolean isSelected(LocalDate localDate, int month) {
			if (selected == null) {
				return false;
			}
			// Marks the button only when both the month and the year match the held value.
			return (month == selected.getMonthOfYear()) && (localDate.getYear() == selected.getYear());
		}

		public void requestFocus()
		{
			panelMeses.requestFocus();
			super.requestFocus();
		}

		private void montaCalendario()
		{
			// Builds the popup once; the arrow buttons change only the grid and the year label
			// afterwards.
			setBackground(UIManager.getColor("text"));
			setLayout(new BorderLayout());
			JPanel panelExterior = new JPanel(new BorderLayout());
			panelExterior.setBorder(new LineBorder(Color.BLACK));

			JPanel interior = new JPanel(new BorderLayout());

			JPanel panelBotoes = new JPanel();
			panelBotoes.setLayout(new BorderLayout());
			panelBotoes.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
			panelBotoes.setBackground(UIManager.getColor("text"));
			mesAno.setHorizontalAlignment(SwingConstants.CENTER);
			panelBotoes.add(mesAno, BorderLayout.CENTER);
			panelBotoes.setPreferredSize(new Dimension(0, 20));

                        JButton previousButton = new JButton("<");
                        previousButton.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                    // Moves back one year, keeping day 1, then rebuilds the grid
                                    // and lays it out again.
                                    calendar = calendar.year().addToCopy(-1);
                                    atualizaDias();
                                    validate();
                                }
                        });
                        JButton nextButton = new JButton(">");
                        nextButton.addActionListener(new ActionListener()
                        {
                                public void actionPerformed(ActionEvent e)
                                {
                                    // Moves forward one year in the same way.
                                    calendar = calendar.year().addToCopy(1);
                                    atualizaDias();
                                    validate();
                                }
                        });
                        
			panelBotoes.add(previousButton, BorderLayout.WEST);
			panelBotoes.add(nextButton, BorderLayout.EAST);

			atualizaDias();

			interior.add(panelMeses, BorderLayout.CENTER);

			panelExterior.add(panelBotoes, BorderLayout.NORTH);

			panelExterior.add(interior, BorderLayout.CENTER);
			add(panelExterior);
		}
	}

	private class BotaoCalendario extends JButton
	{
		private Color colorButton;
		private Color colorButtonArmed;
		private Color colorButtonRollover;

		public BotaoCalendario(String label)
		{
			super(label);
                        super.setFont(getFont().deriveFont(Font.PLAIN, 11.0F));
			setVerticalTextPosition(AbstractButton.CENTER);
			Dimension size = getPreferredSize();
			// Makes the preferred size square, using the smaller side of the text-based size.
			size.width = size.height = Math.min(size.width, size.height);
			setForeground(UIManager.getColor("textText"));
			setColorButton(UIManager.getColor("text"));
			setColorButtonArmed(UIManager.getColor("textHighlight"));
			setColorButtonRollover(UIManager.getColor("textHighlight"));
			setBorderPainted(false);
			setPreferredSize(size);
			setContentAreaFilled(false);
			setMargin(new Insets(0, 0, 0, 0));
			setRolloverEnabled(true);
		}

		public void setColorButton(Color color) {
			this.colorButton = color;
		}

		public void setColorButtonArmed(Color color) {
			this.colorButtonArmed = color;
		}

		public void setColorButtonRollover(Color color) {
			this.colorButtonRollover = color;
		}

		/**
		 * Draws only an oval outline in the colour for the current model state, because the
		 * content area is not filled.
		 */
		protected void paintComponent(Graphics g)
		{
			if (getModel().isArmed()) {
				g.setColor(this.colorButtonArmed);
			} else if (getModel().isRollover()) {
				g.setColor(this.colorButtonRollover);
			} else {
				g.setColor(this.colorButton);
			}
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setStroke(new BasicStroke(1.0F));
			g2.drawOval(0, 0, getSize().width - 1, getSize().height - 1);

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

			if (getModel().isSelected()) {
				// Turns the label red for the held month; the popup is rebuilt each time, so fresh
				// buttons start with the default colour.
				setForeground(Color.RED);
			}

			super.paintComponent(g);
		}

		Polygon polygon;

		public boolean contains(int x, int y)
		{
			// The hit area is a rectangle the size of the button, cached in polygon and rebuilt
			// when its bounds differ from the button's bounds.
			if ((this.polygon == null) || (!this.polygon.getBounds().equals(getBounds()))) {
				int[] xPoints = { 0, getSize().width, getSize().width, 0 };
				int[] yPoints = { 0, 0, getSize().height, getSize().height };
				this.polygon = new Polygon(xPoints, yPoints, 4);
			}
			return this.polygon.contains(x, y);
		}

	}

	/**
	 * Handles a click on one month button and writes that month into the shared holder.
	 */
	private class BotaoHandler implements ActionListener
	{
		MonthYearDateField.CalendarPopup calendar;
		Integer currentYear;
		Integer currentMonth;

		public BotaoHandler(MonthYearDateField.CalendarPopup calendar, Integer currentYear, Integer currentMonth) {
			this.calendar = calendar;
			this.currentYear = currentYear;
			this.currentMonth = currentMonth;
		}

		public void actionPerformed(ActionEvent e)
		{
			int mes = this.currentMonth;
			String strMes = "";
			// Pads single-digit months, so year 2024 and month 3 become "2024" + "0" + "3", which
			// parses to 202403, while month 11 gives 202411.
			if (mes < 10) {
				strMes = "0";
			}

			holderData.setValue(Integer.parseInt(new String(this.currentYear + strMes + mes)));

			// Closes the popup once the value is written.
			this.calendar.setVisible(false);
		}
	}

	private org.joda.time.LocalDate converteParaMonthDate(String text)
	{
		int year = 0;
		int month = 0;
		try
		{
			// For "202403", the year is 2024 and month becomes 3 from the remaining characters.
			year = Integer.parseInt(text.substring(0, 4));

			month = Integer.parseInt(text.substring(4));

			// A month outside 1 to 12, for example from "202413", falls back to the current year
			// and month.
			if ((month < 1) || (month > 12)) {
				year = new org.joda.time.LocalDate().getYear();
				month = new org.joda.time.LocalDate().monthOfYear().get();
			}
		}
		catch (Exception e)
		{
			// Any parse failure, including text shorter than four characters, also falls back to
			// today's month.
			year = new org.joda.time.LocalDate().getYear();
			
			month = new org.joda.time.LocalDate().monthOfYear().get();
		}

		LocalDate dateLoop = new LocalDate(year, month, 1);

		return dateLoop;
	}

	public JFormattedTextField getJTextField() {
		return monthYearDateField;
	}

	class YearMonthVerifier extends InputVerifier
	{

		public boolean verify(JComponent input)
		{
			// The cast holds because this verifier is installed only on the formatted field in the
			// constructor.
			JFormattedTextField ftf = (JFormattedTextField) input;
			String text = ftf.getText();
			org.joda.time.LocalDate date = null;
			try
			{
				// Empty text is accepted so the field can be cleared.
				if ((text == null) || "".equals(text)) {
					if ((text != null) && "".equals(text)) {
						return true;
					}
					return true;
				}

				// Four characters or fewer cannot hold both a year and a month, so they are
				// rejected.
				if (text.length() <= 4) {
					return false;
				}
				// Text such as "202413" makes the LocalDate constructor throw an
				// IllegalArgumentException, and non-digits make parseInt throw
				// NumberFormatException, which is a subclass of it; both reach the catch below.
				date = new org.joda.time.LocalDate(Integer.parseInt(text.substring(0, 4)), Integer.parseInt(text.substring(4)), 1);
				if (date == null) {
					return true;
				}
				// A month before the lower bound shows a warning, replaces the value with the
				// bound's month, and returns false so focus stays in the field.
				if ((initialDate != null)) {
					if (date.isBefore(initialDate)) {
						JOptionPane.showOptionDialog(ftf, DefaultMessages.get("DATA_DEVE_SER_MAIOR_QUE") + ": " + DateTimeFormat.forPattern("yyyy/MM").print(initialDate),
								DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[] { DefaultMessages.get("OK") },
								null);
						setHolderDataValue(initialDate);
						return false;
					}
				}
				// A month after the upper bound is handled the same way, using finalDate.
				if ((finalDate != null)) {
					if (date.isAfter(finalDate)) {
						JOptionPane.showOptionDialog(ftf, DefaultMessages.get("DATA_DEVE_SER_MENOR_QUE") + ": " + DateTimeFormat.forPattern("yyyy/MM").print(finalDate),
								DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, new Object[] { DefaultMessages.get("OK") },
								null);
						setHolderDataValue(finalDate);
						return false;
					}
				}
				return true;
			}
			catch (IllegalArgumentException e)
			{
			}
			// Reached only after a caught parse or date error.
			return false;
		}
	}

	public LocalDate getValue()
	{
		// Reads the holder's integer as text and converts it to the first day of that month; an
		// invalid stored month gives the current month.
		return (holderData.getValue() == null ? null : new LocalDate(converteParaMonthDate(holderData.getValue().toString())));
	}

	public LocalDate getPrimeiroDiaMes()
	{
		if (getValue() == null) {
			return null;
		}
		// Builds the first day of the month at the current time of day and converts those
		// milliseconds back to a LocalDate in the default zone.
		java.util.Calendar cal = primeiroDiaMes(getValue().getYear(), getValue().getMonthOfYear());
		return new LocalDate(cal.getTimeInMillis());
	}

	public LocalDate plusMonths(int meses)
	{
		if (getValue() == null) {
			return null;
		}
		// Adds months to the first-of-month value, so the result is also the first of a month.
		return getValue().plusMonths(meses);
	}

	public LocalDate getUltimoDiaMes()
	{
		if (getValue() == null) {
			return null;
		}
		// Same as the first-day method, but for the month's last day.
		java.util.Calendar cal = ultimoDiaMes(getValue().getYear(), getValue().getMonthOfYear());
		return new LocalDate(cal.getTimeInMillis());
	}

	public void setValue(LocalDate localDate)
	{
		setHolderDataValue(localDate);
	}

	private void setHolderDataValue(LocalDate localDate)
	{
		if (localDate != null) {
			// valor guardado como inteiro no formato yyyyMM
			int mes = localDate.getMonthOfYear();
			String strMes = "";
			if (mes < 10) {
				strMes = "0";
			}
			// For example, 2024-03-15 is stored as 202403, and the day is dropped.
			holderData.setValue(Integer.parseInt(localDate.getYear() + strMes + mes));
		} else {
			holderData.setValue(null);
		}
	}

	public void setDatas(LocalDate dtInicial, LocalDate dtFinal)
	{
		// Sets both bounds; these are the same fields as setInitialDate and setFinalDate.
		setDtInicial(dtInicial);

		setDtFinal(dtFinal);
	}

	public void setDtInicial(LocalDate date)
	{
		this.initialDate = date;
	}

	public void setDtFinal(LocalDate date)
	{
		this.finalDate = date;
	}

	public void clear()
	{
		holderData.setValue(null);
	}

	public static Calendar ultimoDiaMes(int ano, int mes)
	{
		Calendar data = Calendar.getInstance();

		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and MONTH counts from zero,
		// hence mes - 1; the day is set to 1 first so a day such as 31 cannot roll into the next
		// month.
		data.set(1, ano);
		data.set(2, mes - 1);
		data.set(5, 1);

		// For ano 2024 and mes 2, the actual maximum is 29, which gives 29 February with the
		// current time of day.
		data.set(5, data.getActualMaximum(5));

		return data;
	}

	public static Calendar primeiroDiaMes(int ano, int mes)
	{
		Calendar data = Calendar.getInstance();

		data.set(1, ano);
		data.set(2, mes - 1);
		data.set(5, 1);

		// Gives the month's smallest day, keeping the current time of day.
		data.set(5, data.getActualMinimum(5));

		return data;
	}

	public static Integer diferencaEmDias(Calendar calendarInicial, Calendar calendarFinal)
	{
		long m1 = calendarInicial.getTimeInMillis();
		long m2 = calendarFinal.getTimeInMillis();
		// Rounding the millisecond difference to whole days absorbs an hour lost or gained to
		// daylight saving, and the +1 counts both ends, so 1 to 29 February gives 28 + 1 = 29.
		return new Integer((int) Math.round((m2 - m1) / 86400000.0) + 1);
	}

	public int getNumeroDiasMes(int ano, int mes)
	{
		// Both ends share the same time of day, so for February 2024 this returns 29.
		return diferencaEmDias(primeiroDiaMes(ano, mes), ultimoDiaMes(ano, mes));
	}
}
