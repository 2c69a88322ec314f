package com.obveria.network.action;

import com.obveria.network.entity.BaseJsonEntity;

/**
 * Callbacks of one request, on the main thread: onResponeseSucess for code 200, onResponeseFail for
 * any other code or no answer, then onResponesefinish and onFinish.
 */
public abstract class HttpResponseHandler {
	public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
	}

	/** A code other than 200: hands the server's message on. */
	public void onResponeseFail(BaseJsonEntity baseJson) {
		onResponeseFail(null, baseJson.getMessage());
	}

	/** No answer, an answer that is not JSON, or a code other than 200. */
	public void onResponeseFail(Throwable reason, String message) {
	}

	public void onResponesefinish() {
	}

	public void onFinish() {
	}
}
