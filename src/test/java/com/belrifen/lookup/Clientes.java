/*
 * Supplies an in-memory client lookup for the lookup tests: a Cliente bean, a definition holding
 * an identifier and a filter parameter with a three-column view, and an Executor that answers both
 * the list query and the load of one record from a fixed list. lookup() wires a fresh Definicao
 * and Executor into a Lookup, so each call starts with its own parameter values. The executor
 * reads the parameters back from the definition it is passed, so whatever the lookup set on them
 * decides which rows come back.
 */
package com.belrifen.lookup;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The caller's part of a client lookup, as a program supplies it: the record bean, the definition,
 * its view and an executor over a list in memory. Rows are {codigo, nome, cidade}.
 */
public class Clientes {

	public static class Cliente {
		private final PropertyChangeSupport support = new PropertyChangeSupport(this);
		@LookupFilter(maxLenght = 5)
		private Integer codigo;
		@LookupProperty(maxLenght = 40)
		private String nome;
		private String cidade;

		public Cliente() {
		}

		Cliente(Integer codigo, String nome, String cidade) {
			this.codigo = codigo;
			this.nome = nome;
			this.cidade = cidade;
		}

		public Integer getCodigo() { return codigo; }
		/**
		 * The old value is evaluated before the assignment inside the argument list, so listeners
		 * receive both old and new; PropertyChangeSupport fires nothing when the two are equal and
		 * non-null.
		 */
		public void setCodigo(Integer codigo) { support.firePropertyChange("codigo", this.codigo, this.codigo = codigo); }
		public String getNome() { return nome; }
		public void setNome(String nome) { support.firePropertyChange("nome", this.nome, this.nome = nome); }
		public String getCidade() { return cidade; }
		public void setCidade(String cidade) { support.firePropertyChange("cidade", this.cidade, this.cidade = cidade); }
		public void addPropertyChangeListener(PropertyChangeListener l) { support.addPropertyChangeListener(l); }
		public void removePropertyChangeListener(PropertyChangeListener l) { support.removePropertyChangeListener(l); }
		/**
		 * The tests' list assertions such as "[ANA, JOANA]" and the display text "ANA, JOANA, "
		 * rely on this returning the name.
		 */
		public String toString() { return nome; }
	}

	static class Visao extends AbstractLookupView {
		public int getColumnCount() { return 3; }
		public Object getValue(Object row, int column) {
			Object[] values = (Object[]) row;
			// Indexes past the row array give null instead of an exception.
			return column < values.length ? values[column] : null;
		}
	}

	static class Definicao extends AbstractLookupDefinition<Cliente> {
		/**
		 * Created once and returned by every getParameters call, so values set on these objects
		 * stay until they are changed.
		 */
		private final LookupParameter[] parameters = { new LookupParameter(PARAMETER_IDENTIFIER), new LookupParameter(PARAMETER_FILTER) };
		private final LookupView view = new Visao();
		public String getQuery() { return "select codigo, nome, cidade from cliente"; }
		public LookupParameter[] getParameters() { return parameters; }
		public LookupView getView() { return view; }
		public String getName() { return "clientes"; }
		/**
		 * A new, empty bean on each call.
		 */
		public Cliente getBean() { return new Cliente(); }
	}

	/** A typed code matches every code it starts; the filter is a LIKE pattern on the name. */
	static class Executor implements LookupExecutor {
		private final List<Cliente> clientes;

		Executor(List<Cliente> clientes) {
			this.clientes = clientes;
		}

		public Object execute(Object params) {
			LookupDefinition definition = (LookupDefinition) params;
			Object code = definition.getParameter(LookupDefinition.PARAMETER_IDENTIFIER).getValue();
			Object filter = definition.getParameter(LookupDefinition.PARAMETER_FILTER).getValue();
			List<Object[]> rows = new ArrayList<>();
			for (Cliente c : clientes) {
				// A typed code is a string prefix test: "1" matches codes 1 and 10, "2" only 2,
				// "7" none. With no code, "%JO%" becomes the regex ".*JO.*", which must match the
				// whole name, so only JOANA passes; with neither code nor filter every row passes.
				boolean match = code != null ? c.getCodigo().toString().startsWith(code.toString())
						: filter == null || c.getNome().matches(filter.toString().replace("%", ".*"));
				// Matches past getMaxResults are dropped, but the loop still visits every client.
				if (match && rows.size() < definition.getMaxResults()) rows.add(new Object[] { c.getCodigo(), c.getNome(), c.getCidade() });
			}
			return rows;
		}

		public Object initialize(Object definition, Serializable codigo) {
			for (Cliente c : clientes) {
				// Compares with Integer.equals, so the code must arrive as an equal Integer; the
				// match comes back as a new Cliente rather than the listed one, and null when
				// nothing matches.
				if (c.getCodigo().equals(codigo)) return new Cliente(c.getCodigo(), c.getNome(), c.getCidade());
			}
			return null;
		}
	}

	/** 1 ANA and 3 JOANA live in RECIFE, 2 BRUNO and 10 CARLA in NATAL. */
	static Lookup lookup() {
		// Every call builds a new definition and executor over the same four clients, so tests
		// never share a lookup.
		Lookup lookup = new Lookup(new Definicao());
		lookup.setService(new Executor(Arrays.asList(new Cliente(1, "ANA", "RECIFE"), new Cliente(2, "BRUNO", "NATAL"),
				new Cliente(3, "JOANA", "RECIFE"), new Cliente(10, "CARLA", "NATAL"))));
		return lookup;
	}
}
