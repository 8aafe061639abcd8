package com.belrifen.ui.components;

import com.jgoodies.binding.value.ValueModel;
import com.belrifen.ui.components.binding.ValidationValueModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;

/**
 * {@code ComponentInformationUtils} . Classe utilitária para trabalhar com o
 * objeto {@link ComponentInformation}.
 * 
 * 
 */
public class ComponentInformationUtils {

	/**
	 * Client property key. Each component holds at most one info under it.
	 */
	public final static String INFO = "info";

	/**
	 * Método que cria um objeto {@link ComponentInformation}.
	 * 
	 * @param model
	 * @param component
	 * @param format
	 * @param clazz
	 */
	public static void setPropertiesComponent(ValueModel model, JComponent component, NumberFormat format,
			Class<?> clazz) {
		setPropertiesComponent(model, component, format, null, clazz);
	}

	/**
	 * Método que cria um objeto {@link ComponentInformation}.
	 * 
	 * @param model
	 * @param component
	 * @param clazz
	 */
	public static void setPropertiesComponent(ValueModel model, JComponent component, Class<?> clazz) {
		// clazz must be non-null; only its name is kept.
		addInfoComponent(component, new ComponentInformation(clazz.getName(), model));
	}

	/**
	 * Método que cria um objeto {@link ComponentInformation}.
	 * 
	 * @param model
	 * @param component
	 * @param format
	 * @param regex
	 * @param clazz
	 */
	public static void setPropertiesComponent(ValueModel model, JComponent component, NumberFormat format,
			String regex, Class<?> clazz) {
		String formatStr = toStringFormat(format);
		// The regex goes into the constructor's size slot and is read back through getSize.
		addInfoComponent(component, new ComponentInformation(regex, formatStr, model, clazz.getName()));
	}

	/**
	 * Método que cria um objeto {@link ComponentInformation}.
	 * 
	 * @param model
	 * @param component
	 * @param length
	 * @param clazz
	 */
	public static void setPropertiesComponent(ValueModel model, JComponent component, Integer length, Class<?> clazz) {
		// A length of 40 is stored as "40"; null stays null.
		addInfoComponent(component,
				new ComponentInformation(length == null ? null : length.toString(), null, model, clazz.getName()));
	}

	/**
	 * Método que cria um objeto {@link ComponentInformation}.
	 * 
	 * @param model
	 * @param component
	 * @param regex
	 * @param clazz
	 */
	public static void setPropertiesComponent(ValueModel model, JComponent component, String regex, Class<?> clazz) {
		// As above, the regex is stored as the size.
		addInfoComponent(component, new ComponentInformation(regex, null, model, clazz.getName()));
	}

	private static void addInfoComponent(JComponent component, ComponentInformation componentInfo) {
		// Replaces any info already on the component, so a name or configurable flag set earlier
		// is lost.
		component.putClientProperty(INFO, componentInfo);
	}

	/**
	 * Método que retorna um objeto {@link ComponentInformation}.
	 * 
	 * @param component
	 * @return
	 */
	public static ComponentInformation getInfoComponent(JComponent component) {
		// Null when no info was set. The stored value must be a ComponentInformation.
		return (ComponentInformation) component.getClientProperty(INFO);
	}

	/**
	 * Método que retorna a uma String, se for um {@link DecimalFormat}
	 * 
	 * @param format
	 * @return
	 */
	private static String toStringFormat(NumberFormat format) {
		// A DecimalFormat yields its pattern, e.g. "#,##0.00". Any other NumberFormat yields its
		// toString().
		return validate(format) ? ((DecimalFormat) format).toPattern() : (format == null ? null : format.toString());
	}

	/**
	 * Método de validação do objeto {@link DecimalFormat}.
	 * 
	 * @param format
	 * @return
	 */
	private static boolean validate(NumberFormat format) {
		return format != null && format instanceof DecimalFormat;
	}

	protected static String getPropertyValidation(ValueModel model) {
		String retorno = null;
		if (model instanceof ValidationValueModel) {
			ValidationValueModel validationValueModel = (ValidationValueModel) model;
			if (validationValueModel.getValidatable() != null) {
				String clazz = validationValueModel.getValidatable().getClass().getName();
				// Keeps the text after the last dot. A name without a dot stays whole, and a
				// nested class keeps its "Outer$Inner" form.
				retorno = clazz.substring(clazz.lastIndexOf(".") + 1);
			}
		}
		return retorno;
	}

	/**
	 * Define o nome de um componente
	 * 
	 * 
	 * @param component
	 * @param nmComponent
	 * 
	 */
	public static void setNmComponent(JComponent component, String nmComponent) {
		ComponentInformation info = getInfoComponent(component);
		if (info == null) {
			addInfoComponent(component, new ComponentInformation(nmComponent));
		} else {
			getInfoComponent(component).setNmComponent(nmComponent);
		}
	}

	/**
	 * Define se o componente pode ser configurado.
	 * 
	 * 
	 * @param component
	 * @param configurable
	 * 
	 */
	public static void setConfigurable(JComponent component, Boolean configurable) {
		ComponentInformation info = getInfoComponent(component);
		if (info != null) {
			// No-op when the component has no info. A null Boolean fails on unboxing.
			info.setConfigurable(configurable);
		}
	}

	/**
	 * Replica a informação do componente de uma para outra.
	 * 
	 * 
	 * @param from
	 * @param to
	 * 
	 */
	public static void propagate(JComponent from, JComponent to) {
		ComponentInformation info = getInfoComponent(from);
		if (info != null)
			addInfoComponent(to, info);
	}
}
