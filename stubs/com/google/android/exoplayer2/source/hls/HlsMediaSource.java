// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it):
// an HLS stream at a URI.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class HlsMediaSource implements MediaSource {

	private final Uri uri;

	private HlsMediaSource(Uri uri) {
		this.uri = uri;
	}

	public static class Factory {

		public Factory(DefaultDataSourceFactory dataSourceFactory) {
		}

		public HlsMediaSource createMediaSource(Uri uri) {
			return new HlsMediaSource(uri);
		}
	}
}
