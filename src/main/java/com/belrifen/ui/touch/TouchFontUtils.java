/*
 * Applies one font across Swing. updateFont first writes it into the UIManager defaults, then
 * walks a component tree and gives each node the new family while keeping that node's style and
 * size. Last, it has the look and feel refresh the tree. resize and resizeTable change only the
 * size of an existing font.
 */
package com.belrifen.ui.touch;

import com.belrifen.ui.components.binding.ListenerTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Environment font configuration.
 * 
 */
public class TouchFontUtils {

	/**
	 * Recursive walk over the tree. For a JMenu it descends into getMenuComponents, because the
	 * menu's items live in its popup rather than among its direct children.
	 */
	private static void replicateFontType(Component c, Font newFont){
		if(c.getFont() != null){
			// Example: a bold 12-point label given a plain Arial becomes bold 12-point Arial.
			// getFont falls back to the parent's font, so newFont is used unchanged only when no
			// ancestor has a font.
			c.setFont(newFont.deriveFont(c.getFont().getStyle(),c.getFont().getSize()));
		}else{
			c.setFont(newFont);
		}
		Component children[] = null;
		if(c instanceof JMenu){
			children = ((JMenu)c).getMenuComponents();
		}else if(c instanceof Container){
			children = ((Container)c).getComponents();
		}
		// A JTable's header is not one of the table's children, so it is visited explicitly here.
		// A ListenerTableModel is also told that its structure changed.
		if(c instanceof JTable){
			replicateFontType(((JTable)c).getTableHeader(), newFont);
			if(((JTable) c).getModel() instanceof ListenerTableModel){
				((ListenerTableModel)((JTable) c).getModel()).fireTableStructureChanged();
			}
		}
		if(children != null){
			for(Component comp : children){
				replicateFontType(comp, newFont);	
			}
		}
	}
	
	private static void setFont(Font fonte){
		// Changes only the UIManager defaults, which are read when UI delegates install their
		// defaults.
		UIManager.put("Button.font",fonte);
		UIManager.put("CheckBox.font",fonte);
		UIManager.put("CheckBoxMenuItem.font",fonte);
		UIManager.put("ColorChooser.font",fonte);
		UIManager.put("ComboBox.font",fonte);
		UIManager.put("EditorPane.font",fonte);
		UIManager.put("FormattedTextField.font",fonte);
		UIManager.put("Label.font",fonte);
		UIManager.put("List.font",fonte);
		UIManager.put("Menu.font",fonte);
		UIManager.put("MenuBar.font",fonte);
		UIManager.put("MenuItem.font",fonte);
		// The accelerator font is pinned to plain 10-point dialog instead of the new font.
		UIManager.put("MenuItem.acceleratorFont",new Font("dialog", Font.PLAIN, 10));
		UIManager.put("OptionPane.font",fonte);
		UIManager.put("Panel.font",fonte);
		UIManager.put("PasswordField.font",fonte);
		UIManager.put("PopupMenu.font",fonte);
		UIManager.put("ProgressBar.font",fonte);
		UIManager.put("RadioButton.font",fonte);
		UIManager.put("RadioButtonMenuItem.font",fonte);
		UIManager.put("ScrollPane.font",fonte);
		UIManager.put("Spinner.font",fonte);
		UIManager.put("TabbedPane.font",fonte);
		UIManager.put("Table.font",fonte);
		UIManager.put("TableHeader.font",fonte);
		UIManager.put("TextArea.font",fonte);
		UIManager.put("TextField.font",fonte);
		UIManager.put("TextPane.font",fonte);
		UIManager.put("TitledBorder.font",fonte);
		UIManager.put("ToggleButton.font",fonte);
		UIManager.put("ToolBar.font",fonte);
		UIManager.put("ToolTip.font",fonte);
		UIManager.put("Tree.font",fonte);
		UIManager.put("Viewport.font",fonte);
		UIManager.put("InternalFrame.titleFont",fonte);
		UIManager.put("ComboBoxItem.font",fonte);
		UIManager.put("Checkbox.font", fonte);
		UIManager.put("Text.font", fonte);
	}

	public static void updateFont(Component comp, Font font) {
		// Order matters: the defaults change first, so the UI delegates that updateComponentTreeUI
		// reinstalls last read the new values.
		setFont(font);
		replicateFontType(comp, font);
		SwingUtilities.updateComponentTreeUI(comp);
	}
	
	public static void resize(Component component, float size){
		// Example: a 12-point bold font with size 20 becomes 20-point bold. The component must
		// already report a font.
		component.setFont(component.getFont().deriveFont(size));
	}
	
	public static void resizeTable(JTable table, float size){
		//fontizing header
		resize(table.getTableHeader(), size);
		//fontizing values
		resize(table, size);
	}
}
