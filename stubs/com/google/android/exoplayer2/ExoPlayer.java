// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it).
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
