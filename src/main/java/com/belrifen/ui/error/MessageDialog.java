/*
 * A modal dialog that shows a MessageModel: an icon picked by the kind of message, the message
 * text, an OK button, a button that saves the model to a file, and a link that expands or
 * collapses a pane with the model's details. Swing parts are built lazily by getters, so setModel
 * can fill them before initialize lays them out. The static createDialog methods find the owning
 * window of a component and climb from plain windows to a frame or dialog owner. Only the
 * exception and model overloads centre the result on the component.
 */
package com.belrifen.ui.error;

import com.belrifen.AbstractAction;
import com.belrifen.Action;
import com.belrifen.blocker.Blockers;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.ExpandablePanel;
import com.belrifen.ui.components.LinkButton;
import com.thoughtworks.xstream.mapper.Mapper;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.hibernate.proxy.HibernateProxy;

public class MessageDialog extends JDialog {
	private MessageModel model;
	private ExpandablePanel expandablePanel;
	private JComponent messageLabel;
	private JLabel messageIcon;
	private JTextArea detailPane;
	private JButton detailButton;
	private JButton okButton;
	private JButton saveDataButton;
	/**
	 * Run by the save button. initialize installs a default that writes the model to a chosen
	 * file, and setActionSaveData can replace it afterwards.
	 */
	private Action actionSaveData;
	private JTextArea messageTextArea;

	public MessageDialog() {
		// The null JFrame cast selects the frame constructor; setModel then returns at once
		// because null equals the unset field, so the text stays empty.
		this((JFrame) null, null);
	}

	public MessageDialog(JFrame owner, MessageModel error) {
		super(owner, true);
		// The model is applied before the layout exists: refreshModel creates the components
		// through the lazy getters, and initialize later places those same instances.
		setModel(error);
		initialize();
	}

	public MessageDialog(JDialog owner, MessageModel error) {
		super(owner, true);
		setModel(error);
		initialize();
	}



	public void setModel(MessageModel model) {
		// Passing the same instance again does not refresh, even if its contents changed. Passing
		// null clears the reference but leaves the old text on screen.
		if (model == this.model)
			return;
		this.model = model;
		if (model != null)
			refreshModel();
	}

	private void refreshModel() {
		Icon icon = null;
		// The error icon is used only for plain exceptions; Detailed exceptions and message-only
		// models get the warning icon.
		if (model.isException() && !model.isDetailedException()) {
			icon = UIManager.getIcon("OptionPane.errorIcon");
		} else {
			icon = UIManager.getIcon("OptionPane.warningIcon");
		}
		if (model.hasDetail()) {
			getDetailButton().setVisible(true);
		} else {
			getDetailButton().setVisible(false);
		}
		getMessageIcon().setIcon(icon);
		getMessageTextArea().setText(model.getMessage());
		getDetailPane().setText(model.getDetails());
	}

	private JTextArea getMessageTextArea() {
		if (messageTextArea == null) {
			messageTextArea = new JTextArea("", 0, 30);
			messageTextArea.setEditable(false);
			messageTextArea.setLineWrap(true);
			messageTextArea.setWrapStyleWord(true);
			// Label colours and font make the read-only area look like a label while still
			// wrapping and allowing text selection.
			messageTextArea.setBackground(((Color) UIManager.get("Label.background")));
			messageTextArea.setForeground(((Color) UIManager.get("Label.foreground")));
			messageTextArea.setFont(((Font) UIManager.get("Label.font")));
			messageTextArea.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		}
		return messageTextArea;
	}

