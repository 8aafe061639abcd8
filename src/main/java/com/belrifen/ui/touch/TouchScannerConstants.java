/*
 * Pairs each scanner entity with a two-letter code. get searches values() in order for an equal
 * key and returns null when none matches, a null code included.
 */
package com.belrifen.ui.touch;

public enum TouchScannerConstants {

	VOLUME("VO"),
	INVENTARIO("IE"),
	MESA_CLASSIFICACAO("MC"),
	CLASSIFICADOR("FU"),
	MODELO_CLASSIFICACAO("MO"), 
	FORNECEDOR("FO"),
	UNIDADE_MEDIDA("UM");
	
	private final String key;
	
	private TouchScannerConstants(String key){
		this.key = key;
	}
	
	public String getKey(){
		return this.key;
	}
	
	public static TouchScannerConstants get(String key){
		for (TouchScannerConstants scannerConstant : values()) {
			if(scannerConstant.getKey().equals(key))
				return scannerConstant;
		}
		return null;
	}
}
