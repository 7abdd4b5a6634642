package com.lorvinor.oladriver.handlers;

/**
 * Receives the results of the response handlers.
 */
public interface ResponseListener {

	/**
	 * Called when a response was handled successfully.
	 * @param listenerHashCode
	 * @param apiCode
	 * @param data
	 */
	void onSuccess(int listenerHashCode, int apiCode, Object data);

	/**
	 * Called when a response could not be handled successfully.
	 * @param listenerHashCode
	 * @param apiCode
	 * @param errorCode		0 for a class cast error, 1 for a failed call, 2 for a failure status
	 * @param data
	 */
	void onFailure(int listenerHashCode, int apiCode, int errorCode, Object data);

	/**
	 * Called with updates while a response is handled.
	 * @param listenerHashCode
	 * @param apiCode
	 * @param data
	 */
	void onProgress(int listenerHashCode, int apiCode, Object data);
}
