// Stand-in for the AdMob SDK (an ad service, not rebuilt): no ad is ever served, so every load
// reports its failure to its callback, on the main thread, and no instance is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

	/** The SDK's code for a request that found no ad to fill it. */
	private static final int ERROR_CODE_NO_FILL = 3;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(() ->
				callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad config.")));
	}

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

	public abstract void show(Activity activity);
}
