/*
 * Wraps an input stream as a line Source; at end of input it closes the stream only if it opened
 * the file itself.
 */
package com.belrifen.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.lang.UnhandledException;

public class FileSource implements Source {
	
	private BufferedReader reader;

	private boolean ownsInput;

	public FileSource(String filePath) throws FileNotFoundException {
		this(new FileInputStream(filePath));
		ownsInput = true;
	}

	public FileSource(File file) throws FileNotFoundException {
		this(new FileInputStream(file));
		ownsInput = true;
	}

	public FileSource(InputStream input) {
		// No charset is given, so bytes are decoded with the platform default.
		reader = new BufferedReader(new InputStreamReader(input));
	}
	
	@Override
	public String readLine(){
		try {
			if (reader == null) {
				return null;
			}
			String line = reader.readLine();
			// A caller-supplied stream stays open; an owned one is closed once, and later calls
			// return null.
			if (line == null && ownsInput) {
				reader.close();
				reader = null;
			}
			return line;
		} catch (IOException e) {
			throw new UnhandledException(e);
		}
	}

}
