package com.belrifen.customization.client;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.EnumDomain;
import com.belrifen.domain.EnumDomainHelper;
import com.belrifen.state.State;
import com.belrifen.state.StateMachine;
import com.belrifen.ui.components.ComponentInformation;
import com.belrifen.ui.components.ComponentInformationUtils;
import com.belrifen.ui.components.Components;
import com.belrifen.ui.components.binding.BindingHelper;
import com.belrifen.ui.components.binding.ValidationValueModel;
import com.belrifen.validation.Validatable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.commons.lang.ObjectUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Implmetancion del manager de personalizacion
 *
 */
@SuppressWarnings("unchecked")
public class CustomizeManagerImpl implements CustomizedManagement {

	private final FormController controller;
	
	public CustomizeManagerImpl(FormController controller) {
		this.controller=controller;
	}
	
	@Override
	public void execute(StateMachine stateMachine,State state) {
		// Each customized component that passes validate gets its enable state, mandatory
		// validation and default value, in that order.
		for (ComponentCustomizedInterface componentInterface : controller.getScreenMetadata().getComponentsCustomizedInterface()) {
			ComponentCustomized componentCustomized = componentInterface.getComponentCustomizedInstance();
			if(validate(componentCustomized, stateMachine)){
				// validate already found this repository element, so the lookup is non-null here.
				JComponent component = getComponentElement(componentCustomized.getNmComponent()).getComponent();
				enableComponent(componentCustomized, component);
				updateMandatoryComponent(componentCustomized, component);
				updateDefaultValueComponent(state,componentCustomized,component);
			}				
		}
	}
	
	/**
	 * Obtiene el wrapper de un elemento donado
	 * @param nmComponent
	 * @return
	 */
	protected ComponentRepositoryElement getComponentElement(String nmComponent){
		return controller.getComponentRepository().getComponent(nmComponent); 
	}
	
	/**
	 * Se valida la metadata de forma minima
	 * @param componentCustomized
	 * @param machine
	 * @return
	 */
	private boolean validate(ComponentCustomized componentCustomized,StateMachine machine){
		ComponentRepositoryElement component = getComponentElement(componentCustomized.getNmComponent());
		// Components registered under another state machine are skipped. ObjectUtils.equals treats
		// two nulls as equal.
		if(component!=null && ObjectUtils.equals(component.getStateMachine(), machine)){
			return ComponentInformationUtils.getInfoComponent(component.getComponent()).isConfigurable();
		}
		return false;
	}
	
	/**
	 * Periste el <i>disable</i> del componente 
	 * y elimina la capacidad de volverse habilitar
	 * el control
	 * @param componentCustomized
	 * @param component
	 */
	protected void enableComponent(ComponentCustomized componentCustomized,JComponent component){
		// Disabling also marks the component so that CustomizingHelper.canEnable returns false.
		// Enabling leaves an earlier mark unchanged.
		Components.enable(component,componentCustomized.getDmEnable());
		if(!componentCustomized.getDmEnable()){
			CustomizingHelper.putPropertyOnlyDisable(component);
		}
	}
	
	/**
	 * Actualiza la validacion obligatoria del componente
	 * @param componentCustomized
	 * @param component
	 */
	protected void updateMandatoryComponent(ComponentCustomized componentCustomized,JComponent component){
		// A component that is not mandatory is left as is; an existing validation is not removed.
		if(componentCustomized.getDmMandatory()){
			ComponentInformation componentInfo = ComponentInformationUtils.getInfoComponent(component);
			Validatable<?> validation = newInstance(componentCustomized);
			// A validation class that cannot be built leaves the component's validation as it is.
			if(componentInfo.getModel()!=null && validation!=null){ // Se verifica que exista el modelo
				// Only a ValidationValueModel is updated and rebound. Other validation models keep
				// their validation.
				if(componentInfo.getValidationModel() instanceof ValidationValueModel){ // cambia solo si es ValidationValueModel
					// Esta validacion es la que ya contiene la validacion original 
					ValidationValueModel validationModel = (ValidationValueModel)componentInfo.getValidationModel();
					validationModel.updateValidatable(componentCustomized.getNmProperty(),componentCustomized.getTxMessage(), validation);
				    // Rebinding makes the component show the updated validation.
				    bindValidation(componentCustomized.getNmComponent(), validationModel);
				}
			}
		}
	}
	
