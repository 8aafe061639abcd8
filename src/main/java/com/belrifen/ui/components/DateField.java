/*
 * A date input panel: a formatted text field sits in the centre of a BorderLayout and a calendar
 * button sits on the east. The field's input verifier is a DateVerifier bounded by initialDate and
 * finalDate, and every bound setter rebuilds it through createVerifier, so a subclass can change
 * the verifier type. The button and Ctrl+Space both open a CalendarPopup seeded with the field's
 * current value. Static Calendar helpers count the days between two calendars and the days in a
 * month.
 */
package com.belrifen.ui.components;

import com.belrifen.resources.Resources;
import com.belrifen.ui.components.verifier.DateVerifier;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import org.joda.time.LocalDate;

public class DateField extends JPanel
{
    protected JFormattedTextField dateField;

    private JButton button;

    /**
     * The default lower bound, used together with finalDate by the verifier installed in the
     * constructor; the bound setters replace both values and reinstall the verifier.
     */
    LocalDate initialDate = new LocalDate(1501, 1, 1);

    LocalDate finalDate = new LocalDate(9999, 12, 31);

    public DateField(JFormattedTextField field) {
        this(field, true);
    }

    public DateField(JFormattedTextField field, boolean enabled) {
        dateField = field;

        // Adiciona verificar de data para data inicial e data final
        dateField.setInputVerifier(new DateVerifier(dateField, initialDate, finalDate));

        // This must run before setEnabled, because setEnabled dereferences button and only
        // initLayout creates it; in the other order the constructor would throw a
        // NullPointerException.
        initLayout();

        setEnabled(enabled);

        addInfoComponent(field);

        // Abre popup calendario com ctrl-space
        dateField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Both conditions are required: Ctrl+Space opens the popup. Consuming the event
                // stops the keystroke from being processed further by the text field.
                if ((e.getKeyCode() == KeyEvent.VK_SPACE) && (e.isControlDown())) {
                    abrePopupCalendario();
                    e.consume();
                }
            }
        });
    }

    private void addInfoComponent(JFormattedTextField field) {
        ComponentInformationUtils.propagate(field, this);
    }

    public void setInitialDate(LocalDate initialDate) {
        this.initialDate = initialDate;
        dateField.setInputVerifier(createVerifier());
    }

    public void setFinalDate(LocalDate finalDate) {
        this.finalDate = finalDate;
        dateField.setInputVerifier(createVerifier());
    }

    /**
     * Verifier for the current bounds; DateTimeField checks date-time text instead.
     */
    protected InputVerifier createVerifier() {
        return new DateVerifier(dateField, initialDate, finalDate);
    }

    public LocalDate getInitialDate() {
        return initialDate;
    }

    public LocalDate getFinalDate() {
        return finalDate;
    }

    /**
     * Does not call super, so the panel's own enabled flag stays unchanged. Instead the field
     * becomes read-only and unfocusable, and the calendar button is disabled.
     */
    @Override
    public void setEnabled(boolean enable)
    {
        dateField.setEditable(enable);
        dateField.setFocusable(enable);
        button.setEnabled(enable);
    }

    public void setEnable(boolean enable)
    {
        setEnabled(enable);
    }

    @Override
    public void requestFocus()
    {
        dateField.requestFocus();
    }

    private void initLayout()
    {
        setLayout(new BorderLayout());
        add(dateField, BorderLayout.CENTER);

        ImageIcon icon = null;
        // When the resource is null the button is created with a null icon, so it still appears
        // and still opens the popup.
        if (Resources.CALENDAR_16x16_PNG != null)
        {
            icon = new ImageIcon(Resources.CALENDAR_16x16_PNG);
        }

        button = new JButton(icon);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                abrePopupCalendario();
            }
        });
        add(button, BorderLayout.EAST);
    }

    private void abrePopupCalendario() {
        // The raw field value is passed on as it is and may be null or of any type the field's
        // formatter holds.
        CalendarPopup cp = new CalendarPopup(this, dateField.getValue());
        // The popup is positioned at offset (10, 10) relative to the calendar button.
        cp.show(button, 10, 10);
        cp.requestFocusInWindow();
    }

    public JFormattedTextField getJTextField()
    {
        return dateField;
    }

    /**
     * Returns only LocalDate values: a null value, or a value of any other type such as
     * LocalDateTime, yields null.
     */
    public LocalDate getValue()
    {
        if (dateField.getValue() == null)
        {
            return null;
        }
        else
        {
            Object obj = dateField.getValue();
            if (obj instanceof LocalDate)
            {
                return (LocalDate) obj;
            }
            return null;
        }
    }

    /**
     * Both branches store the argument unchanged, so null clears the field.
     */
    public void setValue(LocalDate date)
    {
        if (date == null)
        {
            dateField.setValue(null);
        }
        else
        {
            dateField.setValue(date);
        }
    }

    /**
     * Each setter reinstalls the verifier, so the first verifier briefly pairs the new initial
     * bound with the old final bound before it is replaced.
     */
    public void setDatas(LocalDate dtInicial, LocalDate dtFinal)
    {
        setDtInicial(dtInicial);
        setDtFinal(dtFinal);
    }

    /**seta data inicial*/
    public void setDtInicial(LocalDate date)
    {
        // Behaves the same as setInitialDate: it stores the bound and then installs a fresh
        // verifier built through createVerifier.
        this.initialDate = date;
        dateField.setInputVerifier(createVerifier());
    }

    /**seta data final*/
    public void setDtFinal(LocalDate date)
    {
        // Behaves the same as setFinalDate.
        this.finalDate = date;
        dateField.setInputVerifier(createVerifier());
    }

    /**seta se o botao pode ser visivel ou nao*/
    public void setButtonVisible(boolean visible){
        button.setVisible(visible);
    }

    /**
     * Adds each calendar's DST offset to its epoch milliseconds, so a daylight-saving change
     * between the two dates does not shift the result by an hour. The difference is then divided
     * by 86400000 and truncated, and one is added to count both ends. For example, the same
     * instant on the first and on the last day of a 31-day month is 30 days apart, which gives 31.
     */
    public static Integer diferencaEmDias(Calendar calendarInicial, Calendar calendarFinal)
    {
        long m1 = calendarInicial.getTimeInMillis() + calendarInicial.get(Calendar.DST_OFFSET);
        long m2 = calendarFinal.getTimeInMillis() + calendarFinal.get(Calendar.DST_OFFSET);
        // A diferença se dá em milisegundos, então tem que
        // transformar isso em dias dividindo por 1000*60*60*24 = 86400000:
        return new Integer((int) (((m2 - m1) / (1000 * 60 * 60 * 24))) + 1);
    }

    public int getNumeroDiasMes(int ano, int mes)
    {
        // Arguments are evaluated left to right, so the last-day calendar is read slightly later
        // and the whole-day difference never falls short. For example, ano 2024 and mes 2 give 28
        // days, plus one, so 29.
        return diferencaEmDias(primeiroDiaMes(ano, mes), ultimoDiaMes(ano, mes));
    }

    public static Calendar ultimoDiaMes(int ano, int mes)
    {
        Calendar data = Calendar.getInstance();
        data.set(Calendar.YEAR, ano);
        // mes is 1-based, while Calendar.MONTH is 0-based.
        data.set(Calendar.MONTH, mes - 1);
        // The day is set to 1 before the maximum is queried. Otherwise a current day such as 31
        // would roll a shorter target month over into the following month when the fields are
        // computed.
        data.set(Calendar.DATE, 1);
        data.set(Calendar.DATE, data.getActualMaximum(Calendar.DATE));
        return data;
    }

    public static Calendar primeiroDiaMes(int ano, int mes)
    {
        Calendar data = Calendar.getInstance();
        data.set(Calendar.YEAR, ano);
        data.set(Calendar.MONTH, mes - 1);
        data.set(Calendar.DATE, 1);
        // The time of day is kept from Calendar.getInstance(), so the first-day and last-day
        // calendars share the clock time of their creation.
        data.set(Calendar.DATE, data.getActualMinimum(Calendar.DATE));
        return data;
    }
}
