package com.miravex.choosecar.lib.data;

/**
 * Failure of a catalogue load or request: a type (1 network, 2 parse) and a message or cause.
 */
public class ExceptionMgr extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int exceptType;

	public ExceptionMgr(int type, String message) {
		super(message);
		exceptType = type;
	}

	public ExceptionMgr(int type, Throwable cause) {
		super(cause);
		exceptType = type;
	}

	public int getExceptType() {
		return exceptType;
	}

	public static ExceptionMgr getSimpleException() {
		return new ExceptionMgr(0, "系统错误");
	}
}
