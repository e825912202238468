/*
 * A String-to-String map that keeps insertion order, used as request parameters.
 */
package com.miravex.choosecar.lib.entity;

import java.util.LinkedHashMap;

public class StringHashMap extends LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;

}
