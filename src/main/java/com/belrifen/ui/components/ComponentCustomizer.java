/*
 * Fills an enum-backed combo box. EnumDomain.NULL comes first, then the constants of the main enum
 * class, then those of the extra one. They become a new ComboBoxAdapter whose selection goes
 * through ComponentFactory.DomainValueModel over the given model, and it replaces the box's
 * existing model.
 */
package com.belrifen.ui.components;

import com.jgoodies.binding.adapter.ComboBoxAdapter;
import com.jgoodies.binding.value.ValueModel;
import com.belrifen.domain.EnumDomain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Classe que faz a customizacao dos componentes.
 * 
 */
public class ComponentCustomizer {
	
	public static void customize(JComboBox<?> comboBox, ValueModel model, 
			Class<? extends EnumDomain> classEnumDomain, 
			Class<? extends EnumDomain> classEnumDomainExtra){
		
		List<EnumDomain> enumDomains = new ArrayList<>();
		enumDomains.add(EnumDomain.NULL);
		enumDomains.addAll(Arrays.asList(classEnumDomain.getEnumConstants()));
		enumDomains.addAll(Arrays.asList(classEnumDomainExtra.getEnumConstants()));
		
		ComboBoxAdapter<?> newComboBoxModel = new ComboBoxAdapter(enumDomains.toArray(new EnumDomain[0])
				, new ComponentFactory.DomainValueModel(model, EnumDomain.NULL));
		comboBox.setModel(newComboBoxModel);
	}
	
}
