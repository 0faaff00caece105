// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it):
// the view that a player would draw into; a FrameLayout, so it holds the screen's own controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

	private SimpleExoPlayer player;

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayer(SimpleExoPlayer player) {
		this.player = player;
	}
}
