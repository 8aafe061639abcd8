/*
 * Base for exporters that write one string from getText to a file: export opens a FileWriter,
 * writes the text, and always closes the writer in a finally block. I/O failures surface as
 * unchecked exceptions.
 */
package com.belrifen.exporter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public abstract class AbstractTextExporter implements Exporter {

    private Writer writer = null;

    @Override
    public void export(File file) {
        openWriter(file);
        try {
            write(getText());
        } finally {
            closeWriter();
        }
    }

    protected abstract String getText();

    private void closeWriter() {
        try {
            this.writer.close();
        } catch (IOException e) {
            // Rethrows as RuntimeException carrying just the message text.
            throw new RuntimeException(e.getMessage());
        } finally {
            // Clearing the field lets the next export open a fresh writer, even if close failed.
            this.writer = null;
        }
    }

    private void write(String text) {
        try {
            this.writer.write(text);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void openWriter(File file) {
        if (this.writer == null) {
            try {
                this.writer = new FileWriter(file);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }
}
