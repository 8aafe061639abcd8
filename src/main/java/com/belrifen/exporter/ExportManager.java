/*
 * Passes the target file straight to the given exporter.
 */
package com.belrifen.exporter;

import java.io.File;

public class ExportManager {

    public void exportToFile(Exporter exporter, File file){
        exporter.export(file);
    }

}
