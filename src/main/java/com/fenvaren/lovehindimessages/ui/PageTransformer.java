package com.fenvaren.lovehindimessages.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades each page with its distance from the centre of the pager.
 */
public class PageTransformer implements ViewPager.PageTransformer {

	public void transformPage(View page, float position) {
		// Position 0 stays opaque, ±0.5 gives alpha 0.5, and ±1 or beyond gives 0.
		page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
	}
}
