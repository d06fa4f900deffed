/*
 * Animates pager pages as they slide. Pages at or left of centre move normally at full size, while
 * the page coming in from the right fades in and grows from 75% in place.
 */
package com.example.woniu.custom;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 海报翻页动画：左边的页照常滑出，右边的页淡入并由小变大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		// Pages fully off screen are hidden.
		if (position < -1 || position > 1) {
			view.setAlpha(0);
		} else if (position <= 0) {
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else {
			view.setAlpha(1 - position);
			// Shifting by -width*position cancels the normal slide, so the incoming page stays in
			// place while it fades and grows.
			view.setTranslationX(view.getWidth() * -position);
			// Scale runs from 1 at position 0 to 0.75 at position 1, e.g. position 0.5 gives 0.75
			// + 0.25*0.5 = 0.875, with alpha 0.5.
			float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
			view.setScaleX(scale);
			view.setScaleY(scale);
		}
	}
}
