/*
 * Round-trips a Serializable order with 500 item strings through ZipHandler.deflate and inflate,
 * checking that the bytes are fewer than 500 times the length of "parafuso" (4000) and that client
 * and items come back equal; null also survives the round trip as null.
 */
package com.belrifen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ZipHandlerTest {

	static class Pedido implements Serializable {
		String cliente;
		List<String> itens = new ArrayList<>();
	}

	@Test
	public void deflatedObjectInflatesBackEqual() throws Exception {
		Pedido pedido = new Pedido();
		pedido.cliente = "Ana";
		for (int i = 0; i < 500; i++) pedido.itens.add("parafuso " + i);
		byte[] bytes = ZipHandler.deflate(pedido);
		assertTrue(bytes.length < 500 * "parafuso".length()); // compressed
		Pedido back = ZipHandler.inflate(bytes);
		assertEquals("Ana", back.cliente);
		assertEquals(pedido.itens, back.itens);
		assertNull(ZipHandler.inflate(ZipHandler.deflate(null)));
	}
}
