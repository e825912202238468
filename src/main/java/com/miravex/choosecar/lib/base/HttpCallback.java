package com.miravex.choosecar.lib.base;

import com.miravex.choosecar.lib.volley.HttpRequest;
import com.miravex.choosecar.lib.volley.entry.Response;

/**
 * Request listener of the base activities: a reply goes to run, a failure to runOnError.
 */
public abstract class HttpCallback implements HttpRequest.RequestListener {

	public abstract void run(int requestCode, Response response, Object[] args);

	public abstract void runOnError(int requestCode, int errorType, String errorMessage, Object[] args);

	@Override
	public void onRequestSucceed(int requestCode, Response response, Object... params) {
		run(requestCode, response, params);
	}

	@Override
	public void onRequestError(int requestCode, int errorCode, String message, Object... params) {
		runOnError(requestCode, errorCode, message, params);
	}
}
