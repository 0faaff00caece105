// Stand-in for ExoPlayer 2's old API (a player and renderer, not rebuilt; no served version has it):
// a progressive stream at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class ExtractorMediaSource implements MediaSource {

	private final Uri uri;

	public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
			DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
		this.uri = uri;
	}
}
