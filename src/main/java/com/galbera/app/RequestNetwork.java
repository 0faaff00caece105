package com.galbera.app;

import android.app.Activity;

/**
 * The network request helper that an activity makes for itself, and the listener through which a
 * request reports that it started, completed or failed. The app sends no request through it.
 */
public class RequestNetwork {

	public RequestNetwork(Activity _activity) {
	}

	public interface RequestListener {
		void onRequestStarted(String _tag);

		void onRequestCompleted(String _tag, String _response);

		void onRequestError(String _tag, String _message);
	}
}
