/*
 * Provides a year-only input made of an integer text field bound to a ValueModel and a button that
 * opens a popup grid of six year buttons. Typed text is checked by YearVerifier when focus leaves
 * the field, while a click on a year in the popup writes that year straight to holderData. Both
 * paths measure against the optional initialDate and finalDate, which are set after construction.
 * The popup works on January 1 dates made by convertToYearDate, and its arrow buttons page through
 * years six at a time.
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

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class YearDateField extends JPanel{
	
	
	private  CellConstraints cc = new CellConstraints();
	private JFormattedTextField yearDateField;
	private ValueModel holderData;
	
	private JButton button;
	private LocalDate initialDate;
	private LocalDate finalDate;

	
	public YearDateField(){
		this(new ValueHolder(null, true));
	}
	
	public YearDateField(ValueModel vhData) {
		holderData = vhData;
		
		// The regex matches empty text and one to four digits; YearVerifier separately accepts an
		// empty field.
		yearDateField = ComponentFactory.integerField(holderData, "[0-9]{0,4}");
		// Swing runs the verifier when focus tries to leave the field, and a false result keeps
		// focus there.
		yearDateField.setInputVerifier(new YearVerifier());
		
		button = new JButton(new ImageIcon(Resources.CALENDAR_16x16_PNG));
		button.setMargin(new Insets(0, 0, 0, 0));
		button.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new popup is built on each click from the holder's current value, whose
				// toString feeds convertToYearDate; a null value opens on the current year with no
				// year selected.
				CalendarPopup cp = new CalendarPopup(
						holderData.getValue() == null ? null :  holderData.getValue().toString());
				cp.show(button,10,10);
			}
		});
		// Runs before initLayout, and setEnabled only touches yearDateField and button, so both
		// must exist by this point.
		setEnable(true);	
		initLayout();
	}
	
	/**
	 * Lower bound used both to enable popup buttons and by YearVerifier; null means no lower
	 * limit.
	 */
	public void setInitialDate(LocalDate initialDate) {
		this.initialDate = initialDate;
	}

	/**
	 * Upper bound with the same two users as initialDate; null means no upper limit.
	 */
	public void setFinalDate(LocalDate finalDate) {
		this.finalDate = finalDate;
	}

	@Override
	public void setEnabled(boolean enable) {
		yearDateField.setEditable(enable);
		yearDateField.setFocusable(enable);
		button.setEnabled(enable);
	}
	
	
	public void setEnable(boolean enable){
		setEnabled(enable);
	}
	
	private void initLayout(){
		
		// Columns are a growing field column, a 5px gap and a fixed 15dlu button column, all in
		// one 18dlu row.
		FormLayout layout = new FormLayout("40dlu:grow, 5px, 15dlu", "18dlu");
		setLayout(layout);
		add(yearDateField, cc.xy(1, 1));
		add(button, cc.xy(3, 1));

	}
	
	
	/**
	 * Popup listing six consecutive years that end at calendar's year; calendar is the paging
	 * position, and selected holds the holder's year, which is painted in red.
	 */
	private class CalendarPopup extends JPopupMenu{
		
		/**
		 * GridLayout ignores the column count when rows is nonzero, so six buttons lay out as
		 * three rows of two.
		 */
		private JPanel panelAnos = new JPanel(new GridLayout(3, 4));
		private LocalDate calendar;
		private LocalDate selected;
		public CalendarPopup(String value) {
			initialize(value == null ? null : convertToYearDate(value));
		}
		
		private void initialize(LocalDate localDate){
			selected = localDate;
            if (localDate == null) {
                // January 1, as convertToYearDate gives, since the buttons take its month and day.
                calendar = new LocalDate().withDayOfYear(1);
            } else {
                calendar = localDate;
            }
            	
			montaCalendario();
			setPopupSize(calculateSize());
		}
		
		
	    private Dimension calculateSize() {
			return new Dimension(120,100);
		}



		/**
	     * Recria o grid de botões com os anos que terminam no ano de calendar.
	     */
		private void updateYearDate(){
			// Old buttons are removed first, so paging replaces the grid instead of appending to
			// it.
			panelAnos.removeAll();
			panelAnos.setBackground(UIManager.getColor("text"));
			BotaoCalendario bc;
			String years[] = createYear(6);
			LocalDate cal = calendar.yearOfCentury().getLocalDate();
			
			for(int i = 0; i < years.length; i++){
				Integer currentYear = Integer.valueOf(years[i]);
				bc = new BotaoCalendario(currentYear.toString());
				bc.addActionListener(new BotaoHandler(this,currentYear));
				// Each button's date keeps calendar's month and day, which is January 1 here, so a
				// button is enabled only when January 1 of its year lies within the bounds; an
				// initialDate after January 1 therefore disables its own year's button.
				cal = new LocalDate(currentYear,cal.getMonthOfYear(),cal.getDayOfMonth());
				bc.setEnabled(isValid(cal));
				bc.setSelected(isSelected(cal));
				panelAnos.add(bc);
			}
			
		}
		
		private String[] createYear(int nroYears){
			String[] years = new String[nroYears];
			
			// Fills from the end: with calendar in year Y, temp 6 sets years[5] to Y and temp 1
			// sets years[0] to Y-5, so the array ascends from Y-5 to Y.
			for(int temp = nroYears; temp > 0; temp--){
				years[temp -1] = String.valueOf(
						calendar.yearOfCentury().getLocalDate().minusYears(nroYears-temp).getYear());
			}
			
			return years;
		}
		
		/**
		 * Bounds are inclusive, since a date equal to initialDate or finalDate stays valid; a null
		 * bound skips its check.
		 */
		private boolean isValid(LocalDate localDate){
			boolean valid = true;
			if(initialDate != null){
				if(initialDate.isAfter(localDate))
					valid = false;
			}
			if(finalDate != null){
				if(finalDate.isBefore(localDate))
					valid =  false;
			}
			
			return valid;
		}

		/**
		 * Only years are compared, so month and day of selected do not matter.
		 */
		private boolean isSelected(LocalDate localDate){
			if(selected == null)
				return false;
			return (localDate.getYear() == selected.getYear());
		}

		
		
		public void requestFocus(){
			panelAnos.requestFocus();
			super.requestFocus();
		}
		

	
	
	/**
     * Montagem do Calendario: botões de navegação e o grid de anos.
     */
	private void montaCalendario(){
		// Builds a black-bordered panel with the arrow bar on top and the year grid in the centre,
		// and adds it as the popup's only child.
		setBackground(UIManager.getColor("text"));
		setLayout(new BorderLayout());
		JPanel panelExterior = new JPanel(new BorderLayout());
		panelExterior.setBorder(new LineBorder(Color.BLACK));
		JPanel interior = new JPanel(new BorderLayout());
		
		//Botoes
		JPanel panelBotoes= new JPanel();
		panelBotoes.setLayout(new BorderLayout());
		panelBotoes.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
		panelBotoes.setBackground(UIManager.getColor("text"));
		// BorderLayout stretches a NORTH child across the width, so only the 20px height takes
		// effect.
		panelBotoes.setPreferredSize(new Dimension(0,20));
		//Colocando Botao de ir para os anos anteriores
		JButton previousButton = new JButton("<");
		previousButton.addActionListener(getPreviousButtonActionListener());
		//Colocando Botao de ir para os proximos anos
	    JButton nextButton = new JButton(">");
	    nextButton.addActionListener(getNextButtonActionListener());
	    
	    panelBotoes.add(previousButton, BorderLayout.WEST);
	    panelBotoes.add(nextButton, BorderLayout.EAST);

	    // Fills panelAnos before it is added to the layout below.
	    updateYearDate();

	    
	    interior.add(panelAnos, BorderLayout.CENTER);
	    
	    panelExterior.add(panelBotoes, BorderLayout.NORTH);
	    panelExterior.add(interior,BorderLayout.CENTER);
	    add(panelExterior);
	}
	
	
	private ActionListener getNextButtonActionListener(){
		return new ActionListener() {
			public void actionPerformed(ActionEvent e){
				// Pages forward one full block: a grid showing Y-5 to Y becomes Y+1 to Y+6.
				calendar = calendar.year().addToCopy(6);
				updateYearDate();
				// Lays out the rebuilt grid; otherwise the buttons added after removeAll would not
				// be positioned.
				validate();
			}
		};
	}
	private ActionListener getPreviousButtonActionListener(){
		return new ActionListener() {
				public void actionPerformed(ActionEvent e){
					calendar 
						= calendar.year().addToCopy(-6);
					updateYearDate();
					validate();
				}
		};
	}

	 
	 

	}
	
	/**
	 * Any text that does not parse as an int, including null and numbers too large for an int,
	 * falls back to the current year, so the result is always a January 1 and never null.
	 */
	private LocalDate convertToYearDate(String text){
		int year = 0;
		try{
			year = Integer.parseInt(text);
		}catch(Exception e){
			year = new LocalDate().getYear();
		}
		return new LocalDate(year, 1, 1);
	}
	
	/**
	 * Stores the year as an Integer. A null date clears the holder.
	 */
	private void setHolderDataValue(LocalDate localDate){
		if(localDate != null){
			holderData.setValue(localDate.getYear());
		}else{
			holderData.setValue(null);
		}
	}
	
	/**
	 * Year button drawn as a circle outline with its label; colours come from UIManager and can be
	 * replaced through the setters.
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
			// Squares the preferred size using the smaller side, e.g. 40x20 becomes 20x20, so
			// drawOval draws a circle.
			size.width = size.height = Math.min(size.width, size.height);
			
			setForeground(UIManager.getColor("textText"));
			setColorButton(UIManager.getColor("text"));
			setColorButtonArmed(UIManager.getColor("textHighlight"));
			setColorButtonRollover(UIManager.getColor("textHighlight"));
			// With no border and no content fill, the oval from paintComponent is the only shape
			// drawn behind the label.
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
			// Pressed wins over hover and hover over normal; the chosen colour is used only for
			// the oval outline.
			if (getModel().isArmed()) {
		    	//Isso e para quando clicado
				g.setColor(colorButtonArmed);
			} else if( getModel().isRollover() ){
				g.setColor(colorButtonRollover);
			} else {
				g.setColor(colorButton);
			}
			
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON
			);
			g2.setStroke(new BasicStroke(1));
			// Width and height are reduced by one so the 1px stroke stays inside the component.
			g2.drawOval(0,0,getSize().width-1,getSize().height-1);
			g2.setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF
			);
			
			// Set before super paints, so the label of the selected year is drawn in red.
			if(getModel().isSelected()){
				setForeground(Color.RED);
			}
			
			super.paintComponent(g);
		}

		/**
		 * The hit area is the full rectangle of the button's size, not the drawn circle; the
		 * cached polygon is rebuilt whenever its bounding box differs from getBounds().
		 */
		public boolean contains(int x, int y) {
			if (polygon == null || 
					!polygon.getBounds().equals(getBounds())) {
				int[] xPoints = { 0, getSize().width, getSize().width, 0 };
				int[] yPoints = { 0, 0, getSize().height, getSize().height };
				polygon = new Polygon(xPoints, yPoints, 4);
			}
			return polygon.contains(x, y);
		}
	}
	
	
	/**
	 * A click writes the Integer year directly to holderData, bypassing YearVerifier, so on this
	 * path the bounds hold only through the button's enabled state; it then hides the popup.
	 */
	private class BotaoHandler implements ActionListener{
		CalendarPopup calendar;
		Integer currentYear;
		public BotaoHandler(CalendarPopup calendar, Integer currentYear) {
			this.calendar = calendar;
			this.currentYear = currentYear;
		}
		
		public void actionPerformed(ActionEvent e) {
			holderData.setValue(Integer.parseInt(new String(currentYear.toString())));
			calendar.setVisible(false);
		}
		
	}
	
	
	private class YearVerifier extends InputVerifier{
		
		public boolean verify(JComponent input) {
			JFormattedTextField ftf = (JFormattedTextField) input;
			String text = ftf.getText();
			LocalDate date = null;
	        try {
	            // Empty text is accepted without changing the holder.
	            if (text == null || "".equals(text)) {
	                if (text != null && "".equals(text)) {
	                    return true;
	                }
	                return true;
	            
	            } else {
	                // The typed year becomes January 1 of that year. Only years are compared with
	                // the bounds, so typing initialDate's or finalDate's year is always
	                // accepted.
	                date = convertToYearDate(text);
	                if (date == null) {
	                    return true;
	                }
                        
	                	if (initialDate != null) {
	                		if(date.getYear() < initialDate.getYear()){
	                			// A year below initialDate's year shows a warning, resets the
	                			// holder to initialDate's year and returns false so focus stays in
	                			// the field.
	                			JOptionPane
	                				.showOptionDialog(
	                						ftf,
	                						DefaultMessages.get("DATA_DEVE_SER_MAIOR_QUE") +  ": "+ 
	                						DateTimeFormat.forPattern("yyyy/MM").print(initialDate),
	                						DefaultMessages.get("TITLE_ATENCAO"),
	                						JOptionPane.OK_CANCEL_OPTION,
	                						JOptionPane.WARNING_MESSAGE, null, 
	                						new Object[]{DefaultMessages.get("OK")}, null);
	                			setHolderDataValue(initialDate);
	                			return false;
	                		}
	                	}
	                	if (finalDate != null) {
	                		// date is January 1 of the typed year, so isAfter holds only for a
	                		// year later than finalDate's year.
	                		if(date.isAfter(finalDate)){
	                			JOptionPane
	                				.showOptionDialog(
	                					ftf,
	                					DefaultMessages.get("DATA_DEVE_SER_MENOR_QUE") +  ": "+ 
	                					DateTimeFormat.forPattern("yyyy/MM").print(finalDate),
	                					DefaultMessages.get("TITLE_ATENCAO"),
	                					JOptionPane.OK_CANCEL_OPTION,
	                					JOptionPane.WARNING_MESSAGE, null, 
	                					new Object[]{DefaultMessages.get("OK")}, null);
	                			setHolderDataValue(finalDate);
	                			return false;
	                		}
	                	}
		            
	            }
	        } catch (IllegalArgumentException e) {
	            // An IllegalArgumentException raised while checking rejects the text without a
	            // dialog.
	            return false;
	        }
			return true;

		}
		
	}

}
