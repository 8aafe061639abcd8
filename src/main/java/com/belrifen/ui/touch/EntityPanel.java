package com.belrifen.ui.touch;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * Displays a verification (green/red images) acording to the entity state (Transient or persistent).<br>
 * <p>
 * If withTecladoNumerico is true, an button with a touch keyboard will be shown to type values<br>
 * If withTecladoAlpha is true, an button with a touch alphanumeric keyboard will be shown to type values<br>
 * </p>
 * 
 */
public class EntityPanel extends JPanel{
	
	/**
	 * Green image key
	 */
	public static final String GREEN ="green";
	/**
	 * Red image key
	 */
	public static final String RED = "red";
	public static final String NUMERIC = "numerico";
	public static final String ALPHA = "alfa";
	private JLabel nomeCampo;
	private JTextField nmTextField;
	private ImageIcon image;
	private boolean withTecladoNumerico;
	private boolean withTecladoAlpha;
	private JLabel imgGreen;
	private JLabel imgRed;
	private CardLayout cardLayout = new CardLayout();
	private JPanel pnlImgGreenRed;
	private JButton btnNumericKeyboard;
	private JButton btnAlphaKeyboard;
	private JPanel pnlSouth;
	private CellConstraints cc;

	/**
	 * The panel is made non-focusable; the text field stays focusable, as the touch keyboards
	 * deliver their keys to the focus owner.
	 */
	public EntityPanel(JLabel nome, JTextField nmTextField, ImageIcon image, boolean withTecladoNumerico, boolean withTecladoAlpha) {
		this.nomeCampo = nome;
		this.nmTextField = nmTextField;
		this.image = image;
		this.withTecladoNumerico = withTecladoNumerico;
		this.withTecladoAlpha = withTecladoAlpha;
		// Both images are loaded from the classpath. A missing file gives a null URL, and the
		// ImageIcon constructor then throws.
		URL greenImage = EntityPanel.class.getResource("/resource/greenled.png");
		URL redImage = EntityPanel.class.getResource("/resource/mix_record.png");
		System.out.println(greenImage);
		System.out.println(redImage);
		this.imgGreen = new JLabel(new ImageIcon(greenImage));
		this.imgRed = new JLabel(new ImageIcon(redImage));
		this.setFocusable(false);
		
		CellConstraints cc = new CellConstraints();
		// Column 2 holds the content, with a 15px margin on each side. Row 1 holds the title and
		// row 2 holds the field row.
		setLayout(new FormLayout("15px,PREF:GROW, 15px", "PREF,PREF"));
		setOpaque(false);
		add(montaTitlePanel(), cc.xy(2,1));
		add(montaFieldPanel(), cc.xy(2,2));
	}
	
	private JPanel montaTitlePanel(){
		CellConstraints cc = new CellConstraints();
		nomeCampo.setFont(TouchComponentFactory.getLabelFont(15f));
		nomeCampo.setForeground(new Color(0x3399));
		
		JSeparator separator = TouchComponentFactory.createJSeparator();
		separator.setForeground(Color.LIGHT_GRAY);
		JPanel pnlNorth = new JPanel(new FormLayout("PREF,5px,10dlu:GROW","PREF"));
		pnlNorth.setOpaque(false);
		pnlNorth.add(nomeCampo, cc.xy(1,1));
		pnlNorth.add(separator,cc.xy(3,1));
		return pnlNorth;
	}
	
	/**
	 * cc and pnlSouth are kept in fields because addInfoButton adds to this same row later. The
	 * used columns are: 1 status card, 3 icon, 5 text field, 8 numeric keyboard, 9 alpha keyboard,
	 * 10 info button. Columns 2, 4 and 6 are 5px gaps.
	 */
	private JPanel montaFieldPanel(){
		cc = new CellConstraints();
		pnlImgGreenRed = new JPanel(cardLayout);
		pnlImgGreenRed.setOpaque(false);
		pnlImgGreenRed.add(imgGreen, GREEN);
		pnlImgGreenRed.add(imgRed, RED);
		
		// The panel starts on RED and stays there until alterGreenRedImg(GREEN) is called.
		cardLayout.show(pnlImgGreenRed, RED);
		pnlSouth = new JPanel(new FormLayout("PREF,5px,25dlu,5px,130dlu,5px,20dlu,PREF, PREF,PREF, 20dlu,PREF,5dlu:GROW", "32dlu"));
		pnlSouth.setOpaque(false);
		pnlSouth.add(pnlImgGreenRed, cc.xy(1,1));
		pnlSouth.add(new JLabel(image), cc.xy(3,1));
		pnlSouth.add(nmTextField, cc.xy(5,1));
		// Each keyboard button exists only when its flag was true. Otherwise its getter returns
		// null, and its set...Action method throws.
		if(withTecladoNumerico){
			btnNumericKeyboard = TouchComponentFactory.createTouchButton(new ImageIcon(getClass().getResource("/resource/ktouch.png")));
			btnNumericKeyboard.setFocusable(false);
			
			pnlSouth.add(btnNumericKeyboard, cc.xy(8,1));
		}
		if(withTecladoAlpha){
			btnAlphaKeyboard = TouchComponentFactory.createTouchButton(new ImageIcon(getClass().getResource("/resource/ktouch.png")));
			btnAlphaKeyboard.setFocusable(false);
			
			pnlSouth.add(btnAlphaKeyboard, cc.xy(9,1));
		}
		return pnlSouth;
	}
	/**
	 * Alter green/red image. Background of TextField
	 * @param color {@link EntityPanel#GREEN GREEN} or {@link EntityPanel#RED RED}
	 */
	public void alterGreenRedImg(String color){
		
		// CardLayout ignores any name other than GREEN or RED, leaving the current image shown.
		cardLayout.show(pnlImgGreenRed, color);
	}
	
	/**
	 * Only the keyboard buttons that exist are toggled. super is not called, so the panel and the
	 * text field keep their own enabled state.
	 */
	@Override
	public void setEnabled(boolean enabled){
		if(withTecladoNumerico){
			btnNumericKeyboard.setEnabled(enabled);
		}
		if(withTecladoAlpha){
			btnAlphaKeyboard.setEnabled(enabled);
		}
	}
	
	public JButton getBtnNumericKeyboard() {
		return btnNumericKeyboard;
	}
	
	public JButton getBtnAlphaKeyboard() {
		return btnAlphaKeyboard;
	}
	
	public void setNumericKeyboardAction(ActionListener action) {
		btnNumericKeyboard.addActionListener(action);
	}
	public void setAlphaKeyboardAction(ActionListener action) {
		btnAlphaKeyboard.addActionListener(action);
	}

	/**
	 * The button goes into column 10, after both keyboard columns.
	 */
	public void addInfoButton(JButton btnInfoVolume) {
		pnlSouth.add(btnInfoVolume, cc.xy(10,1));
	}		
}
