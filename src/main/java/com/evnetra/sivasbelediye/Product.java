/*
 * Adapts bilgiler's five-argument constructor to four arguments by passing an empty string as the
 * fifth.
 */
package com.evnetra.sivasbelediye;

/**
 * The list row holder bilgiler under the name the hospital, bus and broadcast screens use: id,
 * name, detail and image resource id, with no photo.
 */
public class Product extends bilgiler {

	public Product(String id, String name, String details, int imageId) {
		super(id, name, details, imageId, "");
	}
}
