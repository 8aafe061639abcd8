/*
 * Setters for number format, fill, border, font and alignment of a style, filled in by
 * ExcelHelper.createCellStyle.
 */
package com.belrifen.exporter.genericxls;

import java.awt.Color;

public interface GenericCellStyle {
    void setDataFormat( GenericDataFormat dataFormat );
    void setBackground( Color color);

    /**
     * One border style and one color. ExcelHelper calls this only when both are non-null.
     */
    void setBorder(short borderBottom, Color color);

    void setFont(GenericFont font);

    void setAlignment( short horizontalAlignment);
    void setVerticalAlignment( short verticalAlignment);

}
