/*
 * Holds what one form needs from its screen metadata: a customization manager bound back to this
 * controller, fresh component and model repositories, and an action index built on demand.
 * getActionsMap groups the metadata's action proxies by action name the first time it is called
 * and returns the same map afterwards.
 */
package com.belrifen.customization.client;

import com.belrifen.ActionProxyInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controlador de formularios por defecto
 */
public class DefaultFormController implements FormController {

	/**
	 * Metadata
	 */
	private final ScreenMetadataInterface screenMetadata;
	
	/**
	 * Personalizacion
	 */
	private CustomizeManagerImpl customizedManagement;
	
	/**
	 * Repositorio de componentes 
	 */
	private ComponentRepositoryImpl componentRepository;
	
	/**
	 * Orepositorio de modelos
	 */
	private ModelRepositoryImpl modelRepository;

	/**
	 * Lista de acciones
	 */
	private Map<String, List<ActionProxyInterface>> actionsMap;
	
	/**
	 * Constructor
	 * @param screenMetadata
	 */
	public DefaultFormController(ScreenMetadataInterface screenMetadata) {
		super();
		this.screenMetadata = screenMetadata;
		// The manager only stores this controller here and reads the repositories later through
		// the getters, so it does not matter that they are still unset at this point.
		this.customizedManagement = new CustomizeManagerImpl(this);
		this.componentRepository = new ComponentRepositoryImpl();
		this.modelRepository = new ModelRepositoryImpl();
	}
	
	@Override
	public ScreenMetadataInterface getScreenMetadata() {
		return screenMetadata;
	}
	
	@Override
	public Map<String, List<ActionProxyInterface>> getActionsMap() {
		if(actionsMap==null){
			actionsMap = new HashMap<>();
			List<ActionProxyInterface> actionsProxyInterfaces = screenMetadata.getActionsProxyInterfaces();
			for (ActionProxyInterface actionProxyInterface : actionsProxyInterfaces) {
				List<ActionProxyInterface> actionsList = actionsMap.get(actionProxyInterface.getActionName());
				// Example: proxies named save, save, close give save with two entries in metadata
				// order and close with one.
				if(actionsList==null){
					actionsList = new ArrayList<>();
				}
				actionsList.add(actionProxyInterface);
				actionsMap.put(actionProxyInterface.getActionName(), actionsList);
			}
		}
		return actionsMap;
	}
	
	@Override
	public ComponentRepository getComponentRepository() {
		return componentRepository;
	}
	
	@Override
	public ModelRepository getModelRepository() {
		return modelRepository;
	}
	
	@Override
	public CustomizedManagement getCustomizedManagement() {
		return customizedManagement;
	}

}
