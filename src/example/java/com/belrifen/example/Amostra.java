package com.belrifen.example;

import com.jgoodies.binding.beans.Model;

/**
 * The bean behind the form's fields: the text and the minimum value searched for.
 */
public class Amostra extends Model {
	private String texto;
	private Double valor;

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		String old = this.texto;
		this.texto = texto;
		firePropertyChange("texto", old, texto);
	}

	public Double getValor() {
		return valor;
	}

	public void setValor(Double valor) {
		Double old = this.valor;
		this.valor = valor;
		firePropertyChange("valor", old, valor);
	}
}
