/*
 * Wraps a JFormattedTextField in a panel holding a LocalTime value. The panel fills itself with
 * the field and passes enabling, focus requests and value access on to it. Start and end times can
 * be stored, but nothing in this class reads them.
 */
package com.belrifen.ui.components;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import org.joda.time.LocalTime;

public class TimeField extends JPanel {

	private JFormattedTextField timeField;

	private LocalTime initialTime;
	private LocalTime finalTime;

	public TimeField(JFormattedTextField field){
		timeField = field;
		initLayout();
		addInfoComponent(field);
	}

	private void addInfoComponent(JFormattedTextField field) {
		// Copies component information from the inner field onto this panel through
		// ComponentInformationUtils.
		ComponentInformationUtils.propagate(field, this);
	}

	public void setInitialDate(LocalTime initialTime){
		this.initialTime = initialTime;
	}

	public void setFinalDate(LocalTime finalTime){
		this.finalTime = finalTime;
	}

	@Override
	public void setEnabled(boolean enable){
		timeField.setEnabled(enable);
		timeField.setEditable(enable);
		timeField.setFocusable(enable);
	}

	public void setEnable(boolean enable){
		setEnabled(enable);
	}

	@Override
	public void requestFocus(){
		timeField.requestFocus();
	}

	private void initLayout() {

		setLayout( new BorderLayout());

		add(timeField, BorderLayout.CENTER);

	}

	private String converteParaMascara(String text) {
		String textAux = text;
		if(text != null && text.length() >= 6 && text.length() <=8 && text.indexOf(":") == -1)
			textAux = text.substring(0, 2) + ":" + text.substring(2, 4);
		return textAux;
	}

	public JFormattedTextField getJTextField() {
		return timeField;
	}

	private LocalTime convertDateToLocalTime(Date date){
		return new LocalTime(date.getHours(), date.getMinutes());
	}


	/**
	 * Returns null both when the field is empty and when its value is not a LocalTime, such as a
	 * Date left by another formatter.
	 */
	public LocalTime getValue(){

		if(timeField.getValue()==null)
			return null;

		Object obj = timeField.getValue();

		if( obj instanceof LocalTime){
			return (LocalTime)obj;
		} else {
			return null;
		}

	}

	public void setValue(LocalTime date){
		if(date == null)
			timeField.setValue(null);
		else
			timeField.setValue(date);
	}


	public void setDatas(LocalTime dtInicial, LocalTime dtFinal ){
		this.setDtInicial(dtInicial);
		this.setDtFinal(dtFinal);
	}


	/**
	 * Sets the same field as setInitialDate; setDtFinal likewise matches setFinalDate.
	 */
	public void setDtInicial(LocalTime date) {
		this.initialTime = date;
	}

	public void setDtFinal(LocalTime date) {
		this.finalTime = date;
	}


}
