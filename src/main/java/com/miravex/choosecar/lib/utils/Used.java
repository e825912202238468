package com.miravex.choosecar.lib.utils;

/**
 * Measures the time since it was created and logs it.
 */
public class Used {

	private final long start = System.currentTimeMillis();

	public static Used newInstance() {
		return new Used();
	}

	public void print(Object o, String label) {
		LogHelper.i(o, label + (System.currentTimeMillis() - start) + "ms");
	}
}
