/*
 * A Swing panel for picking one week of a year: a text field holds the week as a year-then-week
 * integer, a calendar button opens a month grid whose right-hand column holds one button per week,
 * and two read-only date fields show the Sunday and the Saturday that bound the chosen week. All
 * values go through the PresentationModel properties "semanaAno", "dtInicial" and "dtFinal". Typed
 * text is checked by YearMonthVerifier, which turns it into the week's Sunday with
 * converteParaMonthDate and writes all three properties. A click on a week button in CalendarPopup
 * writes the same three properties through BotaoHandler. The optional initialDate and finalDate
 * bounds decide which weeks the verifier accepts and which week buttons are enabled.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.ui.usability.SemanaAno;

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

import javax.swing.BorderFactory;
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

public class WeekYearDateField extends JPanel {

	/**
	 * Shared by initLayout to build the FormLayout cell positions.
	 */
	private CellConstraints cc = new CellConstraints();
	private JFormattedTextField monthYearDateField;
	private PresentationModel<SemanaAno> model;
	private DateField initialDateField;
	private DateField finalDateField;
	private JButton button;
	/**
	 * Optional lower and upper bounds, read by CalendarPopup.isValid and by YearMonthVerifier;
	 * null means no bound on that side.
	 */
	private LocalDate initialDate;
	private LocalDate finalDate;

	public WeekYearDateField() {
		// The ValueHolder is created with identity checking on, and it starts from an empty
		// SemanaAno bean.
		this(new PresentationModel(new ValueHolder(new SemanaAno(),true)));
	}
	
	public WeekYearDateField(PresentationModel<SemanaAno> model) {
		this.model = model;
		// The field is bound to the "semanaAno" property and accepts at most six digits, four for
		// the year and up to two for the week.
		monthYearDateField = ComponentFactory.integerField(model.getModel("semanaAno"),"[0-9]{0,6}");
		// Checking runs when focus leaves the field; a false result keeps focus in the field.
		monthYearDateField.setInputVerifier(new YearMonthVerifier());
		initialDateField = new DateField(ComponentFactory.localDateField(model.getModel("dtInicial")));
		finalDateField =  new DateField(ComponentFactory.localDateField(model.getModel("dtFinal")));
		// The two date fields are only filled from the model, so they are made read-only before
		// the layout is built.
		setEnable(false);
		initLayout();
	}

	public void setInitialDate(LocalDate initialDate) {
		this.initialDate = initialDate;
	}
	
	public void setFinalDate(LocalDate finalDate) {
		this.finalDate = finalDate;
	}

	/**
	 * Both date fields are disabled and their buttons hidden, so the dates can only change through
	 * the week field or the popup.
	 */
	public void setEnabled(boolean enable) {
		initialDateField.setEnabled(false);
		finalDateField.setEnabled(false);
		initialDateField.setButtonVisible(false);
		finalDateField.setButtonVisible(false);
	}
	
	public void setEnable(boolean enable) {
		setEnabled(enable);
	}
	
	public void requestFocus() {
		monthYearDateField.requestFocus();
	}
	
	private void initLayout() {
		// Nine columns in one row: week field, gap, calendar button, gap, start date, gap, the
		// "until" label, gap, end date.
		setLayout(new FormLayout("40dlu, 5px, 15dlu, 5px, 50dlu, 5px, pref, 5px, 50dlu","18dlu"));
		
		add(monthYearDateField,cc.xy(1,1));
		
		ImageIcon icon =  null;
        // With no calendar image the button is still created, just with no icon.
        if(Resources.CALENDAR_16x16_PNG != null) {
            icon = new ImageIcon(Resources.CALENDAR_16x16_PNG);
        }
        
        button =  new JButton(icon);
        button.setMargin(new Insets(0, 0, 0, 0));        
        
		button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// A null value opens the current month with no week marked.
				CalendarPopup cp = new CalendarPopup(model.getModel("semanaAno").getValue() == null ? null : (model.getModel("semanaAno").getValue()).toString());
				// The popup is placed ten pixels right of and below the button's top-left corner.
				cp.show(button,  10, 10);
			}});
		
		add(button,cc.xy(3,1));
		add(initialDateField,cc.xy(5,1));
		add(new JLabel(DefaultMessages.get("ATE")),cc.xy(7,1));
		add(finalDateField,cc.xy(9,1));
	}
	
	
	/**
	 * A popup month grid of six rows of seven days, with a right-hand column of week-number
	 * buttons; day buttons are disabled, so only week buttons can be clicked.
	 */
	class CalendarPopup extends JPopupMenu {
		private JPanel panelDias = new JPanel(new GridLayout(6, 7));
		private JPanel panelSemanas = new JPanel(new GridLayout(6,1));
		private JLabel mesAno = new JLabel();
		/**
		 * calendar is the month on display and moves with the arrow buttons; selected is the
		 * Sunday of the week to mark, or null to mark none.
		 */
		private LocalDate calendar, selected;

		public CalendarPopup(String value) {
			// The model's integer text, such as "202410", becomes the Sunday before that ISO week.
			initialize(value == null ? null : converteParaMonthDate(value));
		}
		
		public CalendarPopup(LocalDate localDate) {
			initialize(localDate);
		}
		
		
		private void initialize(LocalDate localDate) {
			selected = localDate;
			
			if(localDate == null) {
				// With no week given, the grid opens on today's month.
				this.calendar = new LocalDate();
			}else {
				this.calendar = localDate;
			}
			
			montaCalendario();
			
			// The popup size is fixed at 170 by 150 pixels, whatever the month.
			setPopupSize(calculateSize());
		}
		
		
		private Dimension calculateSize() {
			return new Dimension(170,150);
		}
		
		public int currentMonth() {
			return calendar.getMonthOfYear();
		}
		
		public int currentYear() {
			return calendar.getYear();
		}

		public int currentWeek() {
			return calendar.getWeekOfWeekyear();
		}

		/**
		 * Rebuilds both grids for the month in calendar in three stages: a first partial row
		 * padded with blanks, each full Sunday-to-Saturday row, then a last partial row; each row
		 * gets one week button.
		 */
		private void atualizaDias () {
			this.panelDias.removeAll();
			this.panelDias.setBackground(UIManager.getColor("text"));

			this.panelSemanas.removeAll();
			this.panelSemanas.setBackground(UIManager.getColor("text"));
			
			// indexDias counts the month's days placed so far; indexPosicoes counts every one of
			// the 42 day cells filled, blanks included.
			int indexDias = 0, indexPosicoes = 0;
			final int numDiasMes = WeekYearDateField.this.getNumeroDiasMes(this.calendar.getYear(), this.calendar.getMonthOfYear());
			LocalDate diaInicialSemana = null, diaFinalSemana = null;

			mesAno.setText(this.calendar.getMonthOfYear()+"/"+this.calendar.getYear());

			// Works on a local copy set to the first day of the month, so the displayed month in
			// the field stays unchanged.
			LocalDate calendar = this.calendar.dayOfMonth().setCopy(1);

			// Joda numbers Monday as 1 and Sunday as 7, so Sunday maps to column 0 and the columns
			// run Sunday to Saturday.
			int diaSemana = calendar.getDayOfWeek() == 7 ? 0 : calendar.getDayOfWeek();

			// One blank cell goes before day 1 for each weekday ahead of it; a month starting on
			// Wednesday gets three blanks.
			for (int i = 0; i < diaSemana; i++) {
				this.panelDias.add(new JLabel(""));
				indexPosicoes++;
			}

			// A first row exists only when the month does not start on a Sunday.
			if(indexPosicoes != 0) {
				// Stepping back over the blanks reaches the Sunday in the previous month, which
				// becomes the start date of this week.
				calendar = calendar.dayOfMonth().addToCopy(-indexPosicoes);
				diaInicialSemana = new LocalDate(calendar.getYear(), calendar.getMonthOfYear(),calendar.getDayOfMonth());

				calendar = calendar.dayOfMonth().addToCopy(indexPosicoes);
				// Fills the rest of the first row; after the loop calendar is the next Sunday, and
				// its ISO week is the week of this row's Monday to Saturday.
				for (int i = indexPosicoes; i < 7; i++) {
					BotaoCalendario bc = new BotaoCalendario(String.valueOf(calendar.getDayOfMonth()));
					diaFinalSemana = new LocalDate(calendar.getYear(), calendar.getMonthOfYear(),calendar.getDayOfMonth());
					bc.setEnabled(false);
					panelDias.add(bc);
					calendar = calendar.dayOfMonth().addToCopy(1);
					indexDias++;
					indexPosicoes++;
				}

				// The button text is the week number, and BotaoHandler later reads it back as the
				// action command.
				BotaoCalendario botaoSemana = new BotaoCalendario(new String(new Integer(calendar.getWeekOfWeekyear()).toString()));
				// The year is the ISO week-year of the week shown on the button.
				Integer currentYear =  calendar.getWeekyear();
				botaoSemana.addActionListener(new BotaoHandler(this,currentYear, diaInicialSemana, diaFinalSemana));
				botaoSemana.setSelected(isSelected(calendar));
				botaoSemana.setEnabled(isValid(calendar));
				this.panelSemanas.add(botaoSemana);
			}

			// For a 31-day month starting on Wednesday, the first row holds 4 days, so 27 days
			// remain: 3 full weeks and 6 days left over.
			int semanasInteiras = (numDiasMes - indexDias) / 7;
			for (int i = 0; i < semanasInteiras; i++) {
				// Each full row runs from the Sunday in calendar to the Saturday before the next
				// Sunday.
				diaInicialSemana = new LocalDate(calendar.getYear(), calendar.getMonthOfYear(),calendar.getDayOfMonth());
				for (int j = 0; j < 7; j++) {
					BotaoCalendario bc = new BotaoCalendario(String.valueOf(calendar.getDayOfMonth()));
					diaFinalSemana = new LocalDate(calendar.getYear(), calendar.getMonthOfYear(),calendar.getDayOfMonth());
					bc.setEnabled(false);
					panelDias.add(bc);
					calendar = calendar.dayOfMonth().addToCopy(1);
					indexDias++;
					indexPosicoes++;
				}
				BotaoCalendario botaoSemana = new BotaoCalendario(new String(new Integer(calendar.getWeekOfWeekyear()).toString()));
				// The larger calendar year of the row's Sunday and Saturday is used.
				Integer currentYear =  diaInicialSemana.getYear() < diaFinalSemana.getYear()?diaFinalSemana.getYear():diaInicialSemana.getYear();
				botaoSemana.addActionListener(new BotaoHandler(this,currentYear, diaInicialSemana, diaFinalSemana));
				botaoSemana.setSelected(isSelected(calendar));
				botaoSemana.setEnabled(isValid(calendar));
				this.panelSemanas.add(botaoSemana);
			}

			// Days left after the full weeks, from 0 to 6, fill a last partial row.
			int diasRestantes = numDiasMes - indexDias;
			if(diasRestantes > 0) {

				diaInicialSemana = new LocalDate(calendar.getYear(), calendar.getMonthOfYear(),calendar.getDayOfMonth());

				for (int j = 0; j < diasRestantes; j++) {
					BotaoCalendario bc = new BotaoCalendario(String.valueOf(calendar.getDayOfMonth()));
					bc.setEnabled(false);
					panelDias.add(bc);
					calendar = calendar.dayOfMonth().addToCopy(1);
					indexDias++;
					indexPosicoes++;
				}

				// calendar is now the day after the month's last day; for 3 days left (Sunday to
				// Tuesday) it is Wednesday, and adding 7 - 3 - 1 = 3 reaches the Saturday that
				// ends the row in the next month.
				calendar = calendar.dayOfMonth().addToCopy(7-diasRestantes - 1);
				diaFinalSemana = new LocalDate(calendar.getYear(),calendar.getMonthOfYear(),calendar.getDayOfMonth());

				BotaoCalendario botaoSemana = new BotaoCalendario(new String(new Integer(calendar.getWeekOfWeekyear()).toString()));
				Integer currentYear =  calendar.getWeekyear();
				botaoSemana.addActionListener(new BotaoHandler(this,currentYear, diaInicialSemana, diaFinalSemana));
				botaoSemana.setSelected(isSelected(calendar));
				botaoSemana.setEnabled(isValid(calendar));
				this.panelSemanas.add(botaoSemana);
			}

			// The week column has six slots; when at most five rows were used, one blank is added
			// so the buttons keep their height.
			if( (42 - indexPosicoes) > 7 ) {
				this.panelSemanas.add(new JLabel(""));
			}

			// Pads the day grid up to 42 cells, so every month fills six rows.
			for (int i = indexPosicoes; i < 42; i++) {
				this.panelDias.add(new JLabel(""));
			}
		}

		/**
		 * Compares the given date with the optional bounds; a null bound does not restrict, and a
		 * date equal to a bound is valid.
		 */
		private boolean isValid(LocalDate localDate) {
			boolean valid = true;
			if(initialDate != null) {
				if(initialDate.isAfter(localDate)) {
					valid =  false;
				}
			}
			if(finalDate != null){
				if(finalDate.isBefore(localDate)) {
					valid =  false;
				}
			}
			return valid;
	    }
		
		/**
		 * Callers pass the day after a row's Saturday or the Saturday itself; going back seven
		 * days reaches a day in the same ISO week as that row's Sunday, which is then compared
		 * with selected by week number and calendar year.
		 */
		private boolean isSelected(LocalDate localDate) {
			if(selected == null){
				return false;
			}
			localDate = localDate.dayOfMonth().addToCopy(-7);
			return localDate.weekOfWeekyear().get() == selected.weekOfWeekyear().get() && localDate.getYear() == selected.getYear();
	    }
	
		public void requestFocus() {
			panelDias.requestFocus();
			super.requestFocus();
		}

		/**
		 * Builds the popup once: a header strip with the month label and the arrow buttons, a row
		 * of weekday labels, the day grid and the week column.
		 */
		private void montaCalendario() {
			final Color titulo = new Color(150,160,180);
			JLabel[] labels;

			setBackground(UIManager.getColor("text"));
			setLayout(new BorderLayout());

			JPanel panelExterior = new JPanel(new BorderLayout());
			panelExterior.setBorder(new LineBorder(Color.BLACK));

			JPanel interior = new JPanel(new BorderLayout());

			JPanel panelBotoes = new JPanel();
			panelBotoes.setLayout(new BorderLayout());
			panelBotoes.setBorder(new EmptyBorder(new Insets(1,1,1,1)));
			panelBotoes.setBackground(UIManager.getColor("text"));

			mesAno.setHorizontalAlignment(JLabel.CENTER);
			panelBotoes.add(mesAno, "Center");
			panelBotoes.setPreferredSize(new Dimension(0,20));

			JButton previousButton = new JButton("<");
			previousButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// monthOfYear().addToCopy rolls the year over and clamps the day, so March 31
					// goes to the last day of February; the grid is then rebuilt and laid out
					// again.
					CalendarPopup.this.calendar = CalendarPopup.this.calendar.monthOfYear().addToCopy(-1);
					atualizaDias();
					validate();
				}
			});

			JButton nextButton = new JButton(">");
			nextButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					CalendarPopup.this.calendar = CalendarPopup.this.calendar.monthOfYear().addToCopy(1);
					atualizaDias();
					validate();
				}
			});

			panelBotoes.add(previousButton,"West");
			panelBotoes.add(nextButton,"East");

			JPanel cabecalho = new JPanel(new GridLayout(1, 8));
			cabecalho.setBackground(titulo);
			// Seven weekday labels from Sunday to Saturday, plus an eighth heading over the
			// week-number column.
			String[] diasSemana = {DefaultMessages.get("SIGLA_DOMINGO"), DefaultMessages.get("SIGLA_SEGUNDA"), DefaultMessages.get("SIGLA_TERCA"), DefaultMessages.get("SIGLA_QUARTA"), DefaultMessages.get("SIGLA_QUINTA"), DefaultMessages.get("SIGLA_SEXTA"), DefaultMessages.get("SIGLA_SABADO"), DefaultMessages.get("")};
			labels = new JLabel[diasSemana.length];

			for(int i = 0 ; i < diasSemana.length; i ++) {
				labels[i] = new JLabel(diasSemana[i]);
				labels[i].setHorizontalAlignment(JLabel.CENTER);
				labels[i].setBackground(titulo);
				cabecalho.add(labels[i]);
			}

			// The grids are filled before they are added to the layout.
			this.atualizaDias();
			interior.add(cabecalho, BorderLayout.NORTH);
			interior.add(panelDias, BorderLayout.CENTER);
			panelSemanas.setBorder(BorderFactory.createMatteBorder(0,1,0,0,Color.BLACK));
			interior.add(panelSemanas, BorderLayout.EAST);


			panelExterior.add(panelBotoes,BorderLayout.NORTH);
			panelExterior.add(interior,BorderLayout.CENTER);

			add(panelExterior);
		}
	}
	
	/**
	 * A borderless button with no fill that draws an oval in its armed, rollover or normal color,
	 * and paints its text red once it is selected.
	 */
	private class BotaoCalendario extends JButton {
        private Color colorButton;
        private Color colorButtonArmed;
        private Color colorButtonRollover;
        Polygon polygon;

        public BotaoCalendario(String label) {
            super(label);
            super.setFont(new Font("Tahoma", Font.PLAIN, 11));
            setVerticalTextPosition(SwingConstants.CENTER);
            
            Dimension size = getPreferredSize();
            // Both sides take the smaller of the preferred width and height, making the button
            // square.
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
            colorButton = color;
        }
        
        public void setColorButtonArmed(Color color) {
            colorButtonArmed = color;
        }
        
        public void setColorButtonRollover(Color color) {
            colorButtonRollover = color;
        }

        protected void paintComponent(Graphics g) {
            if (getModel().isArmed())
                g.setColor(colorButtonArmed);
            else if(getModel().isRollover())
                g.setColor(colorButtonRollover);
            else
                g.setColor(colorButton);

            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setStroke(new BasicStroke(1.0f));
            g2.drawOval(0, 0, getSize().width - 1, getSize().height - 1);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF);
            // Once set, the red foreground stays, as nothing here sets it back.
            if (getModel().isSelected())
                setForeground(Color.RED);
            super.paintComponent(g);
        }

        /**
         * The hit area is the whole button rectangle, kept in a polygon that is rebuilt when it no
         * longer matches the bounds.
         */
        public boolean contains(int x, int y) {
            if (polygon == null || !polygon.getBounds().equals(getBounds())) {
                int[] xPoints = { 0, getSize().width, getSize().width, 0 };
                int[] yPoints = { 0, 0, getSize().height, getSize().height };
                polygon = new Polygon(xPoints, yPoints, 4);
            }
            return polygon.contains(x, y);
        }
    }

	/**
	 * Each week button gets its own handler holding the row's year and its Sunday and Saturday
	 * dates.
	 */
	private class BotaoHandler implements ActionListener {
		CalendarPopup calendar;
		Integer currentYear;
		LocalDate diaInicial, diaFinal;

		public BotaoHandler(CalendarPopup calendar,Integer currentYear, LocalDate diaInicial, LocalDate diaFinal) {
			this.calendar = calendar;
			this.currentYear=currentYear;
			this.diaInicial = diaInicial;
			this.diaFinal = diaFinal;
		}

		public void actionPerformed(ActionEvent e){
			// With no action command set, a JButton uses its text, which here is the week number.
			int semanaSelecionado = Integer.parseInt(e.getActionCommand());
			// Year and week are joined as text, so week 5 of 2024 is stored as 20245 and week 12
			// as 202412.
			model.getModel("semanaAno").setValue(Integer.parseInt(new String(currentYear+""+semanaSelecionado)));
			model.getModel("dtInicial").setValue(diaInicial);
			model.getModel("dtFinal").setValue(diaFinal);
			calendar.setVisible(false);
		}
	}

	// Converts a "yyyyww" text to the Sunday that starts that week; null if the week is not found in the year
	private LocalDate converteParaMonthDate(String text)
    {
        // year and week are parsed from the text and set to today's year and week when the text is
        // missing, too short or out of range.
        int year = 0,week=0;
        try
        {
            // For "202410" the year is 2024 and the week is 10; text shorter than four digits, or
            // exactly four so the week part is empty, makes parseInt throw and falls to today's
            // week.
            year = Integer.parseInt(text.substring(0, 4));
            week = Integer.parseInt(text.substring(4));
            
            // Only weeks 1 to 54 are accepted; any other number falls back to today.
            if((week < 1) || (week > 54)) {
            	 year = new LocalDate().getYear();
                 week = new LocalDate().weekOfWeekyear().get();
            }
            
        } catch (Exception parseException) {
                year = new LocalDate().getYear();
                week = new LocalDate().weekOfWeekyear().get();
        }
        int countDiasAno = 0;
        LocalDate dateLoop = new LocalDate(year,1,1);
        
        // Starts near the week by skipping (week - 1) * 7 days from January 1; for week 10 that is
        // 63 days.
        dateLoop = dateLoop.dayOfMonth().addToCopy(((week - 1)>=0?(week - 1):week) * 7);
        
        // The loop walks forward day by day until the ISO week and week-year match. If no match is found
        // within about a year of steps, it returns null; ISO years have at most 53 weeks.
        while(dateLoop.getWeekOfWeekyear()!=week || dateLoop.getWeekyear()!=year) {
            dateLoop = dateLoop.dayOfMonth().addToCopy(1);
            if((countDiasAno++)>366) {
                return null;
            }
        }
        
        // After this loop dateLoop is the Monday that follows the week, and countDiasSemana is at
        // most 7.
        int countDiasSemana = 0;
        
        while(dateLoop.getWeekOfWeekyear() == week) {
            countDiasSemana++;
            dateLoop = dateLoop.dayOfMonth().addToCopy(1);
        }
        
        // The walk may have started inside the week and counted fewer than 7 days, but either way
        // dateLoop is that next Monday, so both branches step back 8 days to the Sunday before the
        // week's Monday.
        if(countDiasSemana < 7) {
            dateLoop = dateLoop.dayOfMonth().addToCopy(-8);
        }else {
            dateLoop = dateLoop.dayOfMonth().addToCopy(-countDiasSemana-1);
        }
            
        if(dateLoop.getDayOfWeek() != 7) {
            System.out.println("Isso não deveria acontecer");
        }
        return dateLoop;
    }
	
	public JFormattedTextField getJTextField() {
		return monthYearDateField;
	}
	
	/**
	 * Checks the typed text when focus leaves the week field and updates all three model
	 * properties to match.
	 */
	class YearMonthVerifier extends InputVerifier {
		@Override
		public boolean verify(JComponent input) {
			JFormattedTextField ftf = (JFormattedTextField) input;
			String text = ftf.getText();
			LocalDate date = null;
			try
			{
				// Non-empty text goes through converteParaMonthDate, so text that cannot be parsed
				// becomes today's week rather than a rejection.
				if ((text != null) && (!"".equals(text))) {
					date = converteParaMonthDate(text);
					if(date != null){
						if((initialDate != null) && date.isBefore(initialDate)) {
							JOptionPane.showOptionDialog(ftf, DefaultMessages.get("DATA_DEVE_SER_MAIOR_QUE") + ": "+DateTimeFormat.shortDate().print(initialDate), DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,new Object[] {DefaultMessages.get("OK")},null);
							// Clearing the bean empties all three properties before the warning
							// result keeps focus in the field.
							model.setBean(new SemanaAno());
							return false;
						}
						
						if((finalDate != null) && date.isAfter(finalDate)) {
							JOptionPane.showOptionDialog(ftf, DefaultMessages.get("DATA_DEVE_SER_MENOR_QUE") + ": "+DateTimeFormat.shortDate().print(finalDate), DefaultMessages.get("TITLE_ATENCAO"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null,new Object[] {DefaultMessages.get("OK")},null);
							model.setBean(new SemanaAno());
							return false;
						}
					}
					// The date is the Sunday before the ISO week, and that Sunday belongs to the
					// previous ISO week, so the following Monday gives the week-year and week; a
					// Sunday in week 9 stores week 10. Year and week digits are joined without padding.
					model.getModel("semanaAno").setValue(date == null? null:Integer.valueOf(Integer.parseInt(date.plusDays(1).getWeekyear()+""+date.plusDays(1).getWeekOfWeekyear())));	
					model.getModel("dtInicial").setValue(date);
					// Six days after the Sunday is the Saturday, the same Sunday-to-Saturday range
					// the popup rows use.
					model.getModel("dtFinal").setValue(date == null ? null : date.dayOfYear().addToCopy(6));
				}else if((text != null) && ("".equals(text))){
					model.setBean(new SemanaAno());
				}
				return true;
			}
			catch (IllegalArgumentException e)
			{
				// A parse failure inside this block clears the bean and keeps focus in the field.
				model.setBean(new SemanaAno());
				return false;
			}
		}
	}

	public SemanaAno getValue() {
		return model.getBean();
	}

	public PresentationModel<SemanaAno> getModel(){
		return model;
	}

	/**
	 * A null argument is replaced with an empty bean, so the model always holds a bean.
	 */
	public void setValue(SemanaAno semanaAno) {
		if(semanaAno==null){
			model.setBean(new SemanaAno());
		}else{
			model.setBean(semanaAno);
		}
	}

	public void setDatas(LocalDate dtInicial, LocalDate dtFinal) {
		setDtInicial(dtInicial);
		setDtFinal(dtFinal);
	}

	public void setDtInicial(LocalDate date) {
		this.initialDate = date;
	}

	public void setDtFinal(LocalDate date) {
		this.finalDate = date;
	}

	/**
	 * Day 1 is set before asking for the month's length, so today's date cannot push the month
	 * forward; asking for February on the 31st would otherwise roll into March.
	 */
	public static Calendar ultimoDiaMes(int ano, int mes) {
		Calendar data = Calendar.getInstance();
		data.set(Calendar.YEAR, ano);
		data.set(Calendar.MONTH, mes - 1);
		data.set(Calendar.DAY_OF_MONTH,1);
		data.set(Calendar.DAY_OF_MONTH, data.getActualMaximum(Calendar.DAY_OF_MONTH));
		return data;
	}

	public static Calendar primeiroDiaMes(int ano, int mes) {
		Calendar data = Calendar.getInstance();
		data.set(Calendar.YEAR, ano);
		data.set(Calendar.MONTH, mes - 1);
		data.set(Calendar.DAY_OF_MONTH,1);
		data.set(Calendar.DAY_OF_MONTH, data.getActualMinimum(Calendar.DAY_OF_MONTH));
		return data;
	}

	/**
	 * Both calendars carry the time of day from Calendar.getInstance.
	 */
	public static Integer diferencaEmDias(Calendar calendarInicial,Calendar calendarFinal) {	
		long m1 = calendarInicial.getTimeInMillis(); 
		long m2 = calendarFinal.getTimeInMillis(); 
		// The millisecond gap is divided by one day and rounded, so a daylight saving shift does
		// not change the count, and 1 is added for an inclusive count: days 1
		// to 30 give 29 days of gap, so the result is 30.
		return new Integer(((int)Math.round((m2-m1)/(24.0 * 60 * 60 * 1000)))+1);
	}
	
	/**
	 * The first and last days of the month share the same time of day, so the result is the
	 * month's length: February 2024 gives 28 days of gap plus one, which is 29.
	 */
	public int getNumeroDiasMes(int ano,int mes) {
		return diferencaEmDias(primeiroDiaMes(ano,mes),ultimoDiaMes(ano,mes));
	}
}
