package com.mivorio.dev184849.app300255;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder class that caches row components to avoid repeated calls to
 * findViewById() on each row. */
final class ViewHolder {
    /**
     * Fields are filled once per inflated row. position defaults to 0.
     */
    TextView titleView = null;
    TextView subtitleView = null;
    ImageView thumbnailView = null;
    int position = 0;
}
