package com.miravex.choosecar.lib.ui.order.entity;

/**
 * Reply to a queued order submission: success flag, errorCode and message.
 */
public class SubmitOrderResultMcEntity {
	private boolean success;
	private int errorCode;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
