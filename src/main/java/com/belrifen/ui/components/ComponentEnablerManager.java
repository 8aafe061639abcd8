package com.belrifen.ui.components;

import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Classe para gerenciamento de habilitação de vários componentes.
 * 
 * 
 */
public class ComponentEnablerManager {

	protected Set<ComponentEnableController> componentsEnableController = new HashSet<ComponentEnableController>();

	public void addComponents(JComponent ... components) {

		for (JComponent component : components) {

			// Reuses the controller of a component already managed, so adding it twice neither
			// duplicates it nor drops its rules.
			ComponentEnableController controller = getController(component);
			componentsEnableController.add(controller);
		}
	}

	/**
	 * Recalcula todos componentes que devem ser habilitados de acordo com suas
	 * regras
	 * 
	 */
	public void revalidate() {

		for (ComponentEnableController controller : componentsEnableController) {

			controller.revalidate();

		}
	}

	/**
	 * Adiciona uma regra de habilitação a todos os componentes gerenciados.
	 * 
	 * @param enableRule
	 *            Regra a ser adicionada.
	 */
	public void addEnableRule(EnableRule enableRule) {

		// Only controllers already managed receive the rule. Components added later start without
		// it. Nothing is revalidated here, so call revalidate() afterwards.
		for (ComponentEnableController controller : componentsEnableController) {

			controller.addEnableRule(enableRule);
		}
	}

	/**
	 * Remove uma regra de habilitação de componente.
	 * 
	 * @param clazz
	 *            Classe da regra.
	 */
	public void removeRule(Class<? extends EnableRule> clazz) {

		for (ComponentEnableController controller : componentsEnableController) {

			controller.removeEnableRule(clazz);
		}

		// Revalidates at once so the components drop the effect of the removed rule.
		revalidate();
	}

	/**
	 * Retorna o controlador já existente do componente ou cria um novo.
	 */
	private ComponentEnableController getController(JComponent component) {

		for (ComponentEnableController controller : componentsEnableController) {

			if (controller.getComponent().equals(component))
				return controller;
		}

		return new ComponentEnableController(component);
	}

}
