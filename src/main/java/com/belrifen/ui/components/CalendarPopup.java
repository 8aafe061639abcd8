/*
 * Shows a drop-down month calendar for a DateField and writes the picked date back into it. A
 * CalendarPopupController holds the displayed month and the selected date. Every month change or
 * key move goes through the controller and is followed by atualizaDias, which rebuilds the day
 * grid and the week-number column from the controller's state. Clicking an enabled day or pressing
 * Enter calls field.setValue and hides the popup, while Escape hides it without writing. Days
 * outside the field's initial and final dates are disabled, and Enter refuses them.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.resources.DefaultMessages;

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
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.joda.time.LocalDate;

/**
 * Menu popup para escolha de uma data utilizando um calendário.
 * 
 */
public class CalendarPopup extends JPopupMenu
{
	/**
	 * Owns the shared state read on every rebuild: the first day of the displayed month and the
	 * selected date.
	 */
	private final CalendarPopupController controller;
	/**
	 * Receives the chosen date and supplies the optional bounds checked by isValid.
	 */
	private final DateField field;
	
    /**
     * Text bound to the month label. initialize replaces it with a holder seeded from the
     * displayed month in month/year form, e.g. "3/2024".
     */
    private ValueModel mesAnoDisplay = new ValueHolder();

	/**
	 * initialize replaces this with a label bound to mesAnoDisplay, and only the replacement is
	 * added to the layout.
	 */
	private JLabel lblMesAno = new JLabel();
    /**
     * Six rows of seven days give 42 cells, enough for any month laid out Sunday to Saturday;
     * atualizaDias pads the unused cells.
     */
    private JPanel panelDias = new JPanel(new GridLayout(6, 7));
    /**
     * Holds one disabled button per displayed week, showing its ISO week number.
     */
    private JPanel panelSemanas = new JPanel(new GridLayout(6, 0));

    /**
     * A value that is not a LocalDate, including null, opens on the controller's default month
     * (the current one) with no selection.
     */
    public CalendarPopup(DateField field, Object value)
    {
    	this.controller = new CalendarPopupController();
    	this.field = field;
    	if(value instanceof LocalDate){
    		initialize((LocalDate) value);
    	}
    	else{
    		initialize(null);
    	}
    }
    
    public CalendarPopup(DateField field, LocalDate localDate)
    {
    	this.controller = new CalendarPopupController();
    	this.field = field;
    	initialize(localDate);
    }
    
