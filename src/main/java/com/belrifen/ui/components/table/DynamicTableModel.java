/*
 * Builds a Swing table model whose columns are derived from the current rows rather than fixed in
 * advance. A nested builder collects column definitions, and each definition turns the row list
 * into one or more Column objects. recalculateColumns flattens these into a cached list, in
 * definition order. Simple definitions give one column each. Nested definitions repeat a group of
 * columns once per position in the longest per-row list, and cross definitions give one column per
 * distinct item description found across all rows. setData clears the cache so columns are rebuilt
 * lazily on the next query, and titleColumnsDefinition groups adjacent columns under shared header
 * titles.
 */
package com.belrifen.ui.components.table;

import com.belrifen.ui.components.DefaultTable;
import com.belrifen.ui.components.TablePane;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Classe que permite definir colunas dinamicas para uma JTable
 * 
 * Ex: 
 * <code>
 * 		DynamicTableModel<TableCrossView> tableModel = DynamicTableModel.DynamicTableDefinition.createFor(TableCrossView.class)
 *				.addColumn("Description", v -> v.getDescription())
 *				.addCrossColumn(v -> v.getItems(), CrossView.class,
 *						i -> i.getDescription(),
 *						i -> i.getValor())
 *				.addColumn("Valor", v -> v.getValue1())
 *				.build();
 *		DefaultTable table = new DefaultTable(tableModel);
 *		tableModel.setData(Arrays.asList(new TableCrossView(new CrossView("A", 1d)), 
 *										 new TableCrossView(new CrossView("A", 2d), new CrossView("B", 1d)), 
 *										 new TableCrossView(new CrossView("B", 1d), new CrossView("C", 1d))));
 *		TablePane tp = new TablePane(table);
 *		TableHeaderTitleComponent.install(tp).with(table, tableModel);
 *		JOptionPane.showMessageDialog(null, tp);  
 * </code>
 */
public class DynamicTableModel<T> extends AbstractTableModel  implements TableHeaderTitleInterface{
	/**
	 * Rows shown by the table; null means no rows and, after a rebuild, no columns.
	 */
	private List<T> data;
	/**
	 * Flattened columns built from data; null marks the cache as stale so the next rebuilding call
	 * recreates it.
	 */
	private List<Column> cachedColumn;
	/**
	 * Definitions in the order they were added; this is the same list object the builder holds,
	 * not a copy.
	 */
	private List<ColumnDefinition> columnDefinitions;
	
	private DynamicTableModel(List<ColumnDefinition> columnDefinitions){
		this.columnDefinitions = columnDefinitions;
	}
	
