package com.a.a.a.a;

/**
 * Stand-in for the reader of the app's hidden strings. It decodes nothing: every hidden string
 * is given back exactly as it was passed, so each screen stops at its first hidden string that
 * needs a real value.
 */
public final class a {

	private a() {
	}

	public static String a(String _hidden) {
		return _hidden;
	}
}
