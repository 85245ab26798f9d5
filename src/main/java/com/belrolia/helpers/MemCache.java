package com.belrolia.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed between screens of one process by name, e.g. a bitmap to crop.
 */
public class MemCache {
	private static final Map<String, Object> sObjects = new HashMap<String, Object>();

	public static synchronized void putObject(String name, Object object) {
		sObjects.put(name, object);
	}

	public static synchronized Object getObject(String name) {
		return sObjects.get(name);
	}
}
