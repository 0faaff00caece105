// Stand-in for the AdMob SDK (an ad service, not rebuilt): initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context) {
	}
}
