/*
 * Static helpers for Swing tables: they set preferred column widths, assign renderers and editors
 * to single columns or ranges, copy per-class default renderers and editors from one table to
 * another, and scroll to the selected row. Column indexes are positions in the table's column
 * model. The copy helpers read JTable's private per-class maps by reflection, so they depend on
 * those field names being present in the running Swing version.
 */
package com.belrifen.ui.components;

import com.belrifen.util.ReflectionUtils;

import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.reflect.FieldUtils;

public class TableUtil {

	/**
	 * Walks only up to the smaller of the column count and sizes.length, so extra widths are
	 * ignored and extra columns keep their width; e.g. 5 columns with {80, 120} sets only columns
	 * 0 and 1.
	 */
	public static void configureColumns(int [] sizes, JTable table){
		for (int i = 0; i < table.getColumnCount() && i < sizes.length; i++) {
			TableColumn column  = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(sizes[i]);
		}
	}

	public static void configureAllColumnsSize(int size, JTable table){
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column  = table.getColumnModel().getColumn(i);
			column.setPreferredWidth(size);
		}
	}
	
	public static void configureColumnRenderer(JTable table, int columnIndex, TableCellRenderer renderer){
		TableColumn column  = table.getColumnModel().getColumn(columnIndex);
		column.setCellRenderer(renderer);
	}
	
	public static void configureColumnRenderer(JTable table, int []columnsIndexes, TableCellRenderer renderer){
		for(int i : columnsIndexes){
			configureColumnRenderer(table, i, renderer);
		}
	}
	
	/**
	 * Clamps endColumn to the last column, inclusive, so {0, 99} on a 4-column table covers
	 * columns 0 to 3; beginColumn is not clamped, and a begin past the end leaves the loop empty.
	 */
	public static void configureTableRenderer(JTable table, TableCellRenderer renderer, int beginColumn, int endColumn){
		if(endColumn >= table.getColumnCount()) 
			endColumn = table.getColumnCount()-1;
		
		for(int i = beginColumn; i <= endColumn; i++){
			configureColumnRenderer(table, i, renderer);
		}

	}
	
	public static void configureColumnEditor(JTable table, int columnIndex, TableCellEditor editor){
		TableColumn column  = table.getColumnModel().getColumn(columnIndex);
		column.setCellEditor(editor);
	}
	
	@SuppressWarnings("unchecked")
	public static void copyDefaultColumnRenderers(JTable from, JTable to){
		// Reads JTable's own map of class to default renderer from the source table, since JTable
		// has no public way to list all of its defaults.
		Field defaultRenderersField = ReflectionUtils.getField(JTable.class, "defaultRenderersByColumnClass");
		try {
			Hashtable<Object, Object> defaultRenderers = (Hashtable<Object,Object>) FieldUtils.readField(defaultRenderersField, from,true);
			Set <Map.Entry<Object, Object>>entrySet = defaultRenderers.entrySet();
			// Values that are not yet TableCellRenderer instances are skipped, so those classes
			// keep the target table's own default.
			entrySet.stream()
					.filter(entry-> entry.getValue() instanceof TableCellRenderer)
					.forEach(entry-> to.setDefaultRenderer((Class<?>)entry.getKey(), (TableCellRenderer)entry.getValue()));
		} catch (Exception e) {
			// Reflection failures are rethrown unchecked, so callers need no checked-exception
			// handling.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	@SuppressWarnings("unchecked")
	public static void copyDefaultColumnEditors(JTable from, JTable to){
		// Works like copyDefaultColumnRenderers, but reads the per-class editor map and skips
		// values that are not TableCellEditor instances.
		Field defaultEditorsField = ReflectionUtils.getField(JTable.class, "defaultEditorsByColumnClass");
		try {
			Hashtable<Object, Object> defaultEditors = (Hashtable<Object,Object>) FieldUtils.readField(defaultEditorsField, from,true);
			Set <Map.Entry<Object, Object>>entrySet = defaultEditors.entrySet();
			entrySet.stream()
					.filter(entry-> entry.getValue() instanceof TableCellEditor)
					.forEach(entry-> to.setDefaultEditor((Class<?>)entry.getKey(), (TableCellEditor)entry.getValue()));
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}
	
	public static void scrollSelectedRowToVisible(JTable table){
		// Deferred to the event thread's queue so the selection and row layout have settled before
		// the cell rectangle is measured.
		SwingUtilities.invokeLater(()->{
			int selectedRow = table.getSelectedRow(); 
			// getSelectedRow returns -1 when nothing is selected; the rectangle of column 0 is
			// used, so only the row's vertical position matters.
			if(selectedRow > -1){
				Rectangle rect = table.getCellRect(selectedRow, 0, true);
				table.scrollRectToVisible(rect);
			}
		});
	}
}
