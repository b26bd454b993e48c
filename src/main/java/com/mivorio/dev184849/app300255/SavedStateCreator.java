/*
 * Rebuilds SlidingPanel.SavedState by passing the parcel to its Parcel constructor; newArray
 * returns an array of the requested size whose slots are all null.
 */
package com.mivorio.dev184849.app300255;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes SlidingPanel.SavedState from a Parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<SlidingPanel.SavedState> {

	@Override
	public SlidingPanel.SavedState createFromParcel(Parcel in) {
		return new SlidingPanel.SavedState(in);
	}

	@Override
	public SlidingPanel.SavedState[] newArray(int size) {
		return new SlidingPanel.SavedState[size];
	}
}
