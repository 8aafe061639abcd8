/*
 * Combines a LookupDefinition with the LookupExecutor that runs it and an optional
 * NewRecordLauncher. Listing and initializing delegate to the executor, and the other calls pass
 * through to the definition.
 */
package com.belrifen.lookup;

import java.io.Serializable;
import java.util.List;

/**
 * Classe para agrupar a definicao do lookup
 */
public class Lookup {
	
	private LookupDefinition definition;
	private LookupExecutor service;
	private NewRecordLauncher launcher;
	

	public Lookup(LookupDefinition definition){
		this.definition = definition;
	}

	/**
	 * The definition must declare a parameter with this name; the parameter stores the value.
	 */
	public void setParameter(String name,Object value) {
		definition.getParameter(name).setValue(value);
	}
	
	/**
	 * UI tem que setar a implementacao
	 * @param service
	 */
	public void setService(LookupExecutor service) {
		this.service = service; 
	}

	public void setLauncher(NewRecordLauncher launcher) {
		this.launcher = launcher;
	}
	
	/**
	 * Runs the definition through the executor, then applies the definition's own filter when one
	 * is set. setService must be called first, and any failure is rethrown unchecked with the same
	 * message.
	 */
	public List list() {
		try {
			List result = (List) service.execute(definition);
			if (definition.hasFilterDefined()){
				result = definition.filter(result);
			}
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(),e);
		}		 
	}
	/**
	 * Loads the record with the given id through the executor, with the same unchecked wrapping as
	 * list.
	 */
	public Object initialize(Serializable id){
		try{
			return service.initialize(definition, id);
		}catch (Exception e) {
			throw new RuntimeException(e.getMessage(),e);
		}	
	}
 
	public Object getBean() {
		return definition.getBean();
	}
	
	public LookupView getView(){
		return definition.getView();
	}

	public void setInitializer(LookupInitializer<?> lookupInitializer) {
		definition.setInitializer(lookupInitializer);
	}
	
	public NewRecordLauncher getLauncher() {
		return launcher;
	}

	public int getMaxResults() {
		return definition.getMaxResults();
	}

	public void setMaxResults(int max) {
		definition.setMaxResults(max);
	}
	public LookupDefinition getDefinition() {
		return definition;
	}
}
