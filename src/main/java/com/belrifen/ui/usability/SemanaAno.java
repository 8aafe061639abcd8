/*
 * Holds one Sunday-to-Saturday week as an identifying number plus its first and last date. Each
 * setter notifies bound-property listeners when it changes a value. fromLocalDate builds the week
 * that surrounds a given date, and contains tests, inclusively, whether a date falls within the
 * week.
 */
package com.belrifen.ui.usability;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Classe de apoio para definição de semana do ano e seus respectivos
 * dias
 */
public class SemanaAno implements Serializable{


    private Integer semanaAno;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private PropertyChangeSupport changeSupport;


    public SemanaAno(int semanaAno, LocalDate dtInicial, LocalDate dtFinal) {
        changeSupport= new PropertyChangeSupport(this);
        this.semanaAno = semanaAno;
        this.dtInicial = dtInicial;
        this.dtFinal = dtFinal;

    }

    /**
     * Creates an empty week. contains needs both dates to be set before it can be used.
     */
    public SemanaAno() {
        changeSupport= new PropertyChangeSupport(this);
        semanaAno = null;
        this.dtInicial = null;
        this.dtFinal = null;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener( PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener( l);
    }



    public LocalDate getDtFinal() {
        return dtFinal;
    }


    public void setDtFinal(LocalDate diaFinal) {
        LocalDate oldValue=this.dtFinal;
        this.dtFinal = diaFinal;
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same date again notifies no one.
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }


    public LocalDate getDtInicial() {
        return dtInicial;
    }


    public void setDtInicial(LocalDate diaInicial) {
        LocalDate oldValue=this.dtInicial;
        this.dtInicial = diaInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }



    public Integer getSemanaAno() {
        return semanaAno;
    }


    public void setSemanaAno(Integer semanaAno) {
        Integer oldValue=this.semanaAno;
        this.semanaAno = semanaAno;
        changeSupport.firePropertyChange("semanaAno", oldValue, semanaAno);
    }

    public static SemanaAno fromLocalDate(LocalDate date){
        // Joda numbers the days Monday=1 to Sunday=7. Mapping Sunday to 0 makes the subtraction
        // land on the week's Sunday. For example, Wednesday (3) minus 3 days is the preceding
        // Sunday, and a Sunday minus 0 is itself.
        int diaSemana =date.getDayOfWeek()==DateTimeConstants.SUNDAY ? 0 : date.getDayOfWeek() ;
        LocalDate dataInicial = date.minusDays(diaSemana);
        // The number is taken from the Saturday, not the Sunday, because an ISO week starts on
        // Monday. The Sunday belongs to the previous ISO week, while Monday to Saturday share one.
        LocalDate dataFinal =dataInicial.plusDays(6);
        // Stored as WeekYearDateField stores it: the ISO week-year followed by the week, unpadded.
        return new SemanaAno(Integer.parseInt(dataFinal.getWeekyear() + "" + dataFinal.getWeekOfWeekyear()), dataInicial,dataFinal);
    }

    public boolean contains(LocalDate date) {
        // Both ends count as inside the week, so the Sunday and the Saturday themselves return
        // true.
        boolean depoisDataInicial = date.isAfter(this.dtInicial ) || date.isEqual(this.dtInicial);
        boolean antesDataFinal = date.isBefore(this.dtFinal ) || date.isEqual(this.dtFinal);
        return depoisDataInicial && antesDataFinal;

    }
}
