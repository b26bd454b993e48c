/*
 * Animation listener that keeps its SlidingPanel in a package-level field. All three animation
 * callbacks have empty bodies, so attaching it adds no behaviour.
 */
package com.mivorio.dev184849.app300255;

import android.view.animation.Animation;

/**
 * Animation listener of a SlidingPanel; it does nothing at any stage.
 */
final class PanelAnimationListener implements Animation.AnimationListener {
	/**
	 * A strong reference, so the panel stays reachable for as long as this listener is.
	 */
	final SlidingPanel panel;

	PanelAnimationListener(SlidingPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
