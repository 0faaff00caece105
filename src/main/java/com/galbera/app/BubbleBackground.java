package com.galbera.app;

import android.graphics.drawable.GradientDrawable;

/**
 * The rounded card behind a list row: corner radius, stroke width, stroke colour, fill colour.
 */
public class BubbleBackground {

	public BubbleBackground(Object _owner) {
	}

	public GradientDrawable getIns(int _radius, int _stroke, int _strokeColor, int _color) {
		GradientDrawable _drawable = new GradientDrawable();
		_drawable.setCornerRadius(_radius);
		_drawable.setStroke(_stroke, _strokeColor);
		_drawable.setColor(_color);
		return _drawable;
	}
}