	/**
	 * Asigna un valor por defecto al control correspondiente
	 * @param state
	 * @param componentCustomized
	 * @param component
	 */
	@SuppressWarnings("rawtypes")
	private void updateDefaultValueComponent(State state,ComponentCustomized componentCustomized,JComponent component){
		ComponentInformation componentInfo = ComponentInformationUtils.getInfoComponent(component);
		String clazz = componentInfo.getClassType();
		ValueModel model = componentInfo.getModel();
		String defaultValue = componentCustomized.getDefaultValue(state);
		// Nothing happens when the component has no model or there is no default for this state.
		if(model!=null && defaultValue!=null){
			try{
				// A NumberFormatException is an IllegalArgumentException, so bad numbers and bad
				// dates are both logged and the default is dropped.
				model.setValue(convert(defaultValue, clazz));
			}
			catch(IllegalArgumentException e){
				// En realidad no importa por que esta solo es una inicializacion
				System.out.println("Ignoring default value: "+defaultValue);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Llama al metodo correspondiente para actualizar sus validaciones
	 * @param nmComponent
	 * @param model
	 */
	private void bindValidation(String nmComponent, ValueModel model){
		JComponent component = getComponentElement(nmComponent).getComponent();
		// JFormattedTextField is a JTextField, so it must be tested before JTextField. Components
		// of other types are not rebound.
		if(component instanceof JTextArea){
			BindingHelper.bindTextComponent(model, (JTextArea) component);
		}
		else if(component instanceof JLabel){
			BindingHelper.bind((JLabel)component, model);
		}
		else if(component instanceof JComboBox){
			BindingHelper.bindValidation(component, model);
		}
		else if(component instanceof JFormattedTextField){
			 BindingHelper.bind(model, ((JFormattedTextField)component));
		}
		else if(component instanceof JTextField){
			BindingHelper.bindTextComponent(model, (JTextField) component);  
		}
		else if(component instanceof JCheckBox){
			// A check box gets both the value binding and the validation binding.
			Bindings.bind((JCheckBox)component, model);
			BindingHelper.bindValidation(component, model);
		}
	}
	
	/**
	 * Convierte nombre de una clase a objeto <i>class</i>
	 * si encuentra el objeto, de lo contrario devuelve <i>null</i>
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private Class getClassFromName(String clazz){
		try {
			// Returns null when the class cannot be loaded.
			return Class.forName(clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Devuelve una instancia real de la validacion
	 * @param component
	 * @return
	 */
	@SuppressWarnings({"rawtypes" })
	private Validatable<?> newInstance(ComponentCustomized component){
		if(component.getValidationClass()==null){
			return null;
		}
		Class clazz = getClassFromName(component.getValidationClass());
		if(clazz==null){
			return null;
		}
		Object[] arguments = extractArguments(component);
		Class[] types = new Class[0]; 
		try {
			// Keeps the last declared constructor whose parameter count equals the argument count.
			// getConstructor then finds it only if it is public. With no arguments, types stays
			// empty and the no-arg constructor is used.
			for (Constructor ctr : clazz.getDeclaredConstructors()) {
				if(arguments.length == ctr.getParameterTypes().length){
					types = ctr.getParameterTypes(); 
				}
			}
			if(types!=null && types.length>0){
				return (Validatable<?>) clazz.getConstructor(types).newInstance(arguments);	
			}
			else{
				return (Validatable<?>) clazz.newInstance();
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		// Every reflective failure is printed and yields null.
		return null;
	}
	
	/**
	 * Extraer los argumentos posibles a partir de un componente
	 * @param component
	 * @return
	 */
	private Object[] extractArguments(ComponentCustomized component){
		// Example: min and max give two arguments, min alone gives one, and max without min gives
		// none.
		if(component.getMin()!=null && component.getMax()!=null){
			return new Object[]{component.getMin(),component.getMax()};
		}
		else if(component.getMin()!=null){
			return new Object[]{component.getMin()};
		}
		return new Object[]{};
	}
	
	/**
	 * Convierte una cadena a un objeto virtualmente real
	 * @param defaultValue
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private Object convert(String defaultValue,String clazz){
		Class clazzConvert = getClassFromName(clazz);
		if(clazzConvert==null){
			throw new IllegalArgumentException("<"+clazz+"> class not found");
		}
		
		// The tests ask whether the target accepts the type, so a target of Object returns the
		// string unchanged and a target of Number yields a Double. The order of the tests decides
		// which type wins.
		if(clazzConvert.isAssignableFrom(String.class)){
			return defaultValue;
		}
		else if(clazzConvert.isAssignableFrom(Double.class)){
			return Double.parseDouble(defaultValue);
		}
		else if(clazzConvert.isAssignableFrom(Float.class)){
			return Float.parseFloat(defaultValue);
		}
		else if(clazzConvert.isAssignableFrom(Long.class)){
			return Long.parseLong(defaultValue);
		}
		else if(clazzConvert.isAssignableFrom(Integer.class)){
			return Integer.parseInt(defaultValue);
		}
		else if(clazzConvert.isAssignableFrom(Short.class)){
			return Short.parseShort(defaultValue);
		}
		else if(EnumDomain.class.isAssignableFrom(clazzConvert)){
			// Se convierte a enumeracion 
			return EnumDomainHelper.valueOf(clazzConvert, defaultValue);
		}
		else{
			try{
				// Any other class goes to date conversion, which returns the raw string for types
				// it does not know.
				return convertDate(defaultValue,clazzConvert);
			}
			catch (ParseException e) {
				throw new IllegalArgumentException("<"+defaultValue+"> not can be parse yyyy-MM-dd");
			}
			
		}
	}
	
	/**
	 * try convert date
	 * @param defaultValue
	 * @param clazzConvert
	 * @return
	 * @throws ParseException
	 */
	@SuppressWarnings("rawtypes")
	private Object convertDate(String defaultValue,Class clazzConvert)throws ParseException{
		if(clazzConvert.isAssignableFrom(Date.class)){
			// All four date types use the pattern with time of day, so a value holding only a date
			// throws ParseException.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(defaultValue);
		}
		else if(clazzConvert.isAssignableFrom(LocalTime.class)){
			// LocalTime keeps only the time part of the parsed value; LocalDate below keeps only
			// the date part.
			return LocalTime.fromDateFields(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(defaultValue));
		}
		else if(clazzConvert.isAssignableFrom(LocalDate.class)){
			return LocalDate.fromDateFields(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(defaultValue));
		}
		else if(clazzConvert.isAssignableFrom(LocalDateTime.class)){
			return LocalDateTime.fromDateFields(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(defaultValue));
		}
		return defaultValue;
	}
}