	private JButton getSaveDataButton() {
		if (saveDataButton == null) {
			saveDataButton = new JButton(DefaultMessages.get("SALVAR_INFORMACOES"));
			saveDataButton.setMargin(new Insets(2, 2, 2, 2));
			saveDataButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The field is read at click time, so a later setActionSaveData call takes
					// effect; the button passes itself as the source.
					actionSaveData.execute(saveDataButton);
				}
			});
		}
		return saveDataButton;
	}

	public void setActionSaveData(Action actionSaveData) {
		this.actionSaveData = actionSaveData;
	}

	/**
	 * Mapeia a classe referente ao proxy do Hibernate para um nome fixo.
	 */
	static class HibernateMapper extends MapperWrapper {
		public HibernateMapper(Mapper wrapped) {
			super(wrapped);
		}

		@Override
		@SuppressWarnings("unchecked")
		public String serializedClass(Class type) {
			if (HibernateProxy.class.isAssignableFrom(type)) {
				return "proxy-uninitialized";
			} else {
				return super.serializedClass(type);
			}
		}

		@Override
		@SuppressWarnings("unchecked")
		public Class<?> realClass(String elementName) {
			// equals is called on elementName, so a null name throws NullPointerException.
			if (elementName.equals("proxy-uninitialized")) {
				return HibernateProxy.class;
			}
			return super.realClass(elementName);
		}
	}

	private void initialize() {
		actionSaveData = new AbstractAction(Blockers.NONE) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			public Object execute(Component source, Object... parameters) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showSaveDialog(MessageDialog.this) == JFileChooser.APPROVE_OPTION) {
					try {
						OutputStream os = new FileOutputStream(chooser.getSelectedFile());
						try {
							// Serializer uses Java serialization when the model's class is
							// Serializable, as DefaultMessageModel is, and XStream XML otherwise.
							new Serializer(model.getClass()).serialize(model, os);
						} finally {
							// The file is closed even when serialization throws. A failure to
							// close is rethrown unchecked and replaces any earlier exception.
							try {
								os.close();
							} catch (IOException ex) {
								throw new RuntimeException("Unexpected error", ex);
							}
						}
					} catch (FileNotFoundException ex) {
						throw new RuntimeException("Unexpected error", ex);
					}
				}

				return null;
			}
		};
		getContentPane().setLayout(new BorderLayout());
		expandablePanel = new ExpandablePanel();
		JComponent messagePane = createMessagePane();
		expandablePanel.addVisibleArea(messagePane);
		expandablePanel.addExpandableArea(createDetailPane());
		getContentPane().add(expandablePanel, BorderLayout.CENTER);
		// The first pack sizes the components, so the preferred size read below reflects the real
		// message text.
		pack();
		setVisible(false);
		Dimension messageSize = messagePane.getPreferredSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int maxHeight = screenSize.height / 2;
		int maxWidth = screenSize.width / 2;
		// Caps the message pane at half the screen in each direction: on a 1920x1080 screen, a
		// 1200x700 pane becomes 960x540, and its scroll pane absorbs the rest.
		messagePane.setPreferredSize(new Dimension(Math.min(maxWidth, messageSize.width), Math.min(maxHeight, messageSize.height)));
		// The text area's minimum keeps the pane's uncapped size, measured before the cap was
		// applied.
		getMessageTextArea().setMinimumSize(messageSize);
		pack();
	}

	private JComponent createButtonBar() {
		Box buttonBox = Box.createHorizontalBox();
		JPanel bar = new JPanel();
		bar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		bar.setLayout(new BoxLayout(bar, BoxLayout.LINE_AXIS));
		bar.add(buttonBox);
		// OK sits between two glues, while the save button and details link stay packed at the
		// right, separated by fixed struts.
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(getOkButton());
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(getSaveDataButton());
		buttonBox.add(Box.createHorizontalStrut(4));
		buttonBox.add(getDetailButton());
		buttonBox.add(Box.createHorizontalStrut(2));
		return bar;
	}

	private JButton getDetailButton() {
		if (detailButton == null) {
			detailButton = new LinkButton(DefaultMessages.get("MAIS_DETALHES"));
			detailButton.setMargin(new Insets(2, 2, 2, 2));
			detailButton.setBorder(null);
			detailButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The toggle state is read from the link's own text, so the two localized
					// labels must differ; pack then resizes the window to the expanded or
					// collapsed content.
					if (DefaultMessages.get("MAIS_DETALHES").equals(getDetailButton().getText())) {
						expandablePanel.expand();
						getDetailButton().setText(DefaultMessages.get("OCULTAR_DETALHES"));
					} else {
						expandablePanel.collapse();
						getDetailButton().setText(DefaultMessages.get("MAIS_DETALHES"));
					}
					pack();
				}
			});
		}
		return detailButton;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(DefaultMessages.get("OK"));
			okButton.setMargin(new Insets(2, 2, 2, 2));
			okButton.setPreferredSize(new Dimension(90, 30));
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return okButton;
	}

	private JComponent createMessagePane() {
		JPanel messagePane = new JPanel(new BorderLayout());
		messagePane.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		messagePane.add(getMessageIcon(), BorderLayout.WEST);
		messagePane.add(getMessageLabel(), BorderLayout.CENTER);
		messagePane.add(createButtonBar(), BorderLayout.SOUTH);
		return messagePane;
	}

	private JComponent createDetailPane() {
		JPanel detailPane = new JPanel(new BorderLayout());
		JScrollPane scroll = new JScrollPane(getDetailPane());
		scroll.setBorder(BorderFactory.createLoweredBevelBorder());
		detailPane.add(scroll, BorderLayout.CENTER);
		detailPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		return detailPane;
	}

	public static MessageDialog createDialog(Component component) {
		// A Window is used as is, any other component is mapped to its window ancestor, and null
		// stays null, which gives an unowned dialog.
		Window window = !(component instanceof Window) && component != null ? SwingUtilities.getWindowAncestor(component) : (Window) component;
		// This overload and the message-only one skip locate, so they leave positioning to the
		// caller.
		return createDialog(window, (MessageModel) null, null);
	}

	public static MessageDialog createDialog(Component component, String message) {
		Window window = !(component instanceof Window) && component != null ? SwingUtilities.getWindowAncestor(component) : (Window) component;
		return createDialog(window, new DefaultMessageModel(message), null);
	}

	public static MessageDialog createDialog(Component component, Exception exception, String title) {
		Window window = !(component instanceof Window) && component != null ? SwingUtilities.getWindowAncestor(component) : (Window) component;
		return locate(component, createDialog(window, new DefaultMessageModel(exception), title));
	}

	private static MessageDialog locate(Component component, MessageDialog dialog) {
		dialog.setLocationRelativeTo(component);
		return dialog;
	}

	public static MessageDialog createDialog(Component component, MessageModel model, String title) {
		Window window = !(component instanceof Window) && component != null ? SwingUtilities.getWindowAncestor(component) : (Window) component;
		return locate(component, createDialog(window, model, title));
	}

	private static MessageDialog createDialog(Window window, MessageModel model, String title) {
		MessageDialog dialog = null;
		// A JFrame or JDialog owns the dialog; any other window (a popup's JWindow) passes it to
		// its own owner.
		if (window instanceof JFrame) {
			dialog = new MessageDialog((JFrame) window, model);
		} else if (window == null || window instanceof JDialog) {
			dialog = new MessageDialog((JDialog) window, model);
		} else {
			// A JWindow owned by a JFrame recurses once and the frame becomes the owner; an
			// ownerless plain window recurses with null.
			return createDialog(window.getOwner(), model, title);
		}
		dialog.setTitle(title);
		return dialog;
	}

	private JLabel getMessageIcon() {
		if (messageIcon == null)
			messageIcon = new JLabel();
		return messageIcon;
	}

	private JComponent getMessageLabel() {
		if (messageLabel == null) {
			// The message area sits in a borderless scroll pane, so a long message scrolls once
			// initialize caps the pane's size.
			messageLabel = new JScrollPane(getMessageTextArea());
			messageLabel.setBorder(null);
		}
		return messageLabel;
	}

	private JTextArea getDetailPane() {
		if (detailPane == null) {
			detailPane = new JTextArea("", 0, 12);
			detailPane.setEditable(false);
			detailPane.setLineWrap(true);
			detailPane.setWrapStyleWord(true);
		}
		return detailPane;
	}

}
