package com.mivorio.dev184849.app300255;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class SlidingPanel$SavedState extends View.BaseSavedState {
	int savedValue;

	private SlidingPanel$SavedState(Parcel in) {
		super(in);
		savedValue = in.readInt();
	}

	/**
	 * The byte argument is ignored; it only gives the private constructor a non-private entry
	 * point.
	 */
	SlidingPanel$SavedState(Parcel in, byte marker) {
		this(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(savedValue);
	}

	public static final Parcelable.Creator CREATOR = new SavedStateCreator();
}
