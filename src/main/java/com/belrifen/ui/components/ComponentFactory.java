package com.belrifen.ui.components;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.adapter.SpinnerAdapterFactory;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.format.EmptyDateFormat;
import com.jgoodies.common.format.EmptyNumberFormat;
import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.domain.QuantityDecimalRoundingVO;
import com.belrifen.ui.components.binding.BindingHelper;
import com.belrifen.ui.components.custom.SHJFormattedTextField;
import com.belrifen.ui.components.custom.SHJTextField;
import com.belrifen.ui.components.formatter.DomainFormatter;
import com.belrifen.ui.components.formatter.EmptyLocalDateFormatter;
import com.belrifen.ui.components.formatter.EmptyLocalDateTimeFormatter;
import com.belrifen.ui.components.formatter.EmptyLocalTimeFormatter;
import com.belrifen.ui.components.formatter.EmptyLocalTimeOnlyTimeFormatter;
import com.belrifen.ui.components.formatter.EmptyLocalTimeSimpleFormatter;
import com.belrifen.ui.components.formatter.IntegerFormat;
import com.belrifen.ui.components.formatter.RegexDocumentFilter;
import com.belrifen.ui.components.formatter.RegexFormatter;
import com.belrifen.ui.components.text.Filter;
import com.belrifen.ui.components.text.HelpContentMessage;
import com.belrifen.ui.components.text.IgnoreNewLineFilter;
import com.belrifen.ui.components.text.MaxLengthFilter;
import com.belrifen.ui.components.text.UpperCaseFilter;
import com.belrifen.ui.renderers.DomainComboBoxRender;
import com.belrifen.ui.renderers.FocusListenerColor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFormattedTextField.AbstractFormatter;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;
import javax.swing.text.PlainDocument;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Factory para criação dos componentes graficos
 *
 */
public class ComponentFactory {

    private static final String MANDATORY_MARK = "*";
    private static final String EMPTY_STRING = "";

    /**
     * Cria um label que exibe o texto de um modelo
     *
     * @param model
     * @return
     */
    public static JLabel labelField(ValueModel model) {
        JLabel label = new JLabel();
        BindingHelper.bind(label, model);
        // Display only; the text follows the model.
        return label;
    }

    /**
     * Cria um label não obrigatório
     *
     * @param label Texto do label
     */
    public static JLabel createLabel(String label) {
        return createLabel(label, false);
    }

