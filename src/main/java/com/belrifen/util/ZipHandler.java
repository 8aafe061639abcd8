package com.belrifen.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Servicio utilitario para comprimir y descomprimir objetos serializables
 */
public class ZipHandler {
	
	/**
	 * Comprime un objeto serializable.
	 * El proceso lo escribe en memoria.
	 * @param serializable
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] deflate(Object serializable) throws IOException {
		
		// Null in gives null out, so callers need no separate check; inflate mirrors this.
		if(serializable == null) {
			return null;
		}
		
		ByteArrayOutputStream baOS = new ByteArrayOutputStream(); 
		GZIPOutputStream gzip = new GZIPOutputStream(baOS);  
		ObjectOutputStream objOS = new ObjectOutputStream(gzip);
		objOS.writeObject(serializable);  
		objOS.flush();
		
		// finish() writes the GZIP trailer, and the bytes must be taken after it or inflate would
		// read a truncated stream.
		gzip.finish();
		byte[] objBytes = baOS.toByteArray();
		objOS.close();
		
		return objBytes;
	}
	
	/**
	 * Descomprime un objeto.
	 * El proceso lo realiza en memoria.
	 * @param compressedObject
	 * @throws IOException, ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public static <T> T inflate(byte[] compressedObject)  throws IOException, ClassNotFoundException{
		
		if(compressedObject == null) {
			return null;
		}
		
		ByteArrayInputStream baIS = new ByteArrayInputStream(compressedObject);
		// Reverses deflate: GZIP is unwrapped first, then the object is read back.
		ObjectInputStream objectInputStream = new ObjectInputStream(new GZIPInputStream(baIS)); 
		Object o = objectInputStream.readObject();
		
		objectInputStream.close();
		
		return (T) o;
	}

}
