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

	public FileSource(String filePath) throws FileNotFoundException {
		this(new FileInputStream(filePath));
	}

	public FileSource(File file) throws FileNotFoundException {
		this(new FileInputStream(file));
	}

	public FileSource(InputStream input) {
		// No charset is given, so the platform default encoding decodes the file.
		reader = new BufferedReader(new InputStreamReader(input));
	}
	
	@Override
	public String readLine(){
		try {
			// Null at end of stream ends the reader's rows.
			return reader.readLine();
		} catch (IOException e) {
			// Wrapped unchecked because Source.readLine() declares no checked exceptions.
			throw new UnhandledException(e);
		}
	}

}