    public static JLabel createBoldLabel(String contentText) {
        JLabel jLabel = createLabel(contentText, false);
        // deriveFont keeps the current family and size and changes only the style.
        jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));
        return jLabel;
    }

    /**
     * Cria um label, acrescentando o símbolo de obrigatório ao final
     * do texto caso o campo seja obrigatório
     *
     * @param label Texto do label
     * @param mandatory Indica se marca o campo como obrigatório
     */
    public static JLabel createLabel(String label, boolean mandatory) {
        // Quantidade becomes Quantidade* when mandatory and stays unchanged otherwise.
        return new JLabel(label + (mandatory ? MANDATORY_MARK : EMPTY_STRING));
    }

    public static HelpContentLabel createHelpContentLabel(String label, HelpContentMessage helpMessage) {
        return new HelpContentLabel(label, helpMessage);
    }

    /**
     * Cria um text-field onde o conteúdo é formatado através de expressão
     * regular
     *
     * @param model
     * @param regex
     */
    public static JTextField textFieldRegex(ValueModel model, String regex) {
        return createTextFieldRegex(model, regex, null);
    }

    public static JTextField textFieldRegexUpper(ValueModel model, String regex) {
        return createTextFieldRegex(model, regex, new UpperCaseFilter());
    }

    private static JTextField createTextFieldRegex(ValueModel model, String regex, Filter extraFilter) {
        RegexFormatter formatter = new RegexFormatter(regex);
        // The value class is String, so the model receives the text rather than a parsed object.
        formatter.setValueClass(String.class);
        formatter.setFilter(extraFilter);
        return createFormattedField(model, true, formatter, false);
    }

    /**
     * Cria um text-field onde o conteúdo é formatado através de mascara
     *
     * @param model
     * @param mask
     */
    public static JTextField textFieldMask(ValueModel model, String mask) {
        try {
            MaskFormatter formatter = new MaskFormatter(mask);
            formatter.setValueClass(String.class);
            return createFormattedField(model, true, formatter, false);
        } catch (ParseException e) {
            // MaskFormatter throws ParseException for an invalid mask. It is rethrown unchecked so
            // callers need no try block.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Cria um text-field para textos que são automaticamente transformados em
     * CAIXA ALTA
     *
     */
    public static JTextField textFieldUpper(ValueModel model) {
        return textFieldUpper(model, true);
    }

    /**
     * Cria um text-field para textos que são automaticamente transformados em
     * CAIXA ALTA
     *
     */
    public static JTextField textFieldUpper() {
        return textFieldUpper(null, true);
    }

    /**
     * Cria um checkBox que na realidade é associado a um valor, da seguinte
     * forma: caso o checkbox esteja marcado, o model recebe trueValue; caso
     * contrário, recebe falseValue
     *
     * @param model
     * @param trueValue Valor do objeto caso o campo seja true
     * @param falseValue Valor do objeto caso o campo seja false
     */
    public static JCheckBox valueCheckBox(final ValueModel model,
            final Object trueValue, final Object falseValue) {
        return valueCheckBox(model, trueValue, falseValue, null);
    }

    /**
     * Cria um checkBox que na realidade é associado a um valor, da seguinte
     * forma: caso o checkbox esteja marcado, o model recebe trueValue; caso
     * contrário, recebe falseValue
     *
     * @param model
     * @param trueValue Valor do objeto caso o campo seja true
     * @param falseValue Valor do objeto caso o campo seja false
     * @param description Descrição do checkbox
     */
    public static JCheckBox valueCheckBox(final ValueModel model,
            final Object trueValue, final Object falseValue, String description) {
        return valueCheckBox(model, trueValue, falseValue, description, true);
    }

    /**
     * Cria um checkBox que na realidade é associado a um valor, da seguinte
     * forma: caso o checkbox esteja marcado, o model recebe trueValue; caso
     * contrário, recebe falseValue
     *
     * @param model
     * @param trueValue Valor do objeto caso o campo seja true
     * @param falseValue Valor do objeto caso o campo seja false
     * @param description Descrição do checkbox
     * @param enabled Habilita componente
     */
    public static JCheckBox valueCheckBox(final ValueModel model,
            final Object trueValue, final Object falseValue,
            String description, boolean enabled) {
        // The checkbox works on its own Boolean holder, kept in step with model by the two
        // listeners below. trueValue must be non-null, since equals is called on it, and any model
        // value other than trueValue, null included, shows as unchecked. The holder compares by
        // identity, and autoboxing always yields the cached Boolean.TRUE or Boolean.FALSE. So when
        // one listener echoes into the other, the holder finds the value unchanged and the cycle
        // stops after one round.
        final ValueModel valueModel = new ValueHolder(trueValue.equals(model.getValue()), true);
        valueModel.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A null new value counts as unchecked and writes falseValue to the model.
                model.setValue((evt.getNewValue() != null && (Boolean) evt.getNewValue()) ? trueValue : falseValue);
            }
        });
        model.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                valueModel.setValue(trueValue.equals(evt.getNewValue()));
            }
        });

        return createJCheckBox(valueModel, description, enabled);
    }

    /**
     * Cria um checkBox associado a valor booleano
     *
     * @param model
     */
    public static JCheckBox jCheckBox(ValueModel model) {
        return jCheckBox(model, true);
    }

    /**
     * Cria um checkBox associado a valor booleano
     *
     * @param model
     * @param description
     * @return
     */
    public static JCheckBox jCheckBox(ValueModel model, String description) {
        return createJCheckBox(model, description, true);
    }

    /**
     * Cria um checkBox associado a valor booleano
     *
     * @param model
     * @param enabled Habilita componente
     */
    public static JCheckBox jCheckBox(ValueModel model, boolean enabled) {
        return createJCheckBox(model, null, enabled);
    }

    /**
     * Cria um radiobutton que na realidade é associado a um valor, onde o
     * objeto associado caso o campo esteja selecionado é choice
     */
    public static JRadioButton radioButton(ValueModel model, Object choice) {
        // choice must be non-null, because its toString becomes the button text.
        return BasicComponentFactory.createRadioButton(model, choice, choice.toString());
    }

    /**
     * Cria um radiobutton que na realidade é associado a um valor, onde o
     * objeto associado caso o campo esteja selecionado é choice
     */
    public static JRadioButton radioButton(ValueModel model, Object choice, String text) {
        return BasicComponentFactory.createRadioButton(model, choice, text);
    }

    /**
     * Cria um text-field para textos que são automaticamente transformados em
     * CAIXA ALTA
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param enabled Indica se componente inicia como habilitado
     */
    public static JTextField textFieldUpper(ValueModel model, boolean enabled) {
        return textFieldUpper(model, enabled, false);
    }

    /**
     * Cria um text-field para textos que são automaticamente transformados em
     * CAIXA ALTA
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param enabled Indica se componente inicia como habilitado
     * @param focusIndicator Indica se a cor de fundo muda ao receber o foco
     */
    public static JTextField textFieldUpper(ValueModel model, boolean enabled, boolean focusIndicator) {
        return createFilteredField(model, enabled, new UpperCaseFilter(), focusIndicator);
    }

    /**
     * Cria um text-field que limita a entrada possível por um tamanho máximo
     * (length)
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param length Tamanho máximo do text-field
     */
    public static JTextField textFieldMaxLength(ValueModel model, int length) {
        return textFieldMaxLength(model, length, true);
    }

    /**
     * Cria um text-field que limita a entrada possível por um tamanho máximo
     * (length)
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param length Tamanho máximo do text-field
     * @param enabled Indica se componente inicia como habilitado
     */
    public static JTextField textFieldMaxLength(ValueModel model, int length, boolean enabled) {
        return createFilteredField(model, enabled, new MaxLengthFilter(length), false);
    }

    /**
     * Cria um text-field que limita a entrada possível por um tamanho máximo
     * (length)
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param length Tamanho máximo do text-field
     */
    public static JTextField textFieldMaxLengthUpper(ValueModel model, int length) {
        return textFieldMaxLengthUpper(model, length, true);
    }

    /**
     * Cria um text-field que limita a entrada possível por um tamanho máximo
     * (length)
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param length Tamanho máximo do text-field
     * @param enabled Indica se componente inicia como habilitado
     */
    public static JTextField textFieldMaxLengthUpper(ValueModel model, int length, boolean enabled) {
        return textFieldMaxLengthUpper(model, length, enabled, false);
    }

    public static JTextField textFieldMaxLengthUpper(ValueModel model, int length, boolean enabled
            , boolean focusIndicator) {
        // Upper-casing runs before the length check in this chain. length is also passed on so
        // ComponentInformationUtils records it.
        Filter upper = new UpperCaseFilter();
        upper.setNextFilter(new MaxLengthFilter(length));
        return createFilteredField(model, enabled, upper, focusIndicator, length, true);
    }

    /**
     * Cria um text-field que limita a entrada possível por um tamanho máximo
     * (length) e não permite que o valor informado seja nulo, ou seja, por mais
     * que o usuário apague o valor, a última letra não será apagada.
     *
     * @param model Modelo que persistirá o valor do componente.
     * @param length Tamanho máximo do text-field
     */
    public static JTextField textFieldMaxLengthUpperNoEmptyValue(ValueModel model, int length) {
        final Filter upper = new UpperCaseFilter();
        // Same chain as textFieldMaxLengthUpper, but bound without accepting an empty value.
        upper.setNextFilter(new MaxLengthFilter(length));
        return createFilteredField(model, true, upper, false, length, false);
    }

    private static JTextField createFilteredField(ValueModel model, boolean enabled, Filter filter
            , boolean focusIndicator) {
        return createFilteredField(model, enabled, filter, focusIndicator, null, true);
    }

    private static JTextField createFilteredField(ValueModel model, boolean enabled, Filter filter
            , boolean focusIndicator, Integer length, boolean acceptEmptyVaue) {

        JTextField textField = new SHJTextField();
        Components.enable(textField, enabled);
        if (focusIndicator) {
            textField.addFocusListener(new FocusListenerColor());
        }

        // IgnoreNewLineFilter sees each edit first and hands it on to the given filter chain.
        Filter ignoreNewLine = new IgnoreNewLineFilter();
        ignoreNewLine.setNextFilter(filter);

        PlainDocument document = new PlainDocument();
        document.setDocumentFilter(ignoreNewLine);
        textField.setDocument(document);

        // With a null model the field is left unbound and gets no tooltip listener.
        if (model != null) {
            // The tooltip mirrors the model's text. Non-null values are cast to String, so the
            // model must hold strings.
            model.addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getNewValue() != null) {
                        textField.setToolTipText(evt.getNewValue() == null ? null
                                : (String) evt.getNewValue());
                    } else {
                        textField.setToolTipText(null);
                    }
                }
            });
            // false selects the binding that keeps the field from being emptied.
            if (acceptEmptyVaue) {
                BindingHelper.bindTextComponent(model, textField);
            } else {
                BindingHelper.bindTextComponentNoEmptyValue(model, textField);
            }
        }
        ComponentInformationUtils.setPropertiesComponent(model, textField, length, String.class);
        return textField;
    }

    /**
     * Cria um campo de senha
     *
     * @param model Model para persistir o valor
     * @param enabled Inicializar componente como habilitado?
     * @param filter Filtro a ser aplicado
     */
    private static JPasswordField createFilteredPasswordField(ValueModel model, boolean enabled, DocumentFilter filter) {
        JPasswordField textField = new JPasswordField();

        Components.enable(textField, enabled);

        // Without a filter the field keeps its default document.
        if (filter != null) {
            PlainDocument document = new PlainDocument();
            document.setDocumentFilter(filter);
            textField.setDocument(document);
        }
        // Without isDate this handler only selects the text on focus.
        textField.addFocusListener(new TextFocusHandler());

        if (model != null) {
            BindingHelper.bindTextComponent(model, textField);
        }
        return textField;
    }

    /**
     * Cria um text-field para números onde é possível definir o formato do
     * número Números inteiros
     *
     * @param valueModel
     * @param format Exemplo: "#,###,###"
     */
    public static JFormattedTextField integerField(ValueModel valueModel, NumberFormat format) {
        return integerField(valueModel, format, true);
    }

    /**
     * Cria um text-field para números onde é possível definir o formato do
     * número Números inteiros
     *
     * @param valueModel
     * @param format Exemplo: "#,###,###"
     * @param enabled Inicializar componente como habilitado
     */
    public static JFormattedTextField integerField(ValueModel valueModel,
            NumberFormat format, boolean enabled) {
        // IntegerFormat wraps the caller's format.
        NumberFormat numberFormat = new IntegerFormat(format);
        numberFormat.setMaximumIntegerDigits(99999999);
        numberFormat.setMinimumIntegerDigits(0);
        // EmptyNumberFormat turns empty text into a null value and null into empty text, so
        // clearing the field sets the model to null instead of failing to parse.
        JFormattedTextField formattedField = createFormattedField(valueModel, enabled, new NumberFormatter(new EmptyNumberFormat(numberFormat)), false);
        formattedField.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(valueModel, formattedField, format, Integer.class);
        return formattedField;
    }

    /**
     * Cria um text-Field afetado por um domain, ou seja, ao localizar o valor
     * no domain, apresenta a descrição deste valor. Este campo não é editável
     *
     * @param valueModel
     * @param domain
     */
    public static JFormattedTextField textDomainField(ValueModel valueModel, Domain domain) {
        // Created disabled, so the field only displays the domain description.
        return createFormattedField(valueModel, false, new DomainFormatter(domain), false);
    }

    /**
     * Cria um text-field para números inteiros onde é possível definir a
     * expressão regular do número
     *
     * @param valueModel
     * @param regex
     */
    public static JFormattedTextField integerField(ValueModel valueModel, String regex) {
        return integerField(valueModel, regex, true);
    }

    /**
     * Cria um text-field para números inteiros onde é possível definir a
     * expressão regular do número
     *
     * @param valueModel
     * @param regex
     * @param enabled Inicializar componente como habilitado
     */
    public static JFormattedTextField integerField(ValueModel valueModel, String regex, boolean enabled) {
        return integerField(valueModel, regex, enabled, false);
    }

    /**
     * Cria um text-field para números inteiros onde é possível definir a
     * expressão regular do número
     *
     * @param valueModel
     * @param regex
     * @param enabled Inicializar componente como habilitado
     * @param focusIndicator If it's to apply background color in focus
     */
    public static JFormattedTextField integerField(ValueModel valueModel, String regex
            , boolean enabled, boolean focusIndicator) {
        RegexFormatter numberFormatter = new RegexFormatter(regex);
        // The value class is Integer, so the model receives Integer values rather than text.
        numberFormatter.setValueClass(Integer.class);
        JFormattedTextField formattedField = createFormattedField(valueModel, enabled, numberFormatter, focusIndicator);
        formattedField.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(valueModel, formattedField, regex, Integer.class);
        return formattedField;
    }

    /**
     * Cria um text-field para números inteiros longos onde é possível definir a
     * expressão regular do número
     *
     * @param valueModel
     * @param regex
     */
    public static JFormattedTextField longField(ValueModel valueModel, String regex) {
        return longField(valueModel, regex, true);
    }

    /**
     * Cria um text-field para números inteiros longos onde é possível definir a
     * expressão regular do número
     *
     * @param valueModel
     * @param regex
     * @param enabled Inicializar componente como habilitado
     */
    public static JFormattedTextField longField(ValueModel valueModel, String regex, boolean enabled) {
        return longField(valueModel, regex, enabled, false);
    }

    /**
     * Cria um text-field para números inteiros longos onde é possível definir a
     * expressão regular do número
     *
     * @param valueModel
     * @param regex
     * @param enabled Inicializar componente como habilitado
     * @param focusIndicator If it's to apply background color in focus.
     */
    public static JFormattedTextField longField(ValueModel valueModel, String regex, boolean enabled
            , boolean focusIndicator) {
        RegexFormatter numberFormatter = new RegexFormatter(regex);
        // Same as the Integer variant, but the model receives Long values.
        numberFormatter.setValueClass(Long.class);
        JFormattedTextField formattedField = createFormattedField(valueModel, enabled, numberFormatter, focusIndicator);
        formattedField.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(valueModel, formattedField, regex, Long.class);
        return formattedField;
    }

    private static JFormattedTextField createFormattedField(ValueModel valueModel, boolean enabled
            , AbstractFormatter formatter, boolean focusIndicator) {
        JFormattedTextField field = new SHJFormattedTextField(formatter);

        prepareFormattedField(valueModel, enabled, field, focusIndicator);

        return field;
    }

    private static void prepareFormattedField(ValueModel valueModel, boolean enabled
            , JFormattedTextField formattedField, boolean focusIndicator) {
        Components.enable(formattedField, enabled);

        // Every formatted field selects all on focus; the colour listener is added only on
        // request.
        formattedField.addFocusListener(new TextFocusHandler());

        if (focusIndicator) {
            formattedField.addFocusListener(new FocusListenerColor());
        }

        // Binding comes last, after the enabled state and listeners are set.
        BindingHelper.bind(valueModel, formattedField);
    }

    private static JCheckBox createJCheckBox(ValueModel valueModel, String description, boolean enabled) {
        JCheckBox jCheckBox = new JCheckBox(description);
        Components.enable(jCheckBox, enabled);
        Bindings.bind(jCheckBox, valueModel);
        BindingHelper.bindValidation(jCheckBox, valueModel);
        ComponentInformationUtils.setPropertiesComponent(valueModel, jCheckBox, String.class);
        return jCheckBox;
    }

    /**
     * Cria um campo de senha oculto
     *
     * @param valueModel
     *
     * @return
     */
    public static JPasswordField passwordField(ValueModel valueModel) {
        return createFilteredPasswordField(valueModel, true, null);
    }

    /**
     * Cria um campo de senha oculto limitando o tamanho possível
     *
     * @param model
     * @param length
     *
     * @return
     */
    public static JPasswordField passwordFieldMaxLength(ValueModel model, int length) {
        return createFilteredPasswordField(model, true, new MaxLengthFilter(length));
    }

    /**
     * Cria um campo de formato float
     *
     * @param model
     * @param format
     *
     * @return
     */
    public static DecimalField floatField(ValueModel model, NumberFormat format) {
        // The third argument sits where doubleField passes aceitaNegativo, so float values may be
        // negative. The size is fixed.
        DecimalField field = new DecimalField(format, "1000,10", true, Float.class);
        prepareFormattedField(model, true, field, false);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(model, field, format, Float.class);
        return field;
    }

    /**
     * Cria um campo de formato inteiro para porcentagem
     *
     * @param model
     * @param minimumValue minimo valor
     * @param maximumValue maximum valor
     *
     * @return
     */
    public static JFormattedTextField integerPercentageField(ValueModel model,
            int minimumValue, int maximumValue) {
        return integerPercentageField(model, minimumValue, maximumValue, true);
    }

    /**
     * Cria um campo de formato inteiro para porcentagem
     *
     * @param model
     * @param minimumValue minimo valor
     * @param maximumValue maximum valor
     * @param enabled enabled
     *
     * @return
     */
    public static JFormattedTextField integerPercentageField(ValueModel model,
            int minimumValue, int maximumValue, boolean enabled) {
        DecimalFormat format = new DecimalFormat();
        NumberFormat numberFormat = new IntegerFormat(format);
        numberFormat.setMaximumIntegerDigits(99999999);
        numberFormat.setMinimumIntegerDigits(0);
        // Values outside minimumValue..maximumValue fail to parse, so the field reverts them.
        NumberFormatter formatter = new NumberFormatter(new EmptyNumberFormat(numberFormat)) {
            @Override
            public Object stringToValue(String text) throws ParseException {
                Object value = super.stringToValue(text);
                if (value instanceof Number && (((Number) value).longValue() < minimumValue
                        || ((Number) value).longValue() > maximumValue)) {
                    throw new ParseException(text, 0);
                }
                return value;
            }
        };
        JFormattedTextField formattedField = createFormattedField(model, enabled, formatter, false);
        formattedField.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(model, formattedField, format, Integer.class);
        return formattedField;
    }

    /**
     * Cria um campo de formato double para porcentagem
     */
    public static DecimalField doublePercentageField(ValueModel model, NumberFormat format, String tamanho) {
        return doublePercentageField(model, format, tamanho, true);
    }

    /**
     * Cria um campo de formato double para porcentagem
     */
    public static DecimalField doublePercentageField(ValueModel model, NumberFormat format,
            String tamanho, boolean enabled) {
        return doubleField(model, format, tamanho, enabled);
    }

    /**
     * Cria um campo de formato double
     *
     * @param model
     * @param format
     *
     * @return
     */
    public static DecimalField doubleField(ValueModel model, NumberFormat format) {
        // This overload accepts negative values, while the overloads taking tamanho pass false
        // unless told otherwise.
        return doubleField(model, format, null, true, true);
    }

    /**
     * @param model
     * @param format
     * @param tamanho Determina limite de dígitos
     * @return
     */
    public static DecimalField doubleField(ValueModel model, NumberFormat format, String tamanho) {
        return doubleField(model, format, tamanho, true, false);
    }

    /**
     *
     * @param model
     * @param format
     * @param tamanho
     * @param enabled Inicializar componente como habilitado
     *
     * @return
     */
    public static DecimalField doubleField(ValueModel model, NumberFormat format,
            String tamanho, boolean enabled) {
        return doubleField(model, format, tamanho, enabled, false);
    }

    /**
     *
     * @param model
     * @param format
     * @param tamanho
     * @param enabled Inicializar componente como habilitado
     *
     * @param aceitaNegativo Aceita valor negativo?
     * @return
     */
    public static DecimalField doubleField(ValueModel model, NumberFormat format,
            String tamanho, boolean enabled, boolean aceitaNegativo) {
        return doubleField(model, format, tamanho, enabled, aceitaNegativo, false);
    }

    /**
     *
     * @param model
     * @param format
     * @param tamanho
     * @param enabled Inicializar componente como habilitado
     * @param aceitaNegativo Aceita valor negativo?
     * @param focusIndicator Indicator to determine if textfield pains with
     * different color when the focus is gained and lost.
     * @return
     */
    public static DecimalField doubleField(ValueModel model, NumberFormat format,
            String tamanho, boolean enabled, boolean aceitaNegativo, boolean focusIndicator) {
        // A null size falls back to the same default that floatField passes.
        if (tamanho == null) {
            tamanho = "1000,10";
        }
        DecimalField field = new DecimalField(format, tamanho, aceitaNegativo, Double.class);
        prepareFormattedField(model, enabled, field, focusIndicator);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(model, field, format, tamanho, Double.class);
        return field;
    }

    /**
     * Cria um campo de formato double arredondando o valor
     *
     * @param model
     * @param tamanho Determina limite de dígitos
     * @param decimalRoundingModel
     * @return
     */
    public static DecimalField doubleFieldRouding(ValueModel model,
            String tamanho, ValueModel decimalRoundingModel) {
        return doubleFieldRouding(model, tamanho, true, decimalRoundingModel);
    }

    /**
     *
     * @param model
     * @param tamanho
     * @param enabled Inicializar componente como habilitado
     * @param decimalRoundingModel
     *
     * @return
     */
    public static DecimalField doubleFieldRouding(ValueModel model,
            String tamanho, boolean enabled, ValueModel decimalRoundingModel) {
        if (tamanho == null) {
            tamanho = "1000,10";
        }
        // Fixed pattern with three decimals and grouping: 1234.5 shows as 1,234.500, with the
        // symbols of the default locale. Negative values are not accepted here.
        DecimalFormat format = new DecimalFormat("#,###,##0.000");
        DecimalField field = new DecimalFieldRounding(format, tamanho, false, Double.class,
                decimalRoundingModel);
        prepareFormattedField(model, enabled, field, false);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(model, field, format, tamanho, Double.class);
        return field;
    }

    /**
     * Cria um campo de formato double arredondando o valor
     *
     * @param modelVO
     * @param tamanho Determina limite de dígitos
     * @return
     */
    public static DecimalField doubleFieldRoundingVO(ValueModel modelVO, String tamanho) {
        return doubleFieldRoundingVO(modelVO, tamanho, true);
    }

    /**
     *
     * @param modelVO
     * @param tamanho
     * @param enabled Inicializar componente como habilitado
     *
     * @return
     */
    public static DecimalField doubleFieldRoundingVO(ValueModel modelVO,
            String tamanho, boolean enabled) {

        // o campo edita a quantidade do VO; alterações são repassadas ao VO
        final ValueModel modelCampo = new ValueHolder();
        // The field edits its own holder, seeded once from the VO's current quantity. modelVO must
        // hold a QuantityDecimalRoundingVO or null.
        modelCampo.setValue(modelVO.getValue() != null ? ((QuantityDecimalRoundingVO) modelVO.getValue()).getQuantity() : null);
        // Edits reach the VO through sendValueUpdate and are dropped while modelVO holds null. The
        // Double cast relies on the field's value class being Double.
        modelCampo.addValueChangeListener(e -> {
            if (modelVO.getValue() != null) {
                QuantityDecimalRoundingVO vo = (QuantityDecimalRoundingVO) modelVO.getValue();
                vo.sendValueUpdate((Double) e.getNewValue());
            }
        });

        if (tamanho == null) {
            tamanho = "1000,10";
        }
        DecimalFormat format = new DecimalFormat("#,###,##0.000");
        DecimalField field = new DecimalFieldRoundingVO(format, tamanho, false, Double.class,
                modelVO);
        // The field is bound to modelCampo, while DecimalFieldRoundingVO receives modelVO itself.
        prepareFormattedField(modelCampo, enabled, field, false);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(modelCampo, field, format, tamanho, Double.class);
        return field;
    }

    /**
     * Cria um campo de data (Hora)
     *
     * @param model
     *
     * @return
     */
    public static JFormattedTextField hourField(ValueModel model) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setLenient(false);

        final JFormattedTextField tf = dateField(model, sdf);

        // Four characters typed without the colon are rebuilt around one: 0930 is parsed as 09:30.
        // The format is strict, so 2575 fails and clears the value to null. Other lengths are left
        // to the formatter. The verifier always returns true, so focus is never held in the field
        // on bad input.
        tf.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                JFormattedTextField ftf = (JFormattedTextField) input;
                String text = ftf.getText();
                if (text != null && text.length() == 4 && text.indexOf(":") == -1) {
                    try {
                        String textNew = text.substring(0, 2) + ":" + text.substring(2, 4);
                        Date date = sdf.parse(textNew);
                        tf.setValue(date);
                        return true;
                    } catch (ParseException e) {
                        tf.setValue(null);
                        return true;
                    }
                }
                return true;
            }
        });
        return tf;
    }

    /**
     * Cria um campo de data
     *
     * @param model
     *
     * @return
     */
    public static JFormattedTextField dateField(ValueModel model) {
        // The short pattern of the default locale is used. With leniency off, impossible dates
        // such as the 31st of February are rejected instead of rolling into the next month.
        DateFormat shortFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        shortFormat.setLenient(false);
        JFormattedTextField dateField = createDateField(shortFormat, false);
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, Date.class);
        return dateField;
    }

    /**
     * Cria um campo de data de model com tipo LocalDate
     *
     * @param model Modelo de dados
     * @return Text field associado ao model
     */
    public static JFormattedTextField localDateField(ValueModel model) {
        return localDateField(model, true);
    }

    public static JFormattedTextField localDateField(ValueModel model, boolean selectAllOnFocus) {

        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        // Edit and display formatters are separate instances built the same way, so the text looks
        // alike while editing and while not.
        defaultFormatter = new EmptyLocalDateFormatter("S-");
        displayFormatter = new EmptyLocalDateFormatter("S-");

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        // With selectAllOnFocus false, the caret is left where the user clicks.
        if (selectAllOnFocus) {
            dateField.addFocusListener(new TextFocusHandler());
        }
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, LocalDate.class);
        return dateField;
    }

    /**
     * Cria um campo de data de model com tipo LocalDateTime
     *
     * @param model
     *
     * @return
     */
    public static JFormattedTextField localDateTimeField(ValueModel model) {

        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        defaultFormatter = new EmptyLocalDateTimeFormatter("SS");
        displayFormatter = new EmptyLocalDateTimeFormatter("SS");

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        dateField.addFocusListener(new TextFocusHandler());
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, LocalDateTime.class);
        return dateField;
    }

    /**
     * Cria um campo de data de model com tipo LocalDateTime
     *
     * @param model
     * @param style
     *
     * @return
     */
    public static JFormattedTextField localDateTimeField(ValueModel model, String style) {

        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        defaultFormatter = new EmptyLocalDateTimeFormatter(style);
        displayFormatter = new EmptyLocalDateTimeFormatter(style);

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        dateField.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                // Input of at least four characters without a colon gets one after the second
                // character. Only the first four characters are kept, plus an AM or PM marker
                // found anywhere in the text: 0930PM becomes 09:30 PM. Text with a colon is parsed
                // as typed. Parsing goes straight through the edit formatter, whose result must be
                // a LocalDateTime. A failure clears the value, and true is always returned so
                // focus can leave.
                JFormattedTextField ftf = (JFormattedTextField) input;
                String text = ftf.getText();

                if (text != null && text.length() >= 4) {
                    try {
                        String textNew = "";
                        // A colon at index 0 does not count, so such text is rebuilt like
                        // colon-free input.
                        if(text.indexOf(":") > 0){ 
                            textNew = text;
                        }else{
                            textNew = text.substring(0, 2) + ":" + text.substring(2, 4);
                            if (StringUtils.contains(text, "AM")) {
                                textNew = textNew.concat(" AM");
                            }
                            if (StringUtils.contains(text, "PM")) {
                                textNew = textNew.concat(" PM");
                            }
                        }

                        LocalDateTime date = (LocalDateTime) defaultFormatter.stringToValue(textNew);
                        ftf.setValue(date);
                        return true;
                    } catch (ParseException e) {
                        ftf.setValue(null);
                        return true;
                    }
                }

                return true;
            }
        });
        dateField.addFocusListener(new TextFocusHandler());
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, LocalDateTime.class);
        return dateField;
    }

    public static JFormattedTextField localTimeField(ValueModel model) {
        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        defaultFormatter = new EmptyLocalTimeFormatter("-M");
        displayFormatter = new EmptyLocalTimeFormatter("-M");

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        dateField.addFocusListener(new TextFocusHandler());
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, LocalTime.class);
        return dateField;
    }

    public static JFormattedTextField localTimeFieldOnlyTime(ValueModel model) {
        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        defaultFormatter = new EmptyLocalTimeOnlyTimeFormatter("-M -s");
        displayFormatter = new EmptyLocalTimeOnlyTimeFormatter("-M -s");

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        dateField.addFocusListener(new TextFocusHandler());
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, LocalTime.class);
        return dateField;
    }

    public static JFormattedTextField localTimeFieldStyle(ValueModel model, String style ) {
        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        defaultFormatter = new EmptyLocalTimeOnlyTimeFormatter(style);
        displayFormatter = new EmptyLocalTimeOnlyTimeFormatter(style);

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        dateField.addFocusListener(new TextFocusHandler());
        BindingHelper.bind(model, dateField);
        return dateField;
    }


    public static JFormattedTextField localSimpleTimeField(ValueModel model) {
        AbstractFormatter defaultFormatter;
        AbstractFormatter displayFormatter;

        defaultFormatter = new EmptyLocalTimeSimpleFormatter();
        displayFormatter = new EmptyLocalTimeSimpleFormatter();

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);
        JFormattedTextField dateField = new JFormattedTextField(formatterFactory);
        dateField.addFocusListener(new TextFocusHandler());
        BindingHelper.bind(model, dateField);
        return dateField;
    }

    /**
     * Cria um campo de data
     *
     * @param model
     * @param enabled If it's to enable text field
     *
     * @return
     */
    public static JFormattedTextField dateField(ValueModel model, boolean enabled) {
        DateFormat shortFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        shortFormat.setLenient(false);
        return dateField(model, shortFormat, enabled);
    }

    /**
     * Cria um campo de data
     *
     * @param model
     * @param format
     *
     * @return
     */
    public static JFormattedTextField dateField(ValueModel model, DateFormat format) {
        return dateField(model, format, true);
    }

    /**
     * @param model
     * @param format
     * @param enabled
     *
     * @return
     */
    public static JFormattedTextField dateField(ValueModel model, DateFormat format, boolean enabled) {
        return dateField(model, format, enabled, false);
    }

    /**
     * @param model
     * @param format
     * @param enabled
     * @param focusIndicator indicator to determine if textfield pains with
     * different color when the focus is gained and lost.
     * @return
     */
    public static JFormattedTextField dateField(ValueModel model, DateFormat format, boolean enabled, boolean focusIndicator) {
        // The enabled state is applied before binding to the model.
        JFormattedTextField dateField = createDateField(format, focusIndicator);
        Components.enable(dateField, enabled);
        BindingHelper.bind(model, dateField);
        ComponentInformationUtils.setPropertiesComponent(model, dateField, Date.class);
        return dateField;
    }

    private static JFormattedTextField createDateField(DateFormat format, boolean focusIndicator) {
        // EmptyDateFormat gives the same empty-text-to-null mapping for dates. Edit and display
        // use separate DateFormatter instances over one DateFormat.
        AbstractFormatter defaultFormatter = new DateFormatter(new EmptyDateFormat(format));
        AbstractFormatter displayFormatter = new DateFormatter(new EmptyDateFormat(format));

        DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(defaultFormatter, displayFormatter);

        JFormattedTextField textField = new JFormattedTextField(formatterFactory);

        /* Select all formatted date field */
        textField.addFocusListener(new TextFocusHandler(true));

        if (focusIndicator) {
            textField.addFocusListener(new FocusListenerColor());
        }

        return textField;
    }

    /**
     * Cria um text-area para entrada de textos maiores.
     *
     * @param model
     */
    public static JTextArea textAreaField(ValueModel model) {
        return textAreaField(model, true);
    }

    /**
     * Cria um text-area para entrada de textos maiores.
     *
     * @param model
     * @param enabled Inicializar componente como habilitado
     */
    public static JTextArea textAreaField(ValueModel model, boolean enabled) {
        JTextArea textArea = new MaximizableTextArea();
        Components.enable(textArea, enabled);
        BindingHelper.bindTextComponent(model, textArea);
        ComponentInformationUtils.setPropertiesComponent(model, textArea, String.class);
        return textArea;
    }

    /**
     * Cria um text-area para entrada de textos maiores, mas que possuem
     * limitação de tamanho máximo.
     *
     * @param model
     * @param length
     */
    public static JTextArea textAreaField(ValueModel model, int length) {
        Filter upper = new UpperCaseFilter();
        upper.setNextFilter(new MaxLengthFilter(length));

        // Input is upper-cased before the length check.
        PlainDocument document = new PlainDocument();
        document.setDocumentFilter(upper);

        // The area is built and bound by textAreaField(model) first, and only then gets this
        // document.
        JTextArea textArea = textAreaField(model);
        textArea.setDocument(document);
        ComponentInformationUtils.setPropertiesComponent(model, textArea, length, String.class);
        return textArea;
    }

    /**
     * Cria um text-area para entrada de textos maiores, mas que possuem
     * limitação de tamanho máximo.
     *
     * @param model
     * @param length
     * @param maxLineBreak Máximo de quebras de linha.
     */
    public static JTextArea textAreaField(ValueModel model, int length, int maxLineBreak) {
        Filter filter = new UpperCaseFilter();
        filter.setNextFilter(new MaxLengthFilter(length));

        PlainDocument document = new PlainDocument();

        String regex = createRegexForLineBreak(maxLineBreak);
        // The line-break pattern is checked together with the upper-case and length chain.
        document.setDocumentFilter(new RegexDocumentFilter(regex, filter));

        JTextArea textArea = textAreaField(model);
        textArea.setDocument(document);
        ComponentInformationUtils.setPropertiesComponent(model, textArea, length, String.class);
        return textArea;
    }

    private static String createRegexForLineBreak(int maxLineBreak) {
        // Example with maxLineBreak 3: ((.+\n{0,1}){0,3}) describes at most three non-empty lines,
        // each optionally ended by a newline. The dot does not match a newline, so an empty line
        // cannot be part of the text.
        return new String("((.+\\n{0,1}){0," + maxLineBreak + "})");
    }

    /**
     * Cria um text-area para entrada de textos maiores, mas que possuem
     * limitação de tamanho máximo.
     *
     * @param model
     * @param maxCharacters Máximo de caracteres permitidos para o text-area.
     */
    public static JTextArea countedTextAreaField(ValueModel model, int maxCharacters) {
        return countedTextAreaField(model, maxCharacters, true);
    }

    /**
     * Cria um text-area para entrada de textos maiores, mas que possuem
     * limitação de tamanho máximo.
     *
     * @param model
     * @param enabled Inicializar componente como habilitado
     * @param maxCharacters Máximo de caracteres permitidos para o text-area.
     */
    public static JTextArea countedTextAreaField(ValueModel model,
            int maxCharacters, boolean enabled) {
        return countedTextAreaField(model, maxCharacters, enabled, false);
    }

    /**
     * Cria um text-area para entrada de textos maiores, mas que possuem
     * limitação de tamanho máximo.
     *
     * @param model
     * @param enabled Inicializar componente como habilitado
     * @param maxCharacters Máximo de caracteres permitidos para o text-area.
     * @param fixed Indica que a truncagem ocorre a nível do texto
     * (DocumentFilter), evitando até que pareça que houve uma inclusão no
     * text-area
     */
    public static JTextArea countedTextAreaField(ValueModel model,
            int maxCharacters, boolean enabled, boolean fixed) {
        final CountedTextArea textArea = new CountedTextArea(maxCharacters);
        Components.enable(textArea, enabled);
        BindingHelper.bindTextComponent(model, textArea);

        // With fixed set, MaxLengthFilter also truncates at the document, besides the count
        // CountedTextArea keeps.
        if (fixed) {
            final Filter filter = new MaxLengthFilter(maxCharacters);
            PlainDocument document = new PlainDocument();
            document.setDocumentFilter(filter);
            textArea.setDocument(document);
        }

        // The count follows the model, not the document, and a null value counts as 0 characters.
        // model must not be null here.
        model.addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                textArea.setCharacteresCount(evt.getNewValue() == null ? 0
                        : evt.getNewValue().toString().length());
            }
        });
        ComponentInformationUtils.setPropertiesComponent(model, textArea, maxCharacters, String.class);
        return textArea;
    }

    /**
     * Cria um combo box baseado em um domain, ou seja, ao localizar o valor no
     * domain, apresenta a descrição deste valor
     *
     * @param model O value armazenado no combo pode ser capturado por este
     * model
     * @param domain
     */
    public static JComboBox comboBoxDomain(ValueModel model, Domain domain) {
        return comboBoxDomain(model, domain, true);
    }

    /**
     * Cria um combo box baseado em um domain, ou seja, ao localizar o valor no
     * domain, apresenta a descrição deste valor
     *
     * @param model O value armazenado no combo pode ser capturado por este
     * model
     * @param domain
     * @param enabled Inicializar componente como habilitado
     */
    public static JComboBox comboBoxDomain(ValueModel model, Domain domain, boolean enabled) {
        return comboBoxDomain(model, domain, enabled, false);
    }

    /**
     * Cria um combo box baseado em um domain, ou seja, ao localizar o valor no
     * domain, apresenta a descrição deste valor
     *
     * @param model O value armazenado no combo pode ser capturado por este
     * model.
     * @param domain
     * @param enabled Inicializar componente como habilitado
     * @param focusIndicator Indicator to determine if a combo painted
     * differently when focus is gained, considering the background color.
     * @return
     */
    public static JComboBox comboBoxDomain(ValueModel model, Domain domain, boolean enabled, boolean focusIndicator) {
        // The combo lists domain.values() and reads and writes model through DomainValueModel. A
        // null in model appears as Domain.NULL, and choosing Domain.NULL writes null.
        final ComboBoxAdapter<Object> comboModel = new ComboBoxAdapter(domain.values(), new DomainValueModel(model, Domain.NULL));

        final JComboBox comboBox = new JComboBox(comboModel);
        BindingHelper.bindValidation(comboBox, model);

        if (focusIndicator) {
            comboBox.addFocusListener(new FocusListenerColor());
        }

        comboBox.setKeySelectionManager(new JComboBox.KeySelectionManager() {
            @Override
            public int selectionForKey(char keyChar, ComboBoxModel selectionModel) {
                // Key selection matches the first letter of the domain option's meaning,
                // lowercased, not the item's toString. The current item is found by identity, so
                // an equal but distinct instance counts as no selection and the search starts at
                // index 0.
                int currentSelection = -1;

                Object selectedItem = selectionModel.getSelectedItem();
                if (selectedItem != null) {
                    // find current selection
                    int c = selectionModel.getSize();

                    for (int i = 0; i < c; i++) {
                        if (selectedItem == selectionModel.getElementAt(i)) {
                            currentSelection = i;
                            break;
                        }
                    }
                }

                // try to select next element starting with key char
                String pattern = ("" + keyChar).toLowerCase();

                // keyChar is replaced by its lowercased form to compare against the lowercased
                // meaning.
                keyChar = pattern.charAt(0);

                // currentSelection is incremented before the first loop, so the forward search
                // starts just after the selected item. The wrap-around search then runs from 0 up
                // to and including it. Example: with item 2 selected, indexes 3 to the end are
                // tried first, then 0 to 2, so pressing the letter of the only matching item keeps
                // it selected.
                int i;
                int c;
                Object elem;

                // first search below the current selection
                for (i = ++currentSelection, c = selectionModel.getSize(); i < c; i++) {
                    elem = selectionModel.getElementAt(i);
                    if (elem != null && elem.toString() != null) {
                        String v = domain.getDomainOption(elem).getMeaning().toString().toLowerCase();
                        // Empty meanings never match.
                        if (v.length() > 0 && v.charAt(0) == keyChar) {
                            return i;
                        }
                    }
                }

                // Wrap-around search from the top. It is skipped when nothing was selected, since
                // the first loop then already covered every index.
                for (i = 0; i < currentSelection; i++) {
                    elem = selectionModel.getElementAt(i);
                    if (elem != null && elem.toString() != null) {
                        String v = domain.getDomainOption(elem).getMeaning().toString().toLowerCase();
                        if (v.length() > 0 && v.charAt(0) == keyChar) {
                            return i;
                        }
                    }
                }

                // no selection found
                return -1;
            }
        });

        comboBox.setRenderer(new DomainComboBoxRender(domain));
        comboBox.setEnabled(enabled);
        // Focusability follows the enabled flag, so a disabled combo is also skipped in focus
        // traversal.
        comboBox.setFocusable(enabled);
        ComponentInformationUtils.setPropertiesComponent(model, comboBox, domain.getClass());
        return comboBox;
    }

    /**
     * Cria um combo box baseado em um domain, ou seja, ao localizar o valor no
     * domain, apresenta a descrição deste valor
     *
     * @param model O value armazenado no combo pode ser capturado por este
     * model
     * @param classEnumDomain
     */
    public static JComboBox comboBoxEnum(ValueModel model, Class<? extends EnumDomain> classEnumDomain) {
        return comboBoxEnum(model, classEnumDomain, true);
    }

    /**
     * Cria um combo box baseado em um domain, ou seja, ao localizar o valor no
     * domain, apresenta a descrição deste valor
     *
     * @param model O value armazenado no combo pode ser capturado por este
     * model
     * @param classEnumDomain
     * @param enabled Inicializar componente como habilitado
     */
    public static JComboBox comboBoxEnum(ValueModel model, Class<? extends EnumDomain> classEnumDomain, boolean enabled) {
        // The same sentinel is given to DomainValueModel, which must be the instance placed in the
        // list by getEnumValues for the identity match to work.
        final ComboBoxAdapter<Object> comboModel = new ComboBoxAdapter(getEnumValues(classEnumDomain), new DomainValueModel(model, EnumDomain.NULL));
        JComboBox comboBox = new JComboBox(comboModel);

        BindingHelper.bindValidation(comboBox, model);

        comboBox.setEnabled(enabled);
        comboBox.setFocusable(enabled);
        ComponentInformationUtils.setPropertiesComponent(model, comboBox, classEnumDomain);
        return comboBox;
    }

    /**
     * Localiza os objetos enumeradores que serão os valorores do combo
     */
    private static EnumDomain[] getEnumValues(Class<? extends EnumDomain> classEnumDomain) {
        // getEnumConstants returns null for a class that is not an enum, and Arrays.asList then
        // throws, so classEnumDomain must be an enum type.
        EnumDomain[] enumValues = classEnumDomain.getEnumConstants();

        List<EnumDomain> enumDomains = new ArrayList();
        // EnumDomain.NULL goes first, so the combo's top entry stands for no value and selecting
        // it writes null to the model.
        enumDomains.add(EnumDomain.NULL);
        enumDomains.addAll(Arrays.asList(enumValues));

        return enumDomains.toArray(new EnumDomain[0]);
    }

    private static class TextFocusHandler extends FocusAdapter {

        private boolean isDate = false;

        public TextFocusHandler() {

        }

        public TextFocusHandler(boolean isDate) {
            this.isDate = isDate;
        }

        @Override
        public void focusGained(FocusEvent evt) {
            // Only permanent focus gains select the text.
            if (!evt.isTemporary()) {
                // selectAll is deferred to the end of the event queue. JFormattedTextField
                // reinstalls its edit formatter and resets its text while handling the
                // focus-gained event, after the listeners run, and a selection made right away
                // would be lost. The component must be a JTextComponent; every field this handler
                // is attached to in this class is one.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((JTextComponent) evt.getComponent()).selectAll();
                    }
                });
            }
        }

        /**
         * The slash insertion below runs only on a permanent focus loss, only when isDate is set,
         * and only under one of the listed default locales, compared by their toString form.
         */
        @Override
        public void focusLost(FocusEvent e) {

            /*
             * Este tratamento vai apenas para campo de data, implementado para adicionar o
             * "/" no valor, caso o usuário digite a data inteira sem digitar as barras
             */

            if (!e.isTemporary()
                    && this.isDate
                    && ("pt_BR".equals(Locale.getDefault().toString())
                    || "es_ES".equals(Locale.getDefault().toString())
                    || "es_MX".equals(Locale.getDefault().toString())
                    || "es_AR".equals(Locale.getDefault().toString())
                    || "ca_ES".equals(Locale.getDefault().toString()))) {

                String text = getValue(e);

                // Digits typed without separators get slashes after the second and fourth
                // characters: 01022024 becomes 01/02/2024 and 010224 becomes 01/02/24. Text that
                // already has a slash, or is shorter than 6 or longer than 8 characters, is left
                // alone.
                if (text != null && text.length() >= 6 && text.length() <= 8 && text.indexOf("/") == -1) {
                    String textAux = text.substring(0, 2) + "/" + text.substring(2, 4) + "/" + text.substring(4, text.length());
                    setValue(e, textAux);
                }

            }
        }

        /**
         * Reached only for the two types getValue reads, because any other source yields null text
         * first.
         */
        private void setValue(FocusEvent e, String textAux) {
            JComponent component = (JComponent) e.getSource();

            if (component instanceof JPasswordField) {
                ((JPasswordField) component).setText(textAux);
            } else {
                ((JFormattedTextField) e.getSource()).setText(textAux);
            }
        }

        /**
         * Returns null for any source other than these two types, which makes focusLost change
         * nothing.
         */
        private String getValue(FocusEvent e) {
            String text = null;

            Object source = e.getSource();

            if (source instanceof JFormattedTextField) {
                text = ((JFormattedTextField) source).getText();
            } else if (source instanceof JPasswordField) {
                text = new String(((JPasswordField) source).getPassword());
            }
            return text;
        }

    }

    /**
     * A model based on a domain, i.e. on setting the original value of the
     * domain, displays the description of this value.
     */
    public static class DomainValueModel extends AbstractValueModel implements PropertyChangeListener {

        private ValueModel delegate;
        private Object nullValue = null;

        public DomainValueModel(ValueModel delegate, Object nullValue) {
            // The model registers itself on the delegate here and never removes itself, so it
            // stays reachable from the delegate for as long as the delegate lives.
            this.delegate = delegate;
            this.delegate.addValueChangeListener(this);
            this.nullValue = nullValue;
        }

        @Override
        public Object getValue() {
            // A null in the delegate is reported as the sentinel, so the combo selects the
            // sentinel entry (for example EnumDomain.NULL) instead of showing no selection.
            Object value = delegate.getValue();
            if (value == null) {
                value = nullValue;
            }
            return value;
        }

        @Override
        public void setValue(Object newValue) {
            // Listening to the delegate is suspended while writing to it, so the write does not
            // come back through propertyChange as a second event on top of the fireValueChange
            // below. The finally block re-registers the listener even when the delegate's setValue
            // throws.
            delegate.removeValueChangeListener(this);
            try {
                Object oldValue = delegate.getValue();

                // The sentinel is matched by identity. Only the exact nullValue instance given to
                // the constructor is turned into null on the delegate; any other object, even an
                // equal one, is written as is.
                if (newValue == nullValue) {
                    delegate.setValue(null);
                } else {
                    delegate.setValue(newValue);
                }

                fireValueChange(oldValue, newValue);
            } finally {
                delegate.addValueChangeListener(this);
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Changes made directly on the delegate are forwarded with the delegate's own old and
            // new values, not mapped to the sentinel.
            firePropertyChange(evt);
        }
    }

    /**
     * Cria um ComboBox Padrão
     */
    public static JComboBox comboBox(SelectionInList<?> model, ListCellRenderer renderer) {
        @SuppressWarnings("rawtypes")
        final ComboBoxAdapter comboModel = new ComboBoxAdapter(model);
        JComboBox comboBox = new JComboBox<>(comboModel);
        // Validation is tied to the selection holder, which holds the combo's value.
        BindingHelper.bindValidation(comboBox, model.getSelectionHolder());
        comboBox.setRenderer(renderer);
        ComponentInformationUtils.setPropertiesComponent(model, comboBox, ListCellRenderer.class);
        // This records the renderer class, not a value class, for the component's information.
        return comboBox;
    }

    /**
     * Cria um campo de formato BigDecimal
     *
     * @param model
     * @param format
     *
     * @return
     */
    public static DecimalField bigDecimalField(ValueModel model, NumberFormat format, String tamanho, boolean enabled, boolean focusIndicator, boolean aceitaNegativo) {
        DecimalField field = new DecimalField(format, tamanho, aceitaNegativo, BigDecimal.class);
        prepareFormattedField(model, enabled, field, focusIndicator);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        ComponentInformationUtils.setPropertiesComponent(model, field, format, tamanho, BigDecimal.class);
        return field;
    }

    /**
     * Cria um text-field para um número ou uma sequência de números
     * separados por "," ou "-"
     *
     * @param model
     * @param tamanhoMaximo Máximo de dígitos de cada número
     */
    public static JTextComponent numericRange(ValueModel model, int tamanhoMaximo) {

        String regex = createRegexForSize(tamanhoMaximo);

        RegexFormatter formatter = new RegexFormatter(regex);
        JFormattedTextField formattedField = createFormattedField(model, true, formatter, false);
        ComponentInformationUtils.setPropertiesComponent(model, formattedField, tamanhoMaximo, String.class);
        return formattedField;
    }

    /**
     * Cria um text-area para um número ou uma sequência de números
     * separados por "," ou "-"
     *
     * @param model
     * @param tamanhoMaximo Máximo de dígitos de cada número
     */
    public static JTextComponent numericRangeTextArea(ValueModel model, int tamanhoMaximo) {

        String regex = createRegexForSize(tamanhoMaximo);

        JTextArea textArea = textAreaField(model);
        PlainDocument document = new PlainDocument();
        // Only the range pattern applies here, with no further filter chain.
        document.setDocumentFilter(new RegexDocumentFilter(regex, null));
        textArea.setDocument(document);
        textArea.setLineWrap(true);
        ComponentInformationUtils.setPropertiesComponent(model, textArea, tamanhoMaximo, String.class);
        return textArea;
    }

    /**
     * Cria a regex para validar um número ou uma sequência de números
     * separados.
     *
     * @param tamanhoMaximo
     *
     * @return
     */
    private static String createRegexForSize(int tamanhoMaximo) {
        // Example with tamanhoMaximo 3: each number is \d{0,3}+ and a separator is one or two of
        // ',' and '-'. As a full match, 12,345-6 fits the repeated group but 1234 does not. The
        // possessive quantifiers never give digits back to retry a shorter split.
        String decimalDigit = "\\d{0," + tamanhoMaximo + "}+";
        return "(" + decimalDigit + "[,-]{1,2}+" + decimalDigit + ")*+|" + decimalDigit;
    }

    /**
     * Cria um text-field para um valor alfanumérico ou uma sequência de
     * valores separados por "," ou "-", em CAIXA ALTA
     *
     * @param model
     * @param tamanhoMaximo Máximo de caracteres de cada valor
     */
    public static JTextComponent alphanumericRange(ValueModel model, int tamanhoMaximo) {

        // Values are any characters except ',' and '-', up to tamanhoMaximo each. Unlike
        // numericRange, a separator run may be of any length: with 2, AB,,-CD fits.
        String character = "[^,-]{0," + tamanhoMaximo + "}+";
        String regex = "(" + character + "[,-]++" + character + ")*|" + character;

        RegexFormatter formatter = new RegexFormatter(regex);
        // Values are upper-cased as typed.
        formatter.setFilter(new UpperCaseFilter());
        JFormattedTextField formattedField = createFormattedField(model, true, formatter, false);
        ComponentInformationUtils.setPropertiesComponent(model, formattedField, tamanhoMaximo, String.class);
        return formattedField;
    }

    /**
     * Cria um componente de lista associado a um model que possui a lista e a
     * posição selecionada.
     *
     * @param selectionInList Model que possui a lista associada ao componente e
     * o indice selecionado.
     *
     * @return
     */
    public static JList createListComponent(SelectionInList<?> selectionInList) {
        JList jList = new JList();
        BindingHelper.bind(jList, selectionInList);
        return jList;
    }

    /**
     *
     * @param model
     * @param minimum
     * @param maximum
     * @return
     */
    public static JSpinner createIntegerJSpinner(ValueModel model, Integer minimum, Integer maximum) {
        // 0 is the adapter's default when the model holds null. minimum and maximum are unboxed,
        // so neither may be null. The step is 1.
        return new JSpinner(SpinnerAdapterFactory.createNumberAdapter(model, 0,
                minimum.intValue(), maximum.intValue(), 1));
    }

    /**
     * Creates panel for action bar.
     *
     * @param actionBar
     * @return
     */
    public static JComponent createActionBarPanel(JPanel actionBar) {
        JPanel panelActionDetailBar = new JPanel();
        panelActionDetailBar.setLayout(new BorderLayout());
        // Placed in EAST, the action bar stays at its preferred width on the right and the rest of
        // the width stays empty.
        panelActionDetailBar.add(actionBar, BorderLayout.EAST);
        return panelActionDetailBar;
    }

    /**
     * Create a combo box, associating the {@link ListModel} to the component and the {@link ValueModel} that
     * will have its value modified in case of user selection.
     *
     * The model {@link ValueModel} responsible for store the value of the combo when it is on a {@link Domain}
     * format, where it indicates a text for a value.
     *
     * @param listModel List of the values shown by the combo box.
     * @param model Model that receives the value selected in the combo box.
     * @return The combo box with the model and value model associated.
     */
    public static JComboBox comboBox(ListModel listModel, ValueModel model) {
        // EnumDomain.NULL is the sentinel here as well. Only that exact instance in listModel is
        // written to model as null.
        final ComboBoxAdapter<Object> comboModel = new ComboBoxAdapter(listModel, new DomainValueModel(model, EnumDomain.NULL));
        JComboBox comboBox = new JComboBox(comboModel);

        BindingHelper.bindValidation(comboBox, model);
        return comboBox;
    }
}