	@Override
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}
	
	@Override
	public String getColumnName(int column) {
		// Reads the cache without rebuilding it, so it expects getColumnCount or another
		// rebuilding method to have run since setData.
		return cachedColumn.get(column).getName();
	}
	
	@Override
	public int getColumnCount() {
		// Column count depends on the data, so the cache is rebuilt here if setData cleared it.
		recalculateColumns();
		return cachedColumn.size();
	}
	
	/**
	 * Builds the cache only when it is null. With no data the cache becomes an empty list and
	 * stays empty until setData resets it, so queries made before data arrives see zero columns.
	 * Synchronized so that two callers cannot both build into the same list.
	 */
	private synchronized void recalculateColumns(){
		if(cachedColumn == null){
			this.cachedColumn = new ArrayList<>();
			if(data != null && columnDefinitions!=null){
				// A definition may expand into several columns, and each group is appended in
				// definition order. In the sample, Description comes first, then the cross columns
				// A, B, C, then Valor.
				columnDefinitions.forEach(definition -> cachedColumn.addAll(Arrays.asList(definition.toColumns(data))));
			}
		}
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		recalculateColumns();
		// Column objects are shared by all rows; each one extracts its cell from whatever row
		// object it is handed.
		final T row = data.get(rowIndex);
		return cachedColumn.get(columnIndex).getValue(row);
	}
	
	/**
	 * Groups runs of adjacent columns with equal header names into title spans, treating a null
	 * header as the empty string. For headers [null, X, X, null] the loop yields "" over 0..0, X
	 * over 1..2 and "" over 3..3. With no columns the result is an empty list.
	 */
	@Override
	public List<TitleColumnDefinition> titleColumnsDefinition() {

		recalculateColumns();
		final List<TitleColumnDefinition> titleColumnDefinitions = new ArrayList<>();
		String lastHeader = null;
		int lastIndex = -1;

		for (int i = 0; i < cachedColumn.size(); i++) {
			Column column = cachedColumn.get(i);
			String headerName = column.getHeaderName();

			// A new run starts on the first column or when the header changes; the previous run,
			// if any, is closed at i - 1.
			if (lastHeader == null || !lastHeader.equals(headerName == null ? "" : headerName)) {

				if (lastIndex >= 0) {
					titleColumnDefinitions.add(TitleColumnDefinition.create(lastHeader).groupIndex(lastIndex, i - 1));
				}

				// lastHeader is null only on the first pass, where i is already 0.
				if (lastHeader == null) {
					lastIndex = 0;
				} else {
					lastIndex = i;
				}

				lastHeader = headerName == null ? "" : headerName;
			}
			// The last column always closes the open run, whether or not it just started a new
			// one.
			if (i == cachedColumn.size() - 1) {
				titleColumnDefinitions.add(TitleColumnDefinition.create(lastHeader).groupIndex(lastIndex, i));
			}

		}

		return titleColumnDefinitions;
	}
	
	/**
	 * Replacing the rows invalidates the columns, because nested and cross definitions derive
	 * their columns from the data.
	 */
	public void setData(List<T> data){
		this.data = data;
		this.cachedColumn = null;
		// A structure change, rather than a data change, makes the table reload the column count,
		// names and classes from the rebuilt cache.
		fireTableStructureChanged();
	}
	
	/**
	 * Fluent builder collecting column definitions for rows of type C; each add method appends one
	 * definition and returns the same builder.
	 */
	public static class DynamicTableDefinition<C>{
		/**
		 * The class argument only fixes the type parameter and is not stored.
		 */
		public static <T> DynamicTableDefinition<T> createFor(Class<T> cls){
			return new DynamicTableDefinition<T>();
		}
		/**
		 * The model from build keeps this list itself, so definitions added afterwards also reach
		 * it on its next column rebuild.
		 */
		private List<ColumnDefinition> columnDefinitions = new ArrayList<>();
		
		public DynamicTableDefinition<C> addColumn(String columnName, Function<C, Object> executor){
			return addColumn(null, columnName, executor, null);
		}
		public DynamicTableDefinition<C> addColumn(String columnName, Function<C, Object> executor, Class<?> columnType){
			return addColumn(null, columnName, executor, columnType);
		}
		/**
		 * headerName is the optional title that titleColumnsDefinition shows above a group of
		 * columns. A null columnType lets getColumnClass fall back to the default class.
		 */
		public DynamicTableDefinition<C> addColumn(String headerName, String columnName, Function<C, Object> executor, Class<?> columnType){
			columnDefinitions.add(new SimpleColumnDefinition(headerName, columnName, (Function<? super Object, Object>) executor, columnType));
			return this;
		}
		
		public DynamicTableDefinition<C> addColumn(Function<C, Object> executor, DynamicTableDefinition<?> dynamic){
			return addColumn(null, executor, dynamic);
		}
		/**
		 * Adds columns repeated once per element of the list the executor returns for each row,
		 * built from the simple columns of the nested builder. The nested builder may not itself
		 * contain nested definitions.
		 */
		public DynamicTableDefinition<C> addColumn(String headerName, Function<C, Object> executor, DynamicTableDefinition<?> dynamic){
			columnDefinitions.add(new DynamicColumnDefinition(headerName, (Function<Object, Object>) executor, dynamic));
			return this;
		}
		
		/**
		 * Adds one column per distinct description among the items in each row's list. cls only
		 * fixes the item type for the getters. Without a key getter, columns keep the order in
		 * which descriptions are first seen.
		 */
		public <I> DynamicTableDefinition<C> addCrossColumn(Function<C, List<?>> executor,  Class<I> cls, 
																Function<I, String> getterDescription, Function<I, Object> getterValue){
			return addCrossColumn(null, executor, cls, getterDescription, getterValue);
		}
		
		public <I> DynamicTableDefinition<C> addCrossColumn(String headerName, Function<C, List<?>> executor,  Class<I> cls, 
																Function<I, String> getterDescription, Function<I, Object> getterValue){
			columnDefinitions.add(new DynamicCrossColumnDefinition(headerName, (Function<Object, List<?>>) executor,
																		 (Function<Object, String>) getterDescription, 
																		 (Function<Object, Object>) getterValue));
			return this;
		}
		
		/**
		 * In this variant a column is identified by its description together with the key from
		 * comparableKeyGetter. Columns are sorted by that key, and columnType sets the column
		 * class.
		 */
		public <I> DynamicTableDefinition<C> addCrossColumn(String headerName, Function<C, List<?>> executor,  Class<I> cls, 
																Function<I, String> getterDescription, Function<I, Object> getterValue, 
																Function<I,Comparable<?>> comparableKeyGetter, Class<?> columnType){
			columnDefinitions.add(new DynamicCrossColumnDefinition(headerName, (Function<Object, List<?>>) executor,
																		 (Function<Object, String>) getterDescription, 
																		 (Function<Object, Object>) getterValue, 
																		 (Function<Object,Comparable<?>>) comparableKeyGetter, 
																		 columnType));
			return this;
		}
		
		public DynamicTableModel<C> build(){
			return new DynamicTableModel<>(columnDefinitions);
		}
		
	}
	
	/**
	 * One displayed column: a name, an optional group header, an optional type, and a way to read
	 * its cell from a row.
	 */
	interface Column{
		Object getValue(Object row);
		String getName();
		String getHeaderName();
		Class<?> getColumnType();
	}
	
	/**
	 * Expands into concrete columns given all current rows; called on every cache rebuild.
	 */
	interface ColumnDefinition{
		Column[] toColumns(List<?> data);
		
	}
	
	/**
	 * Column for a fixed position inside each row's nested list; it reads that element with the
	 * inner simple column.
	 */
	static class DynamicColumn implements Column{
		private String columnName;
		private int position;
		private Column realColumn;
		private Function<Object, Object> executor;
		private String headerName;
		private Class<?> columnType;
		
		DynamicColumn(String headerName, String columnName, int position, Function<Object, Object> executor,Column realColumn, Class<?> columnType){
			this.headerName = headerName;
			this.columnName = columnName;
			this.position = position;
			this.executor = executor;
			this.realColumn = realColumn;
			this.columnType = columnType;
		}

		@Override
		public Object getValue(Object row) {
			// Non-list results, including null, and lists too short for this position give an
			// empty cell. For a two-element list at position 2, size - 1 >= 2 is false, so the
			// method returns null.
			Object result = executor.apply(row);
			List<?> newData = result instanceof List ? (List<?>)result : null; 
			if(newData!=null&&newData.size()-1>=position){
				return realColumn.getValue(newData.get(position));
			}
			return null;
		}

		@Override
		public String getName() {
			return columnName;
		}

		@Override
		public String getHeaderName() {
			return headerName;
		}

		@Override
		public Class<?> getColumnType() {
			return columnType;
		}
	}
	
	/**
	 * Column bound to one item description, and to one key when a key getter is set; it searches
	 * each row's item list for a matching item. Its compareTo orders columns by key when the
	 * definition sorts them.
	 */
	static class DynamicCrossColumn implements Column, Comparable<DynamicCrossColumn>{
		private String headerName;
		private String columnName;
		private Comparable comparableKey;
		private Function<Object, Object> getterValue;
		private Function<Object, String> getterDescription;
		private Function<Object, Comparable<?>> comparableKeyGetter;
		private Function<Object, List<?>> executor;
		private Class<?> columnType;
		
		DynamicCrossColumn(String headerName, String columnName, Function<Object, List<?>> executor, 
				Function<Object, String> getterDescription, Function<Object, Object> getterValue, Comparable comparableKey,
				Function<Object, Comparable<?>> comparableKeyGetter, Class<?> columnType){
			this.headerName = headerName;
			this.columnName = columnName;
			this.executor = executor; 
			this.getterDescription = getterDescription;
			this.getterValue = getterValue;
			this.comparableKey = comparableKey;
			this.comparableKeyGetter = comparableKeyGetter;
			this.columnType = columnType;
		}
		
		public Comparable<?> getComparableKey(){
			return comparableKey;
		}
		
		@Override
		public Object getValue(Object row) {
			List<?> list = executor.apply(row);
			// The first item whose description (and key, when a key getter is set) matches wins, so
			// duplicates in a row show only the first value.
			for(Object object : list){
				String columnDescription = getterDescription.apply(object);
				if(columnName.equals(columnDescription) && (comparableKeyGetter == null || Objects.equals(comparableKey, comparableKeyGetter.apply(object)))){
					return getterValue.apply(object);
				}
			}
			
			return null;
		}

		@Override
		public String getName() {
			return columnName;
		}

		@Override
		public String getHeaderName() {
			return headerName;
		}

		@Override
		public int compareTo(DynamicCrossColumn o) {
			// A null key compares equal to everything, so keyless columns stay in the encounter
			// order kept by the stable sorted() on an ordered stream.
			if(comparableKey == null) return 0;
			return comparableKey.compareTo(o.getComparableKey());
		}
		@Override
		public Class<?> getColumnType() {
			return columnType;
		}
	}
	
	/**
	 * A single fixed column that serves as its own definition and expands only to itself.
	 */
	static class SimpleColumnDefinition implements ColumnDefinition, Column{
		private Function<Object, Object> executor;
		private String name;
		private String headerName;
		private Class<?> columnType;
		SimpleColumnDefinition(String headerName, String name, Function<? super Object, Object> executor, Class<?> columnType){
			this.headerName = headerName;
			this.name = name;
			this.executor = (Function<Object, Object>) executor;
			this.columnType = columnType;
		}
		
		public Object getValue(Object row){
			return executor.apply(row);
		}
		public String getName(){
			return name;
		}
		public Column[] toColumns(List<?> data){
			return new Column[]{this};
		}
		@Override
		public String getHeaderName() {
			return headerName;
		}
		@Override
		public Class<?> getColumnType() {
			return columnType;
		}
		
	}
	
	/**
	 * Repeats the columns of a nested builder once for each index of the lists returned per row.
	 */
	static class DynamicColumnDefinition<TYPE> implements ColumnDefinition{
		private Function<Object, Object> executor;
		private DynamicTableDefinition<?> dynamic;
		private String headerName;
		
		DynamicColumnDefinition(String headerName, Function<Object, Object> executor, DynamicTableDefinition<TYPE> dynamic){
			validate(dynamic);
			this.headerName = headerName;
			this.executor = executor;
			this.dynamic = dynamic;
		}

		/**
		 * Rejects nested definitions inside the nested builder; toColumns casts each inner
		 * definition to SimpleColumnDefinition.
		 */
		private void validate(DynamicTableDefinition<TYPE> dynamic){
			for(ColumnDefinition def : dynamic.columnDefinitions){
				if(def instanceof DynamicColumnDefinition){
					throw new IllegalArgumentException("Nesting dynamic defintions is not allowed");
				}
			}
		}
		
		public Column[] toColumns(List<?> data){
			// The repetition count is the length of the longest list among all rows, with non-list
			// results counting as zero. For list sizes 0, 2 and 3 it is 3, and with no rows it is
			// 0.
			int maxRepetitions = data.stream().mapToInt(v -> {
				Object result = executor.apply(v);
				List<?> newData = result instanceof List ? (List<?>)result : Collections.emptyList();
				return newData.size();
			}).max().orElse(0);
			// Columns are grouped by index: with inner definitions a and b and 3 repetitions, the
			// order is a0, b0, a1, b1, a2, b2, all under the outer header name.
			return IntStream.range(0, maxRepetitions).mapToObj(i -> {
				List<Column> columns = new ArrayList<>();
				dynamic.columnDefinitions.forEach(def -> {
					SimpleColumnDefinition sdef = (SimpleColumnDefinition)def;
					columns.add(new DynamicColumn(headerName, sdef.name, i, executor, sdef.toColumns(data)[0], sdef.columnType));
				});
				return columns;
			}).flatMap(l -> l.stream()).toArray(Column[]::new);
		}
		
		
		
	}
	
	/**
	 * Produces one column for each distinct item found across all rows.
	 */
	static class DynamicCrossColumnDefinition<TYPE> implements ColumnDefinition{
		private String headerName;
		private Function<Object, Object> getterValue;
		private Function<Object, String> getterDescription;
		private Function<Object, List<?>> executor;
		private Function<Object, Comparable<?>> comparableKeyGetter;
		private Class<?> columnType;
		
		DynamicCrossColumnDefinition(String headerName, Function<Object, List<?>> executor, Function<Object, String> getterDescription, 
				Function<Object, Object> getterValue){
			this(headerName, executor, getterDescription, getterValue, null, null);
		}
		
		DynamicCrossColumnDefinition(String headerName, Function<Object, List<?>> executor, Function<Object, String> getterDescription
				, Function<Object, Object> getterValue
				, Function<Object,Comparable<?>> comparableKeyGetter
				, Class<?> columnType){
			
			this.executor = executor;
			this.getterDescription = getterDescription;
			this.getterValue = getterValue;
			this.headerName = headerName;
			this.comparableKeyGetter = comparableKeyGetter;
			this.columnType = columnType;
			
		}
		
		public Column[] toColumns(List<?> data){
			// Flattens every row's items, keeps distinct description/key pairs through
			// ColumnDescriptionComparable equality, and sorts them by key. In the sample, the
			// items A, A, B, B, C become the three columns A, B and C.
			return data.stream().map(v -> executor.apply(v))
								.flatMap(l -> l.stream())
								.map(v -> new ColumnDescriptionComparable(getterDescription.apply(v), comparableKeyGetter!=null ? comparableKeyGetter.apply(v) : null))
								.distinct()
								.map(desc -> new DynamicCrossColumn(headerName, desc.description, executor, getterDescription, getterValue, desc.comparable, comparableKeyGetter, columnType))
								.sorted()
								.toArray(Column[]::new);
		}
		
	}

	
	/**
	 * Deduplication key for cross columns: equality and hashing combine the description with the
	 * optional key. The description must be non-null.
	 */
	static class ColumnDescriptionComparable{
		protected String description;
		protected Comparable comparable;

		public ColumnDescriptionComparable(String description, Comparable comparable) {
			super();
			this.description = description;
			this.comparable = comparable;
		}
		
		/**
		 * Two instances match when their descriptions are equal and their keys are equal, and two
		 * null keys also count as equal.
		 */
		public boolean equals(Object obj){
			if(obj instanceof ColumnDescriptionComparable){
				boolean descriptionEquals = description.equals(((ColumnDescriptionComparable)obj).description);
				
				if(descriptionEquals){
					if(comparable!=null){
						return comparable.equals(((ColumnDescriptionComparable) obj).comparable);
					}
					if(((ColumnDescriptionComparable)obj).comparable!=null){
						return ((ColumnDescriptionComparable)obj).comparable.equals(comparable);
					}
					
				}
				
				return descriptionEquals;
			}else{
				return super.equals(obj);
			}
		}
		
		public int hashCode(){
			// Matches equals: an equal description and an equal key give equal concatenated
			// strings and therefore equal hashes.
			return comparable== null ? description.hashCode() : description.concat(comparable.toString()).hashCode();
		}
		
		public String toString(){
			return comparable == null ? description :description +comparable ;
		}
	}
	
	/**
	 * Shows the class comment's sample in a dialog. The columns are Description, A, B, C and
	 * Valor, and the first row fills only A with 1.0.
	 */
	public static void main(String[] args) {
		
		DynamicTableModel<TableCrossView> tableModel = DynamicTableDefinition.createFor(TableCrossView.class)
				.addColumn("Description", v -> v.getDescription())
				.addCrossColumn(v -> v.getItems(), CrossView.class, 
						i -> i.getDescription(), 
						i -> i.getValor())
				.addColumn("Valor", v -> v.getValue1()).build();
		
		DefaultTable queryTable = new DefaultTable(tableModel);
		tableModel.setData(Arrays.asList(new TableCrossView(new CrossView("A", 1d)), 
										 new TableCrossView(new CrossView("A", 2d), new CrossView("B", 1d)), 
										 new TableCrossView(new CrossView("B", 1d), new CrossView("C", 1d))));
		TablePane tp = new TablePane(queryTable);
		TableHeaderTitleComponent.install(tp).with(queryTable, tableModel);
		JOptionPane.showMessageDialog(null, tp);
							
	}
	
	/**
	 * Sample row type for nested columns; getItems returns count DynamicView elements, or null
	 * when count is 0.
	 */
	public static class TableView{
		private int count;
		TableView(int count){
			this.count = count;
		}
		public Integer getValue1(){
			return 1;
		}
		public String getDescription(){
			return "Table";
		}
		
		public List<DynamicView> getItems(){
			if(count==0) return null;
			return IntStream.range(0, count).mapToObj(i -> new DynamicView()).collect(Collectors.toList());
		}
	}
	
	public static class DynamicView{
		public String getDescription(){
			return "Dynamic";
		}
		public Double getValue(){
			return 2d;
		}
	}
	
	/**
	 * Sample row type for cross columns, holding its CrossView items as a fixed-size list.
	 */
	public static class TableCrossView{
		private List<CrossView> items;
		TableCrossView(CrossView...view){
			this.items = Arrays.asList(view);
		}
		public Integer getValue1(){
			return 1;
		}
		public String getDescription(){
			return "Table";
		}
		
		public List<CrossView> getItems(){
			return items;
		}
	}
	
	public static class CrossView{
		private String description;
		private Double valor;
		
		public CrossView(String description, Double valor) {
			super();
			this.description = description;
			this.valor = valor;
		}
		public String getDescription(){
			return description;
		}
		public Double getValor(){
			return valor;
		}
	}

	/**
	 * Returns the row object itself, for callers that need more than the displayed cells.
	 */
	public T getRow(int rowIndex) {
		return data.get(rowIndex);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		recalculateColumns();
		Class<?> columnType = cachedColumn.get(columnIndex).getColumnType();
		return columnType!=null ? columnType : 
					super.getColumnClass(columnIndex);
	}

}
