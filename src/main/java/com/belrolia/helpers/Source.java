package com.belrolia.helpers;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where Cache reads an image from.
 */
public abstract class Source {
	/**
	 * Names the data in the memory and disk caches.
	 */
	public abstract String getKey();

	/**
	 * Opens the data; length[0] receives its size in bytes, or -1 when unknown.
	 */
	public abstract InputStream open(long[] length) throws IOException;
}
