/*
 * Animates the menu fragment while the main sliding pane moves: it scales, fades and anchors the
 * menu according to the slide offset.
 */
package com.cyvavex.gdufmail.activity;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class MainSlideListener implements SlidingPaneLayout.PanelSlideListener {

	private final MainActivity activity;

	MainSlideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPanelClosed(View panel) {}

	@Override
	public void onPanelOpened(View panel) {}

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// At offset 1 the scale is 1. At offset 0 it is 1 minus panelOffset*3/height; for example,
		// panelOffset 200 and height 1200 give 0.5.
		float scale = 1 - ((1 - slideOffset) * activity.panelOffset * 3 / activity.displayMetrics.heightPixels);
        activity.menuFragment.getView().setScaleX(scale);
        activity.menuFragment.getView().setScaleY(scale);
        // Scaling is anchored at the left edge and at the vertical middle of the screen.
        activity.menuFragment.getView().setPivotX(0);
        activity.menuFragment.getView().setPivotY(activity.displayMetrics.heightPixels / 2);
        activity.menuFragment.getView().setAlpha(slideOffset);
	}

}
