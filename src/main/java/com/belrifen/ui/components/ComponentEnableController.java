package com.belrifen.ui.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Um controller para habilitar e desativar componentes protegendo a bagunca que 
 * pode ocorrer caso um componente esteja desativo ate o fim do processamento de 
 * uma determinada tarefa.
 * Todos a chamada as propriedades do componente atraves da classe {@link Components} 
 * faz a alteracao de forma direta, ou seja sem levar em consideracao eventos que
 * se sobrescrevem conforme atualizacao de status do sistema.
 * Esta classe foi criada para tratar este tipo problema, basta se inscrever no componente
 * e definir as regras de habilitacao do componente atraves das 
 * {@link EnableRule enableRules}.
 * 
 *  
 */
public class ComponentEnableController implements ComponentEventHandler {

	/**
	 * The enabled state last requested from outside, restored by revalidate once every rule allows
	 * it.
	 */
	private boolean lastProperty;
	private final JComponent component;
	private List<EnableRule> enableRules;
	/**
	 * Marks this controller's own disabling, so that enable events during that call don't
	 * overwrite lastProperty.
	 */
	private boolean internalChange = false;
	
	public ComponentEnableController(JComponent component) {
		super();
		// Runs before the cast below, so a wrong type fails with a message instead of a
		// ClassCastException.
		validate(component);
		((ComponentEventHandlerSupport) component).addEventHandler(this);
		this.component = component;
		this.enableRules = new ArrayList<>();
		lastProperty = component.isEnabled();
	}

	private void validate(JComponent component) {
		if(component == null){
			throw new IllegalArgumentException("component cant be null");
		}
		if(! (component instanceof ComponentEventHandlerSupport)){
			throw new IllegalArgumentException(component.getClass().getName() 
					+ " must implements " + ComponentEventHandlerSupport.class.getSimpleName());
		}
	}
	
	@Override
	public boolean canHandle(ComponentEvent event) {
		return event instanceof ComponentEnableEvent;
	}

	@Override
	public void dispatch(ComponentEvent event) {
		ComponentEnableEvent enableEvent = ((ComponentEnableEvent)event);
		Boolean enabled = (Boolean) enableEvent.getSource();
		if(!internalChange){
			this.lastProperty = enabled;
		}
		// An enable request is vetoed right after it is applied when any rule refuses. Disable
		// requests always pass.
		if(enabled && !canEnabled()){
			disableComponent();
		}
	}

	private void disableComponent() {
		internalChange = true;
		Components.enable(component , false);
		internalChange = false;
	}

	/**
	 * Call when a rule's answer may have changed. The component returns to the last requested
	 * state, or is forced off.
	 */
	protected void revalidate() {
		if(canEnabled()){
			Components.enable(component, lastProperty);
		}
		else{
			disableComponent();
		}
	}
	
	/**
	 * With no rules, enabling is always allowed.
	 */
	private boolean canEnabled() {
		for (EnableRule enableRule : enableRules) {
			if(! enableRule.canEnable()){
				return false;
			}
		}
		return true;
	}
	
	public Object getComponent() {
		return component;
	}
	
	/**
	 * At most one rule per class. A rule whose class is a subclass of an existing rule's class is
	 * also ignored.
	 */
	public void addEnableRule(EnableRule enableRule){
		if(getEnableRule(enableRule.getClass()) == null){
			enableRules.add(enableRule);
		}
	}
	
	public void removeEnableRule(Class<? extends EnableRule> clazz){
		EnableRule enableRule = getEnableRule(clazz);
		if(enableRule != null){
			enableRules.remove(enableRule);
		}
	}
	
	private EnableRule getEnableRule(Class<? extends EnableRule> clazz){
		for (EnableRule enableRule : enableRules) {
			// Matches a stored rule whose class equals clazz or is a superclass of it. Removing by
			// a subclass therefore removes the superclass rule.
			if(enableRule.getClass().isAssignableFrom(clazz)){
				return enableRule;
			}
		}
		return null;
	}

	protected List<EnableRule> getEnableRules() {
		return enableRules;
	}
}
