// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it):
// it renders nothing; it keeps its source and its play-when-ready state, and once prepared it
// tells its listeners, on the main thread, that it is ready.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {

	private final List<Player.EventListener> listeners = new ArrayList<>();
	private MediaSource source;
	private boolean playWhenReady;
	private int state = STATE_IDLE;

	SimpleExoPlayer() {
	}

	public void prepare(MediaSource mediaSource) {
		source = mediaSource;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (source != mediaSource) {
				return;
			}
			state = STATE_READY;
			for (Player.EventListener listener : new ArrayList<>(listeners)) {
				listener.onPlayerStateChanged(playWhenReady, state);
			}
		});
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	public void addListener(Player.EventListener listener) {
		listeners.add(listener);
	}

	public int getPlaybackState() {
		return state;
	}

	public void release() {
		source = null;
		listeners.clear();
		state = STATE_IDLE;
	}
}
