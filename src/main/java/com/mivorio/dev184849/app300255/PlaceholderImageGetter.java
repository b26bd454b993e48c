package com.mivorio.dev184849.app300255;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Html.ImageGetter class whose sole responsibility is to return a transparent placeholder.
 *
 */
final class PlaceholderImageGetter implements Html.ImageGetter {
    @Override
    public Drawable getDrawable(String source) {
        // Always the same shared transparent drawable; source is ignored.
        return RssEntryAdapter.placeholder;
    }
}
