/*
 * A LinearLayout panel that starts closed, reads its animation duration from the SlidingPanel
 * styleable attributes and loads the fade animation when constructed. SavedState carries one int
 * through a Parcel for instance-state saving.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {

	// default duration of the animation in milliseconds
	private int animationDuration = 300;
	
	private boolean open;
	
	private Animation fadeAnimation = null;
	
	Animation.AnimationListener animationListener;
	
	public SlidingPanel(Context context, AttributeSet attrs) {
	
		super(context, attrs);
		this.open = false;			
		animationListener = new PanelAnimationListener(this);
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
		// Index 0 is the first SlidingPanel styleable attribute; when it is absent the 300 ms
		// default stays.
		animationDuration = attr.getInt(
				0, animationDuration);
		// recycle returns the TypedArray to the framework, so it must come after the last read.
		attr.recycle();
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	static class SavedState extends View.BaseSavedState {
		int savedValue;

		SavedState(Parcel in) {
			super(in);
			// Fields must be read in the order writeToParcel writes them: base state first, then
			// the int.
			savedValue = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(savedValue);
		}

		/**
		 * Parcelable needs this static CREATOR to rebuild SavedState from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
