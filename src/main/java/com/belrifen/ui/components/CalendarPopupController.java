/*
 * Holds the calendar popup's displayed month, as an observable ValueModel, and its selected date.
 * Keyboard moves change the selected date and then bring the displayed month into line with it.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import org.joda.time.LocalDate;

public class CalendarPopupController {
	
	private ValueModel modelMes = new ValueHolder(new LocalDate().withDayOfMonth(1));
	private LocalDate selectedDate;

	public ValueModel getModelMes() {
		return modelMes;
	}

	/**
	 * addToCopy on the month field carries into the year while keeping day 1, e.g. December 2024
	 * becomes January 2025.
	 */
	public void avancaMes() {
		LocalDate mes = (LocalDate) modelMes.getValue();
		modelMes.setValue(mes.monthOfYear().addToCopy(1));
	}
	
	public void voltaMes() {
		LocalDate mes = (LocalDate) modelMes.getValue();
		modelMes.setValue(mes.monthOfYear().addToCopy(-1));
	}

	public void setSelectedDate(LocalDate selectedDate) {
		this.selectedDate = selectedDate;
	}

	public LocalDate getSelectedDate() {
		return selectedDate;
	}
	
	/**
	 * With no selection, the move starts from today. Days, then weeks, then months are added, and
	 * Joda clamps the day at the month's end, e.g. 31 Jan 2024 plus one month gives 29 Feb 2024.
	 */
	public void alteraDataSelecionada(int dias, int semanas, int meses){
		if(selectedDate == null){
			selectedDate = new LocalDate();
		}
		selectedDate = selectedDate.plusDays(dias)
				.plusWeeks(semanas).plusMonths(meses);
		moveMesAtualAteDataSelecionada();
	}

	private void moveMesAtualAteDataSelecionada() {
		modelMes.setValue(selectedDate.withDayOfMonth(1));
	}
}
