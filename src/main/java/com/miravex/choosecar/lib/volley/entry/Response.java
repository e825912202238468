package com.miravex.choosecar.lib.volley.entry;

/**
 * One parsed reply: returncode, message and the parser's result content.
 */
public class Response {

	private int returnCode;
	private String message;
	private Object result;

	public Response(int returnCode, String message, Object result) {
		this.returnCode = returnCode;
		this.message = message;
		this.result = result;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getMessage() {
		return message;
	}

	public Object getResult() {
		return result;
	}
}
