/*
 * Contract for writing some export output to a file.
 */
package com.belrifen.exporter;

import java.io.File;

public interface Exporter {

    void export(File file);
}
