/*
 * Screen metadata with no customization: every list getter returns an empty immutable list and
 * hasCustomMetadata reports false. Only the screen class name given to the constructor is kept,
 * and it stays null with the no-argument constructor.
 */
package com.belrifen.customization.client;

import com.belrifen.ActionProxyInterface;

import java.util.Collections;
import java.util.List;

public class NullScreenMetadata implements ScreenMetadataInterface {

	private String className;
	
	public NullScreenMetadata() {
		super();
	}
	
	public NullScreenMetadata(String className) {
		this.className = className;
	}

	@Override
	public List<InitListenerInterface> getInitListenersInterfaces() {
		return Collections.emptyList();
	}

	@Override
	public List<CustomizedStateListenerInterface> getCustomizedStateListenersInterfaces() {
		return Collections.emptyList();
	}

	@Override
	public List<ActionProxyInterface> getActionsProxyInterfaces() {
		return Collections.emptyList();
	}
	
	@Override
	public List<ComponentCustomizedInterface> getComponentsCustomizedInterface() {
		return Collections.emptyList();
	}
	
	@Override
	public String getScreenClassName() {
		return className;
	}

	@Override
	public Boolean hasCustomMetadata() {
		return Boolean.FALSE;
	}
}
