package com.galbera.app;

import android.app.Activity;

/**
 * The network request helper: made for an activity, it reports to its listener when a request
 * starts, completes or fails.
 */
public class RequestNetwork {

	private final Activity activity;

	public RequestNetwork(Activity _activity) {
		activity = _activity;
	}

	public interface RequestListener {
		void onRequestStarted(String _tag);

		void onRequestCompleted(String _tag, String _response);

		void onRequestError(String _tag, String _message);
	}
}
