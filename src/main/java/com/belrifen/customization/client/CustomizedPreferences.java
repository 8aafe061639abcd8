package com.belrifen.customization.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Aplicador de preferencias
 * <p>
 * Se encarga de aplicar las preferencias de algo a una clase especifica
 * como por ejemplo aplicar una preferencia de una tabla especifica con una indicacion
 * lo que se conviere en que lo facilita la tabla concreta en una forma generica
 * aunque pueda establecer un reconocimiento de tipos (class)
 * evitando dependencias de apis de UI por ejemplo
 * </p>
 * 
 *
 */
public class CustomizedPreferences {

	/**
	 * Instancia unitaria
	 */
	private static CustomizedPreferences instance = new CustomizedPreferences();
	
	/**
	 * Lista de aplicadores
	 */
	private Map<Class<?>, PreferenceApplier<?>> appliers = new HashMap<>();
	
	/**
	 * Obtiene la instancia unitaria
	 */
	public static CustomizedPreferences instance(){
		// Eager singleton whose applier map is a plain HashMap without synchronization.
		return instance;
	}
	
	/**
	 * Aplica una preferencia
	 * @param object
	 */
	public void applyPreference(Object object){
		// Lookup is by exact runtime class, so a subclass of a registered type gets the no-op
		// default. A null object throws NullPointerException.
		getApplier(object.getClass()).apply(object);
	}
	
	/**
	 * Obtiene un aplicador concreto
	 * @param target
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private <T> PreferenceApplier<T> getApplier(Class<?> target){
		if(appliers.containsKey(target)){
			return (PreferenceApplier<T>) appliers.get(target);
		}
		else{
			// An unregistered class falls back to DEFAULT, which does nothing.
			return (PreferenceApplier<T>) PreferenceApplier.DEFAULT;	
		}
	}
	
	/**
	 * Agrega un aplicador sobre un objeto generico
	 * @param target
	 * @param preferenceApplier
	 */
	public <T> void registerApplier(Class<T> target,PreferenceApplier<T> preferenceApplier){
		// One applier per class. Registering again replaces the earlier one.
		appliers.put(target, preferenceApplier);
	}
	
	/**
	 * Elimina un aplicador asociado
	 * @param target
	 */
	public void removeApplier(Class<?> target){
		appliers.remove(target);
	}
	
	/**
	 * Aplicador de preferencia
	 * 
	 *
	 * @param <T>
	 */
	public static interface PreferenceApplier<T>{

		/**
		 * No-op applier used when no class matches.
		 */
		PreferenceApplier<Object> DEFAULT = (e)->{};
		
		/**
		 * Se aplica la preferencia
		 * al objeto destino
		 * @param target
		 */
		void apply(T target);
	}
	
}
