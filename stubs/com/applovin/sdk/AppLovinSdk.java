// Stand-in for the AppLovin SDK (an ad service, not rebuilt): initialisation completes and calls
// its listener on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

	private static final AppLovinSdk INSTANCE = new AppLovinSdk();

	private String mediationProvider;

	public static AppLovinSdk getInstance(Context context) {
		return INSTANCE;
	}

	public void setMediationProvider(String mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	public static void initializeSdk(Context context, SdkInitializationListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
	}

	public interface SdkInitializationListener {
		void onSdkInitialized(AppLovinSdkConfiguration configuration);
	}
}
