// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it).
package com.google.android.exoplayer2;

public interface Player {
	int STATE_IDLE = 1;
	int STATE_READY = 3;

	interface EventListener {
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);
	}
}
