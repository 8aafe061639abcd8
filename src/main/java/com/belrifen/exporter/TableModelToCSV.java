/*
 * Renders a Swing TableModel as semicolon-separated text with CRLF line ends, for
 * AbstractTextExporter to write to a file. The output is an optional title row when the model
 * implements TableHeaderTitleInterface, then one row of column names, then one line per model row.
 * Each cell passes through the converter that ExporterConverterManager picks for its value.
 */
package com.belrifen.exporter;

import com.belrifen.ui.components.table.TableHeaderTitleInterface;
import com.belrifen.ui.components.table.TitleColumnDefinition;

import java.util.List;

import javax.swing.table.TableModel;

public class TableModelToCSV extends AbstractTextExporter {

    private TableModel model;
    /**
     * Created lazily by getConverter and reused for every cell.
     */
    private ExporterConverterManager converterManager;

    private static final String SEMI_COLON = ";";
    private static final String NEW_LINE = "\r\n";

    public TableModelToCSV(TableModel model) {
        this.model = model;
    }

    @Override
    public String getText() {
        StringBuilder builder = new StringBuilder();
        appendHeader(model, builder);
        for (int row = 0; row < model.getRowCount(); row++) {
            appendRow(model, row, builder);
        }
        return builder.toString();
    }

    private void appendRow(TableModel model, int row, StringBuilder builder) {
        for (int column = 0; column < model.getColumnCount(); column++) {
            Object valueAt = model.getValueAt(row, column);
            // A converter is looked up for each cell, since columns may hold values of different
            // types; a LocalDate cell gets the date text and null gets an empty field.
            ExporterConverter converter = getConverter().getConverter(valueAt);
            builder.append(converter.convert(valueAt));
            // The separator goes between cells only, so a 3-column row is a;b;c with no trailing
            // semicolon.
            if (column != model.getColumnCount() - 1) {
                builder.append(SEMI_COLON);
            }
        }
        builder.append(NEW_LINE);
    }

    private void appendHeader(TableModel model, StringBuilder builder) {
        // The title row comes before the column-name row.
        if (model instanceof TableHeaderTitleInterface) {
            addTitleHeader(builder);
        }

        for (int column = 0; column < model.getColumnCount(); column++) {
            builder.append(model.getColumnName(column));
            if (column != model.getColumnCount() - 1) {
                builder.append(SEMI_COLON);
            }
        }
        builder.append(NEW_LINE);
    }

    /**
     * Each title name is followed by one semicolon per column from begin to end inclusive, except
     * the table's last column, so the title row has as many fields as the data rows. For example,
     * begin 0 and end 2 append three.
     */
    private void addTitleHeader(StringBuilder builder) {
        TableHeaderTitleInterface titleHeader = (TableHeaderTitleInterface) model;
        List<TitleColumnDefinition> titleColumnsDefinition = titleHeader.titleColumnsDefinition();
        for (int index = 0; index < titleColumnsDefinition.size(); index++) {
            TitleColumnDefinition titleColumnDefinition = titleColumnsDefinition.get(index);
            String columnName = titleColumnDefinition.name();
            builder.append(columnName);
            for (int i = titleColumnDefinition.begin(); i <= titleColumnDefinition.end(); i++) {
                if (i != model.getColumnCount() - 1)
                    builder.append(SEMI_COLON);
            }
        }
        // Ends the title row once all titles are written.
        builder.append(NEW_LINE);
    }

    public ExporterConverterManager getConverter() {
        if (converterManager == null) {
            converterManager = new ExporterConverterManager();
        }
        return converterManager;
    }

}
