/*
 * Switches between a form card and a list card in one CardLayout. addForm and addList register the
 * components under fixed names, and showForm or showList brings one of them to the front.
 */
package com.belrifen.ui.components;

import java.awt.CardLayout;

import javax.swing.JComponent;

public class CardPanel extends AbstractPanel {

	private static final String FORM = "form";
	private static final String LIST = "list";
	
	private CardLayout cardLayout;
	
	public CardPanel() {
		super();
		cardLayout = new CardLayout();
		setup();
	}

	private void setup() {
		this.setLayout(cardLayout);
	}
	
	public void addForm(JComponent formPanel){
		this.add(formPanel, CardPanel.FORM);
	}
	
	public void addList(JComponent listPanel){
		this.add(listPanel, CardPanel.LIST);
	}
	
	public void showForm(){
		cardLayout.show(this, CardPanel.FORM);
	}
	
	public void showList(){
		cardLayout.show(this, CardPanel.LIST);
	}
	
}
