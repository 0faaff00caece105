// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

	public static class Factory {
		public Factory(DefaultBandwidthMeter bandwidthMeter) {
		}
	}
}
