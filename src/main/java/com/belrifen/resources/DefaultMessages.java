/*
 * Maps message keys to localized text from one resource bundle and fills %s placeholders in order.
 * Every key constant holds its own name, so when the bundle or key is missing, get() returns the
 * key itself as visible text.
 */
package com.belrifen.resources;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

public class DefaultMessages {
	
	public static final String CONFIRM_DELETE = "CONFIRM_DELETE";
	public static final String CONFIRM_CANCEL = "CONFIRM_CANCEL";
	public static final String CONFIRM_UNDO = "CONFIRM_UNDO";
	
	public static final String STATUS_BAR_FORM_QUERY = "STATUS_BAR_FORM_QUERY";
	public static final String STATUS_BAR_FORM_VIEW = "STATUS_BAR_FORM_VIEW";
	public static final String STATUS_BAR_FORM_INSERT = "STATUS_BAR_FORM_INSERT";
	public static final String STATUS_BAR_FORM_LIST = "STATUS_BAR_FORM_LIST"; 
	public static final String STATUS_BAR_REGISTROS_ENCONTRADOS = "STATUS_BAR_REGISTROS_ENCONTRADOS";
	
	public static final String DIALOG_NAO_HA_REGISTRO_SELECIONADO = "DIALOG_NAO_HA_REGISTRO_SELECIONADO";
	public static final String DIALOG_PARA_EXCLUIR_EH_NECESSARIO_ESTAR_EM_MODO_VIEW = "DIALOG_PARA_EXCLUIR_EH_NECESSARIO_ESTAR_EM_MODO_VIEW";
	public static final String DIALOG_PARA_SALVAR_EH_NECESSARIO_ESTAR_EM_MODO_VIEW = "DIALOG_PARA_SALVAR_EH_NECESSARIO_ESTAR_EM_MODO_VIEW";
	public static final String DIALOG_CAMPO_REQUERIDO = "DIALOG_CAMPO_REQUERIDO";
	public static final String DIALOG_JA_ESTA_INSERINDO = "DIALOG_JA_ESTA_INSERINDO";
	public static final String DIALOG_MODO_DE_PESQUISA = "DIALOG_MODO_DE_PESQUISA";
	public static final String DIALOG_SELECAO_VAZIA = "DIALOG_SELECAO_VAZIA";
	
	public static final String TITLE_ATENCAO = "TITLE_ATENCAO";
	public static final String TITLE_ERRO = "TITLE_ERRO";
	
	public static final String ORDEM_PRODUCAO_ENTREGA_JA_INCLUIDA = "ORDEM_PRODUCAO_ENTREGA_JA_INCLUIDA";
	public static final String ORDEM_INFORMAR_FLUXO = "ORDEM_INFORMAR_FLUXO";
	public static final String ORDEM_INFORMAR_SAIDAS = "ORDEM_INFORMAR_SAIDAS";
	
	public static String formatMessage(String message, String... parameters){
		String parsed = new String(message);
		for(int x = 0; x < parameters.length; x++){
			// Each pass replaces only the leftmost remaining %s, and quoteReplacement makes $ and
			// \ in a parameter literal: ("Order %s of %s", "3", "5") gives "Order 3 of 5". Extra
			// parameters change nothing, and missing ones leave %s in place.
			parsed = parsed.replaceFirst("%s", Matcher.quoteReplacement(parameters[x]));
		}
		// the formatted message always ends with a line break
		return parsed + "\n";
	}

	public static String get(String messageId){
		try{
			// Uses the default locale; a missing bundle or key throws MissingResourceException,
			// which is caught so the key comes back as text.
			ResourceBundle bundle = ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara");
			return bundle.getString(messageId);
		}catch(RuntimeException e){
			return messageId;
		}
	}
	
	public static ResourceBundle getResource(){
		// Same lookup for the JVM's default locale.
		return getResource(Locale.getDefault());
	}
	
	public static ResourceBundle getResource(Locale locale){
	    try{
	        return ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale);
	    }catch(RuntimeException e){
	        // Unlike get(), a missing bundle yields null, so callers must check for it.
	        return null;
	    }
	}

	public static String get(String messageId, Locale locale){
		try{
			// Same as get(messageId) but for the given locale, with the same fallback to the key.
			ResourceBundle bundle = ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale);
			return bundle.getString(messageId);
		}catch(RuntimeException e){
			return messageId;
		}
	}
}
