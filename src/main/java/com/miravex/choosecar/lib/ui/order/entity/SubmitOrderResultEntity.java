package com.miravex.choosecar.lib.ui.order.entity;

/**
 * Reply to an order submission: returncode and message.
 */
public class SubmitOrderResultEntity {
	private int returnCode;
	private String message;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
