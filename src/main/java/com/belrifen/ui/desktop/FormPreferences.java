/*
 * Saves a component's size and location in the user Preferences node of a class's package and
 * restores them later. Keys are the class name after its last dot plus "_Size" or "_Position", and
 * each value is two numbers joined by '#', for example "640#480".
 */
package com.belrifen.ui.desktop;

import java.awt.Component;
import java.util.prefs.Preferences;

public class FormPreferences {
	private Preferences prefs;
	private String prefix;
	private final Component component;

	public FormPreferences(Class<?> clazz, Component component) {
		this.component = component;
		prefs = Preferences.userNodeForPackage(clazz);
		prefix = clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1);
	}
	
	public void apply() {
		String sizeInit = prefs.get(prefix+"_Size","");
		String positionInit = prefs.get(prefix+"_Position","");
		// With no stored value that property is left as it is; otherwise width then height, or x
		// then y, come from either side of the '#'.
		if(!"".equals(sizeInit)){
			int width = Integer.valueOf(sizeInit.split("#")[0]);
			int height = Integer.valueOf(sizeInit.split("#")[1]);
			component.setSize(width, height);
		}
		if(!"".equals(positionInit)){
			int x = Integer.valueOf(positionInit.split("#")[0]);
			int y = Integer.valueOf(positionInit.split("#")[1]);
			component.setLocation(x, y);			
		}
	}
	
	public void save(){
		String size = component.getSize().width+"#"+component.getSize().height;
		String position = component.getX()+"#"+component.getY();
		prefs.put(prefix+"_Size", size);
		prefs.put(prefix+"_Position", position);
		
	}
}