	/**
	 * The order matters. The month must be set before the label text is derived from it. The
	 * selected date must be set before montaCalendario builds buttons that check isSelected.
	 * lblMesAno must be replaced before montaCalendario adds it to the header.
	 */
	private void initialize(LocalDate localDate) {
		
		if(localDate != null){
    		// Normalised to the first of the month, the form the controller keeps; a null date
    		// leaves the current month in place.
    		controller.getModelMes().setValue(localDate.withDayOfMonth(1));
    	}
		
		mesAnoDisplay = new ValueHolder(((LocalDate)controller.getModelMes().getValue()).toString("M/yyyy"));
		// Keeps the label in step with every later month change, whether it comes from the arrow
		// buttons or from keyboard moves.
		controller.getModelMes().addValueChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				LocalDate newValue = (LocalDate) evt.getNewValue();
				mesAnoDisplay.setValue(newValue.toString("M/yyyy"));
			}
		}); 
		
		controller.setSelectedDate(localDate);
		
        lblMesAno = BasicComponentFactory.createLabel(mesAnoDisplay);
        lblMesAno.setHorizontalAlignment(JLabel.CENTER);

        montaCalendario();

        setPopupSize(calculateSize());

        initActions();
	}

	/**
	 * Fixed popup size in pixels, independent of font or month length.
	 */
	private Dimension calculateSize() {
		return new Dimension(185,160);
	}

    private LocalDate currentMonthDate() {
    	return (LocalDate)controller.getModelMes().getValue();
    }
    
    public int currentMonth() {
    	return currentMonthDate().getMonthOfYear();
    }
    
    public int currentYear() {
    	return currentMonthDate().getYear();
    }

    /**
     * The grid starts on the Sunday on or before the first of the month. Joda numbers Sunday as 7;
     * for any other day the code takes the Monday of that ISO week minus one day. E.g. March 2024
     * begins on Friday the 1st, its Monday is 26 Feb, so the grid starts on Sunday 25 Feb.
     */
    private LocalDate firstDisplayedDate() {
    	LocalDate selectedDate = currentMonthDate();
    	if (selectedDate.getDayOfWeek() == 7)
    		return selectedDate;
    	return selectedDate.withDayOfWeek(1).minusDays(1);
    }

    /**
     * The grid ends on the Saturday on or after the last day. A Sunday last day belongs to the
     * previous ISO week, so one day is added first. E.g. 31 March 2024 is a Sunday, which becomes
     * 1 April and then Saturday 6 April.
     */
    private LocalDate lastDisplayedDate() {
    	LocalDate selectedDate = currentMonthDate().dayOfMonth().withMaximumValue();
    	if (selectedDate.getDayOfWeek() == 7)
    		selectedDate = selectedDate.plusDays(1);
    	return selectedDate.withDayOfWeek(6);
    }

    /**
     * Rebuilds both panels from scratch, so it must run after every change to the displayed month
     * or the selection.
     */
    private void atualizaDias()
    {
        panelDias.removeAll();
        panelDias.setBackground(UIManager.getColor("text"));
        panelSemanas.removeAll();
        panelSemanas.setBackground(UIManager.getColor("text"));
        LocalDate mesSelecionado = currentMonthDate();
        LocalDate dataInicial = firstDisplayedDate();
        LocalDate dataFinal = lastDisplayedDate();
        int conta = 0;
        BotaoCalendario bc;

        for (LocalDate data = dataInicial; !data.isAfter(dataFinal); data = data.plusDays(1))
        {
            bc = createButton(data);

            // Leading and trailing days from neighbouring months are shown but disabled, so only
            // days of the displayed month can be clicked.
            if (data.getMonthOfYear() != mesSelecionado.getMonthOfYear())
                bc.setEnabled(false);

            panelDias.add(bc);
            ++conta;
        }

        // Pads with empty labels so the 6x7 grid is always full and the cells keep the same size
        // across months.
        for (int i = conta; i < 42; ++i)
        {
            panelDias.add(new JLabel(""));
        }
        
        BotaoCalendario botaoSemana;
        // Steps a week at a time from the starting Sunday. The week number comes from the
        // following Monday because ISO weeks start on Monday, e.g. 25 Feb 2024 becomes 26 Feb,
        // which is week 9.
        for(LocalDate data = dataInicial; !data.isAfter(dataFinal); data = data.plusWeeks(1)){
        	
        	botaoSemana = new BotaoCalendario(String.valueOf(data.plusDays(1).getWeekOfWeekyear()));
        	botaoSemana.setSelected(false);
        	botaoSemana.setEnabled(false);
        	
			panelSemanas.add(botaoSemana);
        }
        
        panelDias.repaint();
        panelSemanas.repaint();
        requestFocusInWindow();
    }

    /**
     * Each button's text is its day number, which BotaoHandler later parses back from the action
     * command.
     */
    private BotaoCalendario createButton(LocalDate data)
    {
        BotaoCalendario bc;
        bc = new BotaoCalendario(String.valueOf(data.getDayOfMonth()));
        bc.addActionListener(new BotaoHandler(this));
        bc.setSelected(isSelected(data));
        // Enabled state comes from the field's bounds; atualizaDias may still disable the button
        // afterwards if the day is outside the displayed month.
        bc.setEnabled(isValid(data));

        // Today's date is shown in bold.
        if (data.isEqual(new LocalDate())){
            bc.setFont(bc.getFont().deriveFont(Font.BOLD));
        }
        
        return bc;
    }

    /**
     * Both bounds are inclusive, and a null bound leaves that side open. E.g. with an initial date
     * of 10 March, 9 March is invalid and 10 March is valid.
     */
    private boolean isValid(LocalDate localDate) {
		boolean valid = true;
		if(field.getInitialDate() != null
				&& field.getInitialDate().isAfter(localDate)){
			valid = false;
		}
		if(field.getFinalDate() != null
				&& field.getFinalDate().isBefore(localDate)){
			valid = false;
		}
		return valid;
	}

	/**
	 * False whenever nothing is selected.
	 */
	private boolean isSelected(LocalDate localDate) {
		if(controller.getSelectedDate() != null
				&& localDate.isEqual(controller.getSelectedDate())){
			return true;
		}
		return false;
	}

    public void requestFocus()
    {
        panelDias.requestFocus();
        super.requestFocus();
    }

    /**
     * Builds the layout once. It has a header row with the previous and next arrows around the
     * month label, a weekday header, the day grid in the centre and the week-number column to the
     * east.
     */
    private void montaCalendario() {
    	Color titulo = new Color(150, 160, 180);

        setBackground(UIManager.getColor("text"));
        setLayout(new BorderLayout());
        JPanel panelExterior = new JPanel(new BorderLayout());
        panelExterior.setBorder(new LineBorder(Color.BLACK));
        JPanel interior = new JPanel(new BorderLayout());
        JPanel panelBotoes = new JPanel();

        panelBotoes.setLayout(new BorderLayout());

        panelBotoes.setBorder(new EmptyBorder(new Insets(1,1,1,1)));
        panelBotoes.setBackground(UIManager.getColor("text"));

        panelBotoes.add(lblMesAno, BorderLayout.CENTER);
        panelBotoes.setPreferredSize(new Dimension(0, 20));

        JButton previousButton = new JButton("<");
        previousButton.addActionListener(new ActionListener(){
        	
            public void actionPerformed(ActionEvent e)
            {
                // Each arrow shifts the displayed month by one in the controller, whose listener
                // updates the label; the grid is then rebuilt and laid out again.
                controller.voltaMes();
                atualizaDias();
                validate();
            }
        });
        
        JButton nextButton = new JButton(">");
        nextButton.addActionListener(new ActionListener(){
        	
            public void actionPerformed(ActionEvent e)
            {
                controller.avancaMes();
                atualizaDias();
                validate();
            }
        });
        
        panelBotoes.add(previousButton, BorderLayout.WEST);
        panelBotoes.add(nextButton, BorderLayout.EAST);

        // Eight columns: seven weekday abbreviations from DefaultMessages, plus an eighth cell
        // that sits above the week-number column.
        JPanel cabecalho = new JPanel(new GridLayout(1, 8));
        cabecalho.setBackground(titulo);
        String[] diasSemana = {
                DefaultMessages.get("SIGLA_DOMINGO"),
                DefaultMessages.get("SIGLA_SEGUNDA"),
                DefaultMessages.get("SIGLA_TERCA"),
                DefaultMessages.get("SIGLA_QUARTA"),
                DefaultMessages.get("SIGLA_QUINTA"),
                DefaultMessages.get("SIGLA_SEXTA"),
                DefaultMessages.get("SIGLA_SABADO"),
                DefaultMessages.get(""),
        };
        JLabel[] labels = new JLabel[diasSemana.length];
        
        for (int i = 0; i < diasSemana.length; i++)
        {
            labels[i] = new JLabel(diasSemana[i]);
            labels[i].setHorizontalAlignment(SwingConstants.CENTER);
            labels[i].setBackground(titulo);
            cabecalho.add(labels[i]);
        }
        // Fills panelDias and panelSemanas before they are added below.
        atualizaDias();
        interior.add(cabecalho, BorderLayout.NORTH);
        interior.add(panelDias, BorderLayout.CENTER);
        panelSemanas.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, Color.BLACK));
        interior.add(panelSemanas, BorderLayout.EAST);
        panelExterior.add(panelBotoes, BorderLayout.NORTH);
        panelExterior.add(interior, BorderLayout.CENTER);
        add(panelExterior);
    }

	/**
	 * Keys are bound with WHEN_IN_FOCUSED_WINDOW, so they act while any component in the popup's
	 * window has focus. Up and Down move the selection by a week, Left and Right by a day,
	 * Ctrl+Left and Ctrl+Right by a month; Enter confirms and Escape closes.
	 */
	private void initActions() {
		
		getActionMap().put("actionPlusDay", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				moveDataSelecionada(1, 0, 0);
			}
		});
		
		getActionMap().put("actionMinusDay", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				moveDataSelecionada(-1, 0, 0);
			}
		});
		
		getActionMap().put("actionPlusWeek", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				moveDataSelecionada(0, 1, 0);
			}
		});
		
		getActionMap().put("actionMinusWeek", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				moveDataSelecionada(0, -1, 0);
			}
		});
		
		getActionMap().put("actionPlusMonth", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				moveDataSelecionada(0, 0, 1);
			}
		});
		
		getActionMap().put("actionMinusMonth", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				moveDataSelecionada(0, 0, -1);
			}
		});
		
		getActionMap().put("actionOk", new AbstractAction(){
			public void actionPerformed(ActionEvent e) {
				// With no selection, Enter writes today's date. A date outside the field's bounds
				// is not written and the popup stays open.
				LocalDate data = controller.getSelectedDate() != null 
						? controller.getSelectedDate() : new LocalDate();
				if(!isValid(data)){
					return;
				}
				field.setValue(data);
				setVisible(false);
			}
		});

		getActionMap().put("actionCancel", new AbstractAction(){
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
				}
			});
		
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "actionMinusWeek");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "actionPlusWeek");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), "actionMinusDay");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), "actionPlusDay");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK), "actionMinusMonth");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), "actionPlusMonth");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "actionOk");
		getInputMap(JPopupMenu.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "actionCancel");
	}
	
	/**
	 * The controller moves the selection and also switches the displayed month to the one
	 * containing the new date, then the grid is redrawn. Moving past a month edge therefore turns
	 * the page.
	 */
	private void moveDataSelecionada(int dias, int semanas, int meses){
		controller.alteraDataSelecionada(dias, semanas, meses);
		atualizaDias();
		validate();
	}

	/**
	 * Flat calendar button with no border or filled background, only an outlined circle whose
	 * colour follows the press and rollover state.
	 */
	private class BotaoCalendario extends JButton{
		
		private Color colorButton;
		
		private Color colorButtonArmed;
		
		private Color colorButtonRollover;
		
		Polygon polygon;
		
		public BotaoCalendario(String label) {
			super(label);
			setVerticalTextPosition(SwingConstants.CENTER);
			Dimension size = getPreferredSize();
			// Makes the preferred size square, using the smaller side, so the drawn circle is
			// round.
			size.width = size.height = Math.min(size.width, size.height);
			
			setForeground(UIManager.getColor("textText"));
			setColorButton(UIManager.getColor("text"));
			setColorButtonArmed(UIManager.getColor("textHighlight"));
			setColorButtonRollover(UIManager.getColor("textHighlight"));
			setBorderPainted(false);
			setPreferredSize(size);
			setContentAreaFilled(false);
			setMargin(new Insets(0,0,0,0));
			setRolloverEnabled(true);
		}
		
		public void setColorButton(Color colorButton) {
			this.colorButton = colorButton;
		}

		public void setColorButtonArmed(Color colorButtonArmed) {
			this.colorButtonArmed = colorButtonArmed;
		}

		public void setColorButtonRollover(Color colorButtonRollever) {
			this.colorButtonRollover = colorButtonRollever;
		}

		/**
		 * Armed takes precedence over rollover. Antialiasing is on only for the outline and is
		 * switched off before super paints the text. A selected day has its text turned red.
		 */
		protected void paintComponent(Graphics g) {
			if (getModel().isArmed()) {
				g.setColor(colorButtonArmed);
			}
			else if(getModel().isRollover()){
				g.setColor(colorButtonRollover);
			}
			else {
				g.setColor(colorButton);
			}
			
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setStroke(new BasicStroke(1.0f));
			g2.drawOval(0, 0, getSize().width-1, getSize().height-1);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			
			if(getModel().isSelected()){
				setForeground(Color.RED);
			}
			super.paintComponent(g);
		}
		
		/**
		 * The hit area is the whole rectangle of the current size; the polygon is rebuilt whenever
		 * its bounds differ from the button's bounds.
		 */
		@Override
		public boolean contains(int x, int y) {
			
			if(polygon == null || !polygon.getBounds().equals(getBounds())){
				int[] xPoints = {0,getSize().width,getSize().width,0};
				int[] yPoints = {0, 0, getSize().height, getSize().height};
				polygon = new Polygon(xPoints,yPoints,4);
			}
			
			return polygon.contains(x,y);
		}
	}
    
    /**
     * Handles clicks on day buttons. It combines the day parsed from the button text with the
     * displayed month and year, writes that date to the field and hides the popup.
     */
    private class BotaoHandler implements ActionListener
    {
		CalendarPopup calendar;
        public BotaoHandler(CalendarPopup calendar)
        {
			this.calendar = calendar;
        }
        
		public void actionPerformed(ActionEvent e) {
            int anoSelecionado = calendar.currentYear();
            int mesSelecionado = calendar.currentMonth();
            int dia = Integer.parseInt(e.getActionCommand());
            field.setValue(new LocalDate(anoSelecionado, mesSelecionado, dia));
            calendar.setVisible(false);
        }
    }
}
